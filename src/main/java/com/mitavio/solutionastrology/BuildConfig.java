package com.mitavio.solutionastrology;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
