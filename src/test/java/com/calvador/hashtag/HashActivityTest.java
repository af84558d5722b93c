/*
 * Drives HashActivity under Robolectric against the local API server, checking the title, the
 * drawer, the search field, the recent tags and the quit dialog. The search and recentTags helpers
 * act through the same views a user would. After a search, the test waits for the loading dialog
 * to close before reading the screen. Stored state lives in SharedPreferences, so a second
 * Screen.open in the same test sees what the first activity saved.
 */
package com.calvador.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvador.fragments.HashFragment;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HashActivityTest {

	/**
	 * Screen.api starts ApiServer before each test and stops it after, so every feed load here
	 * reads the same fixed posts.
	 */
	@Rule
	public ExternalResource api = Screen.api();

	/**
	 * Clicking search starts a load, and waiting on Screen.loaded keeps the next assertion from
	 * reading the old feed.
	 */
	static void search(HashActivity activity, String tag) throws InterruptedException {
		((EditText) activity.findViewById(R.id.edt_search_tag)).setText(tag);
		activity.findViewById(R.id.btn_search_tag).performClick();
		Screen.waitFor(Screen::loaded);
	}

	static List<String> recentTags(HashActivity activity) {
		ListView recent = activity.findViewById(R.id.lv_recent);
		List<String> tags = new ArrayList<String>();
		for (int i = 0; i < recent.getAdapter().getCount(); i++) {
			// Each entry is read from the view its adapter builds, so the test checks the text on
			// screen rather than the backing list.
			tags.add(((TextView) recent.getAdapter().getView(i, null, recent)).getText().toString());
		}
		return tags;
	}

	@Test
	public void opensTheLastSearchedTagOrHashtags() throws Exception {
		HashActivity first = Screen.open();
		assertEquals("hashtags", first.getActionBar().getTitle());
		// With nothing stored, the activity opens the tag hashtags and also writes it under TAG in
		// HASHTAG_PREF.
		SharedPreferences prefs = first.getSharedPreferences("HASHTAG_PREF", Context.MODE_PRIVATE);
		assertEquals("hashtags", prefs.getString("TAG", ""));

		// commit writes at once, so the activity created next reads cats as its start tag.
		prefs.edit().putString("TAG", "cats").commit();
		HashActivity next = Screen.open();
		assertEquals("cats", next.getActionBar().getTitle());
		// HashAdapter's "null" rules: Instagram's, Facebook's and YouTube's message and Twitter's text
		// are hidden.
		assertEquals(Arrays.asList("Instagram: ben", "Twitter: dev", "Facebook: gil", "YouTube: ivo"),
				Screen.rows(next));
	}

	@Test
	public void searchClosesTheDrawerShowsTheTagsFeedAndSavesItAmongTheRecentTags() throws Exception {
		HashActivity activity = Screen.open();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		drawer.openDrawer(Gravity.START);
		Screen.settle(drawer);

		search(activity, "travel");
		Screen.settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertEquals("travel", activity.getActionBar().getTitle());
		assertEquals(Arrays.asList("Instagram: anna | Harbour at dawn", "Tumblr: eli | Road trip notes"),
				Screen.rows(activity));
		// After one search the recent list holds just that tag, and its label and Clear button
		// become visible.
		assertEquals(Arrays.asList("travel"), recentTags(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recent).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_Clear).getVisibility());
	}

	@Test
	public void searchTakesOnlyLettersAndDigitsAndRefusesAnEmptyOrCommaEndedTagOrNoConnection() throws Exception {
		HashActivity activity = Screen.open();
		EditText field = activity.findViewById(R.id.edt_search_tag);
		View search = activity.findViewById(R.id.btn_search_tag);
		field.setText("cats2");
		// The input filter keeps letters and digits. Text with a space is refused whole, so
		// setting ca ts leaves the field empty rather than cats.
		assertEquals("cats2", field.getText().toString());
		field.setText("ca ts");
		assertEquals("", field.getText().toString());
		search.performClick();
		assertEquals("Enter HashTag", ShadowToast.getTextOfLatestToast());

		// The filter keeps commas out of the field, so the comma check is reached past it.
		field.setFilters(new InputFilter[0]);
		field.setText("cats,");
		search.performClick();
		assertEquals("Enter Valid HashTag", ShadowToast.getTextOfLatestToast());

		field.setText("cats");
		// Clearing the shadow's active network makes the connectivity check fail, so the search
		// stops before loading and the title stays hashtags.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search.performClick();
		assertEquals("Not connected to internet", ShadowToast.getTextOfLatestToast());
		assertEquals("hashtags", activity.getActionBar().getTitle());
	}

	@Test
	public void recentTagsStayAcrossStartsOpenTheirFeedAndClear() throws Exception {
		HashActivity activity = Screen.open();
		// Under the add-then-reverse rule the list goes [cats], then [cats, travel] reversed to
		// [travel, cats], then [travel, cats, hashtags] reversed to [hashtags, cats, travel].
		search(activity, "cats");
		search(activity, "travel");
		search(activity, "hashtags");
		// Each search adds its tag, then reverses the whole list.
		assertEquals(Arrays.asList("hashtags", "cats", "travel"), recentTags(activity));

		// A new activity reads the saved list back in the same order, with Clear shown.
		HashActivity again = Screen.open();
		assertEquals(Arrays.asList("hashtags", "cats", "travel"), recentTags(again));
		assertEquals(View.VISIBLE, again.findViewById(R.id.btn_Clear).getVisibility());
		((ListView) again.findViewById(R.id.lv_recent)).performItemClick(null, 1, 1);
		Screen.waitFor(Screen::loaded);
		// Item position 1 gives cats, the second entry, so the recent list has no header row ahead
		// of its entries.
		assertEquals("cats", again.getActionBar().getTitle());
		assertEquals("Instagram: ben", Screen.rows(again).get(0));

		// Clear empties the list, hides its label and button, and removes the ArrayList key from
		// SHARED_PREF_LIST.
		again.findViewById(R.id.btn_Clear).performClick();
		assertEquals(Arrays.asList(), recentTags(again));
		assertEquals(View.INVISIBLE, again.findViewById(R.id.tv_recent).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.btn_Clear).getVisibility());
		assertFalse(again.getSharedPreferences("SHARED_PREF_LIST", Context.MODE_PRIVATE).contains("ArrayList"));
	}

	@Test
	public void homeButtonTogglesTheDrawerTheTitleFollowsAndClosingHidesTheKeyboard() throws Exception {
		HashActivity activity = Screen.open();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		// The home item toggles the drawer, and while the drawer is open the title reads HashTag
		// instead of the current tag.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		Screen.settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		assertEquals("HashTag", activity.getActionBar().getTitle());

		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(activity.findViewById(R.id.edt_search_tag), 0);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// The keyboard is shown first so that closing the drawer can be seen to hide it.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		Screen.settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertEquals("hashtags", activity.getActionBar().getTitle());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void backAsksBeforeQuitting() throws Exception {
		HashActivity activity = Screen.open();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit?", shadowOf(dialog).getTitle());
		// The positive button only closes the dialog, and the activity goes on.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the dismissal that the click queues.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button is the one that finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationReachesTheActivityAndTheFeedWithoutRecreatingThem() throws Exception {
		ActivityController<HashActivity> controller = Robolectric.buildActivity(HashActivity.class).setup();
		Screen.waitFor(Screen::loaded);
		HashActivity activity = controller.get();
		AdView ad = HashFragment.adView;

		// Adding the land qualifier and passing the new configuration shows that the activity is
		// kept, while the feed fragment puts up a new AdView.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(activity.getResources().getConfiguration());
		assertSame(activity, controller.get());
		assertNotSame(ad, HashFragment.adView);

		// A change it doesn't handle recreates it, and the system restores the feed fragment.
		controller.recreate();
		// recreate builds a new instance, and once its load ends the restored feed shows the
		// default tag again.
		Screen.waitFor(Screen::loaded);
		assertEquals("hashtags", controller.get().getActionBar().getTitle());
	}
}
