/*
 * Static helpers read and write values in one private preference file named by sp_name, under the
 * key constants below, including per-product usernames, passwords and active flags.
 */
package com.mitavio.solutionastrology.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {


    public final static String sp_name="solution_astrology";
    public static final String financial_username = "financial_username";
    public final static String financial_password ="financial_password";
    public final static String tips_username="tips_username";
    public final static String tips_password="tips_password";
    public final static String financial_active="financial_active";
    public final static String tips_active="tips_active";
    public static final String loggedin = "logged_in";
    public static final String horoscope_sign = "horoscope_sign";


    /**
     * Returns null when the key has never been written.
     */
    public static String readString(Context context,String key){
        SharedPreferences pref=context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        String value=pref.getString(key, null);
        return value;
    }
    /**
     * commit writes synchronously before returning, and its success result is discarded.
     */
    public static void writeString(Context context,String key, String value) {
        SharedPreferences pref=context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);

        SharedPreferences.Editor ed=pref.edit();
        ed.putString(key, value);
        ed.commit();
    }
    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException.
     */
    public static void writeboolean(Context context,String key,Boolean value){
        SharedPreferences pref=context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);

        SharedPreferences.Editor ed=pref.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }
}
