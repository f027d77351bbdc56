/*
 * Base class for the Robolectric tests. Before each test it takes the application, routes every
 * AsyncTask to a paused executor and binds PlayBillingStandIn for the billing bind intent. A test
 * calls serve to write its JSON and pictures into a folder of its own and start SiteServer on
 * them. It then starts screens, lets background and main-thread work settle, and reads views,
 * toasts and started intents through the static helpers.
 */
package com.mitavio.solutionastrology;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingStandIn;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;

/**
 * The host side of the tests: the app as Robolectric runs it, the stand-in server on each test's own
 * data, the billing stand-in bound, and the AsyncTasks run on a paused executor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * JUnit makes a new folder before each test and deletes it afterwards, so data served by one
	 * test never reaches another.
	 */
	@Rule
	public TemporaryFolder dataFolder = new TemporaryFolder();
	protected Application app;
	/**
	 * Holds the screens' AsyncTask background work until a helper calls runAll, so each test
	 * decides when that work runs.
	 */
	protected PausedExecutorService background;

	@Before
	public void bindHost() {
		app = RuntimeEnvironment.getApplication();
		background = new PausedExecutorService();
		// Every AsyncTask started after this line waits in background; none of its doInBackground
		// work runs until runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Any bindService call with this intent connects to the given PlayBillingStandIn, so the
		// product screens' billing calls are answered inside the test process.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PlayBillingStandIn.bindIntent(),
				PlayBillingStandIn.SERVICE, new PlayBillingStandIn(app));
		// as on every Android since 4.0
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
	}

	/** Serves this JSON data, with a small picture file at each given path beside it. */
	protected void serve(String json, String... pictures) throws Exception {
		// Pictures are placed relative to this file's folder: "imagesPujaProducts/ganesh.png"
		// becomes that subfolder and file beside site.json.
		Path data = dataFolder.getRoot().toPath().resolve("site.json");
		Files.writeString(data, json);
		for (String picture : pictures) {
			File file = data.resolveSibling(picture).toFile();
			// Creates any subfolder the picture path names; ImageIO.write cannot write into a
			// folder that does not exist.
			file.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
		}
		// A test may call serve again to change the data midway; site.json is overwritten and
		// SiteServer.start is called again on the same path.
		SiteServer.start(data);
	}

	protected void offline() {
		// With no active network info, any screen that checks connectivity sees the device as
		// offline from here on.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs the activity through create, start and resume; settle then finishes whatever
		// load those steps began.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app, screen));
	}

	/**
	 * Starts a screen that loads its list in the background and runs only that background half: the
	 * list shown must change on the main thread alone, when the load hands over its rows.
	 */
	protected <T extends Activity> T startLoading(Class<T> screen, Intent intent, int list, int rows) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		AdapterView<?> shown = (AdapterView<?>) activity.findViewById(list);
		// Runs only the queued doInBackground work; its results are posted to the main looper,
		// which has not been idled, so the adapter must still be empty.
		background.runAll();
		assertEquals(0, shown.getAdapter().getCount());
		// Idling now delivers the posted result, so only the main-thread step fills the adapter up
		// to rows.
		settle();
		assertEquals(rows, shown.getAdapter().getCount());
		return activity;
	}

	/** Runs the screens' AsyncTasks and the main looper until both are quiet. */
	protected void settle() {
		// Each pass idles the main looper, which may post results or start further tasks, then
		// runs all queued tasks; runAll returns how many ran. With a single load, pass one runs it
		// (1) and pass two delivers its result and finds 0 more tasks.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work on threads of its own (Volley, filters). */
	protected void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Gives up after ten seconds without failing; callers assert the condition themselves
		// afterwards.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// Volley delivers its answers with a delay of the main looper's clock
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			// The real sleep gives the other threads time to work, while the looper's clock moves
			// 10 ms each round.
			Thread.sleep(10);
		}
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		view.performClick();
	}

	protected static Intent next(Activity screen) {
		// Each started activity is returned once and then removed, so a second call gives the next
		// one, or null when nothing else was started.
		return shadowOf(screen).getNextStartedActivity();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A date as the app sends it, M/D/YYYY, days from today. */
	protected static String siteDate(int daysFromToday) {
		// Calendar.MONTH counts from zero, hence the +1; no part is zero-padded, so the ninth day
		// of the first month begins "1/9/".
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		return (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH) + "/" + day.get(Calendar.YEAR);
	}
}
