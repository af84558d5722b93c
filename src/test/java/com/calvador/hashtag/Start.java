package com.calvador.hashtag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiServer;

/**
 * The app's start, run as Android would run it, with Robolectric as the host: the replacement API
 * server on loopback, the manifest's launcher, its splash run out into HashActivity, and what the
 * screen then shows. The README's start command runs it: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// This class has no rule, so it starts and stops the server itself.
		HttpServer server = ApiServer.start();
		// The first activity comes from the manifest's launcher entry, not from a fixed class
		// name.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// Three seconds cover the splash's turn and its wait before starting the feed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// HashActivity is built from the very intent the splash started.
		HashActivity activity = Robolectric.buildActivity(HashActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		Screen.waitFor(Screen::loaded);
		System.out.println(activity.getActionBar().getTitle());
		for (String row : Screen.rows(activity)) {
			System.out.println("  " + row);
		}
		server.stop(0);
	}
}
