/*
 * Checks the feed fragment inside HashActivity: how posts become rows, the empty and offline
 * cases, pull-to-refresh, opening a post's link, the options menu, the ad banner's lifecycle and
 * the notification. Feeds come from the local API server. openFeedOf chooses which tag the next
 * Screen.open loads by writing the stored start tag. A reload is detected by comparing the list's
 * inner adapter before and after, since each load installs a new adapter instance.
 */
package com.calvador.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvador.fragments.HashFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HashFragmentTest {

	@Rule
	public ExternalResource api = Screen.api();

	static void openFeedOf(String tag) {
		// Writing HASHTAG_PREF/TAG before the activity starts makes its first feed load that tag.
		RuntimeEnvironment.getApplication().getSharedPreferences("HASHTAG_PREF", Context.MODE_PRIVATE).edit()
				.putString("TAG", tag).commit();
	}

	static Object feedAdapter(HashActivity activity) {
		// The pull-to-refresh list wraps the feed's adapter to add its header, so the inner
		// adapter is returned for identity checks.
		return ((HeaderViewListAdapter) Screen.feed(activity).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void feedShowsOneRowPerPostInItsNetworksLayoutWithImagesThroughTheLoader() throws Exception {
		HashActivity activity = Screen.open();
		// Data "0" adds no row; Twitter's and Tumblr's text is in Pic, Tumblr's as HTML; YouTube's name
		// is post_by.
		assertEquals(Arrays.asList("Instagram: anna | Harbour at dawn", "Twitter: carla | Sorting my photos by #hashtags",
				"Tumblr: eli | Road trip notes", "Facebook: fay | Family dinner", "YouTube: hana | How tags find videos",
				"Twitter: dev"), Screen.rows(activity));

		ListView list = Screen.feed(activity);
		// Position 1 is the first post because position 0 is the pull header, and its row uses the
		// Instagram layout.
		View row = list.getAdapter().getView(1, null, list);
		ImageView instagramIcon = row.findViewById(R.id.img_Icon_Insta);
		assertEquals(R.drawable.instagram, shadowOf(instagramIcon.getDrawable()).getCreatedFromResId());
		final ImageView picture = row.findViewById(R.id.img_pic_Insta);
		Screen.waitFor(() -> picture.getDrawable() != null);
		// The picture first shows R.drawable.loader once the image loader takes the request, and
		// waitFor gives it time to do so.
		assertEquals(R.drawable.loader, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void feedWithNoPostsOrNoConnectionSaysSo() throws Exception {
		openFeedOf("nothing");
		HashActivity empty = Screen.open();
		// The nothing tag has no posts, so a toast appears and no rows are built.
		assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(), Screen.rows(empty));

		// With no active network, the next start shows its own offline toast, capitalised
		// differently from the search field's message.
		shadowOf((ConnectivityManager) empty.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Screen.open();
		assertEquals("Not Connected To Internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingTheListSetsTheLastUpdatedLabelAndLoadsTheFeedAgain() throws Exception {
		HashActivity activity = Screen.open();
		Object shown = feedAdapter(activity);
		final PullToRefreshListView lv = activity.findViewById(R.id.pull_refresh_list);
		long time = SystemClock.uptimeMillis();
		// The gesture presses at y 50, drags in 20-pixel steps from 60 to 400 (18 moves), then
		// lifts at 400: a 350-pixel pull, enough to start a refresh.
		lv.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 400; y += 20) {
			lv.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 400, 0));
		// Refreshing starts on release, and waitFor then runs the looper until the reload
		// finishes.
		assertTrue(lv.isRefreshing());
		Screen.waitFor(() -> !lv.isRefreshing());

		TextView label = lv.findViewById(com.handmark.pulltorefresh.library.R.id.pull_to_refresh_sub_text);
		// The sub text under the pull header is the last-updated label, set during the refresh.
		assertEquals(View.VISIBLE, label.getVisibility());
		assertFalse(label.getText().toString().isEmpty());
		assertNotSame(shown, feedAdapter(activity));
		// The reload brings the same six posts in a new adapter.
		assertEquals(6, Screen.rows(activity).size());
	}

	@Test
	public void tappingAPostOpensItsUrlInTheBrowser() throws Exception {
		HashActivity activity = Screen.open();
		// Position 0 is the list's pull header.
		Screen.feed(activity).performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// With no app for the network installed, the post opens as a plain VIEW intent on its URL,
		// without FLAG_ACTIVITY_NEW_TASK.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://instagram.com/p/harbour", intent.getDataString());
		assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void aPostOpensInItsNetworksAppWhenInstalledAndANullUrlIsRefused() throws Exception {
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		// Registering com.twitter.android as installed sends Twitter posts down the app path.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(twitter);
		openFeedOf("cats");
		HashActivity activity = Screen.open();

		// In the cats feed, position 2 is Twitter: dev, after the header and Instagram: ben, and
		// its intent carries FLAG_ACTIVITY_NEW_TASK.
		Screen.feed(activity).performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://twitter.com/dev/status/2", intent.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		// Position 1 is Instagram: ben, whose post has no URL, so a toast is shown and nothing is
		// started.
		Screen.feed(activity).performItemClick(null, 1, 1);
		assertEquals("No URL Found", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	static void select(HashActivity activity, Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Titles are matched by prefix because some depend on state, and every matching item
			// is selected, not only the first.
			if (item.getTitle().toString().startsWith(title)) {
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			}
		}
	}

	@Test
	public void feedMenuActsOnTheList() throws Exception {
		HashActivity activity = Screen.open();
		final PullToRefreshListView lv = activity.findViewById(R.id.pull_refresh_list);
		Menu menu = new RoboMenu();
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		// The fragment adds four items to the options menu.
		assertEquals(4, menu.size());

		select(activity, menu, "Change to");
		assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());
		// The panel is prepared again between the two selections, as Android does before each
		// showing.
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		select(activity, menu, "Change to");
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lv.getMode());

		boolean scrolling = lv.isScrollingWhileRefreshingEnabled();
		// The toggle's title depends on the current setting, so the test picks the one that
		// applies and expects the setting flipped.
		select(activity, menu, scrolling ? "Disable Scrolling" : "Enable Scrolling");
		assertEquals(!scrolling, lv.isScrollingWhileRefreshingEnabled());

		select(activity, menu, "Demo");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The demo pulls the list down on its own, and after 100 ms the negative scroll shows the
		// header coming into view.
		assertTrue(lv.getScrollY() < 0);

		Object shown = feedAdapter(activity);
		// Manual refresh reloads the feed, seen as a new inner adapter.
		select(activity, menu, "Manual Refresh");
		Screen.waitFor(() -> feedAdapter(activity) != shown);
		assertNotSame(shown, feedAdapter(activity));
	}

	@Test
	public void adBannerIsLoadedIntoItsPlaceAndFollowsTheFragment() throws Exception {
		ActivityController<HashActivity> controller = Robolectric.buildActivity(HashActivity.class).setup();
		Screen.waitFor(Screen::loaded);
		AdView ad = HashFragment.adView;
		// The fragment places its AdView as the first child of the addview layout, as a smart
		// banner with the emulator as its first test device.
		assertSame(ad, ((RelativeLayout) controller.get().findViewById(R.id.addview)).getChildAt(0));
		assertSame(AdSize.SMART_BANNER, ad.adSize);
		assertEquals(AdRequest.DEVICE_ID_EMULATOR, ad.request.testDevices.get(0));

		// The ad follows the activity: pause and resume toggle it, and destroy ends it.
		controller.pause();
		assertTrue(ad.paused);
		controller.resume();
		assertFalse(ad.paused);
		controller.pause().stop().destroy();
		assertTrue(ad.destroyed);
	}

	@Test
	public void getNotificationPostsAnAutoCancellingUpdate() throws Exception {
		HashActivity activity = Screen.open();
		HashFragment feed = (HashFragment) activity.getFragmentManager().findFragmentById(R.id.frame_container);
		feed.getNotification("New posts");
		Notification note = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("Hash Tag", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New posts", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.FLAG_AUTO_CANCEL, note.flags & Notification.FLAG_AUTO_CANCEL);
	}
}
