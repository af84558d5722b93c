package com.calvador.hashtag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import api.ApiServer;

/**
 * Reads the app's screen for the start and the tests.
 */
public class Screen {

	/** The views of each network's row layout, in the order of ApiServer.NETWORKS. */
	static final int[][] ROW_VIEWS = {
			{ R.id.linear_insta, R.id.tv_Name_Insta, R.id.tv_Message_Insta },
			{ R.id.linear_Twitter, R.id.tv_Name_Twitter, R.id.tv_Message_Twitter },
			{ R.id.linear_Tumblr, R.id.tv_Name_Tumblr, R.id.tv_Message_Tumblr },
			{ R.id.linear_Facebook, R.id.tv_Name_Facebook, R.id.tv_Message_Facebook },
			{ R.id.linear_YouTube, R.id.tv_Name_YouTube, R.id.tv_Message_YouTube } };

	/** The replacement API server, on loopback for each test. */
	static ExternalResource api() {
		return new ExternalResource() {
			HttpServer server;

			@Override
			protected void before() throws Throwable {
				server = ApiServer.start();
			}

			@Override
			protected void after() {
				// Stops at once, without waiting for open exchanges.
				server.stop(0);
			}
		};
	}

	/** Runs the main looper until the condition holds, for at most ten seconds of real time. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Real time, since the feed loads on other threads; when time runs out the loop just ends
		// and the caller's checks fail.
		long end = System.currentTimeMillis() + 10000;
		// The looper runs at least once, even when the condition already holds.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			// The pause lets the loading threads progress between runs of the looper.
			Thread.sleep(10);
		} while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
	}

	/** True once the feed's "Please wait..." dialog is gone: its load has ended. */
	static boolean loaded() {
		// Only the latest dialog counts; when none was ever shown, the feed counts as loaded.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing();
	}

	/** Starts HashActivity and waits for its feed to load. */
	static HashActivity open() throws InterruptedException {
		HashActivity activity = Robolectric.buildActivity(HashActivity.class).setup().get();
		waitFor(Screen::loaded);
		return activity;
	}

	/** Lets the drawer's slide run out: Android calls computeScroll on each frame it draws. */
	static void settle(DrawerLayout drawer) {
		// 60 frames of 16 ms, about one second of simulated time.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	static ListView feed(Activity activity) {
		// The inner list, whose adapter also holds the pull header.
		return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Each row of the feed as "network: name | message", from the row view that the adapter makes. */
	static List<String> rows(Activity activity) {
		ListView list = feed(activity);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Header and footer rows are skipped; with no adapter yet the result is empty.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			for (int n = 0; n < ApiServer.NETWORKS.length; n++) {
				// Each row shows one network's layout; the message is added only when visible,
				// else " | " is left out too.
				if (row.findViewById(ROW_VIEWS[n][0]).getVisibility() == View.VISIBLE) {
					TextView message = (TextView) row.findViewById(ROW_VIEWS[n][2]);
					rows.add(ApiServer.NETWORKS[n] + ": " + ((TextView) row.findViewById(ROW_VIEWS[n][1])).getText()
							+ (message.getVisibility() == View.VISIBLE ? " | " + message.getText() : ""));
				}
			}
		}
		return rows;
	}
}
