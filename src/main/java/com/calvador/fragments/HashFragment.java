/*
 * Shows a pull-to-refresh list of hashtag posts from five social platforms, with a banner ad above
 * or below it in the layout. The constructor builds the tag's feed address in the static url. When
 * a connection is present, onCreateView builds the list and the ad through initializeView and
 * starts a GetTag task behind a blocking progress dialog. GetTag parses the feed off the UI thread
 * into GetterSetter rows. Back on the UI thread, it binds them through HashAdapter and makes each
 * tap open the post in the matching app or a generic viewer. Pull gestures and the Manual Refresh
 * menu item run the same task again, and the lifecycle callbacks pause, resume and destroy the
 * current ad.
 */
package com.calvador.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvador.hashtag.ConnectionDetector;
import com.calvador.hashtag.GetterSetter;
import com.calvador.hashtag.HashActivity;
import com.calvador.hashtag.HashAdapter;
import com.calvador.hashtag.R;
import com.calvador.hashtag.WSConnector;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HashFragment extends Fragment {
	private ProgressDialog pDialog;
	/**
	 * Id, username and acesstoken are set from the Facebook session callback in facebookLogin.
	 */
	String Id, username, email, acesstoken;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	RelativeLayout layout;
	/**
	 * Static, so every instance loads from the address built by the most recent constructor call;
	 * each GetTag run reads it afresh.
	 */
	public static String url;
	// Refresh
	static final int MENU_MANUAL_REFRESH = 0;
	/**
	 * These ids, with MENU_MANUAL_REFRESH above, name the options menu items and double as the
	 * switch cases in onOptionsItemSelected.
	 */
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	static final int MENU_DEMO = 3;
	int flag = -1;
	/**
	 * Assigned only in initializeView, so it stays null when the view was created without a
	 * connection.
	 */
	public PullToRefreshListView lv;
	HashAdapter adapter;
	ListView actualListView;
	/**
	 * Scratch row written by GetTag on its worker thread; each row added to a list is a fresh
	 * object.
	 */
	GetterSetter getset;
	/**
	 * Static and replaced by each setAddMob call, so it refers to the latest banner built by any
	 * instance.
	 */
	public static AdView adView;
	ConnectionDetector cd;
	int lenght;
	boolean orientation_changed = false;
	ArrayList<GetterSetter> list, listTwitter;
	ProgressDialog progressDialog;
	ImageLoader imageLoader;
	String hashTag;
	ArrayList<String> listNew;
	String emailId;

	public HashFragment() {
	}

	public HashFragment(String tag, ImageLoader imageLoader) {
		HashFragment.url = System.getProperty("hashtag.api", "http://hashtag.example/api/") + "getjson.php?tagname=" + tag;
		Log.e("URL=>", "" + HashFragment.url);
		this.imageLoader = imageLoader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		cd = new ConnectionDetector(getActivity());
		// Without a connection the bare view is returned. No list, ad, dialog or load is set up,
		// and lv stays null.
		if (cd.isConnectingToInternet()) {
			initializeView(rootView);
			// The dialog cannot be cancelled, so it covers the screen until GetTag's onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
			new GetTag().execute();
		} else {
			Toast.makeText(getActivity(), "Not Connected To Internet", Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	private void initializeView(View rootView) {
		// The options menu is requested only from here, so the menu callbacks that read lv run
		// only after lv has been assigned below.
		setHasOptionsMenu(true);
		// Must run before addView below, because setAddMob is what creates the adView being
		// attached.
		setAddMob();
		layout = (RelativeLayout) rootView.findViewById(R.id.addview);
		layout.addView(adView);
		lv = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Keeps focusable widgets inside rows from taking focus, which would otherwise stop row
		// taps from reaching the item click listener.
		lv.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		// Set a listener to be invoked when the list should be refreshed.
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull header with the current date and time in abbreviated form, then
				// reloads; onRefreshComplete at the end of onPostExecute stops the spinner.
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				new GetTag().execute();
			}
		});
		// Reaching the last row starts nothing, so no further pages are loaded.
		lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
			}
		});
		// Need to use the Actual ListView when registering for Context Menu
		actualListView = lv.getRefreshableView();
		registerForContextMenu(actualListView);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Holds the banner now on screen, because setAddMob overwrites the static adView.
		AdView shownAdView = adView;
		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setAddMob();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setAddMob();
		}
		// The new ad takes the place of the one shown, which is destroyed.
		if (shownAdView != null && shownAdView != adView) {
			shownAdView.destroy();
			// layout is null when the view was built offline; then the new ad is loaded but never
			// attached.
			if (layout != null) {
				layout.removeView(shownAdView);
				layout.addView(adView);
			}
		}
	}

	private void setAddMob() {
		TelephonyManager tm = (TelephonyManager) getActivity().getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// The device id is registered as a test device alongside the emulator, so this device
		// receives test ads.
		String testDeviceId = tm.getDeviceId();
		Log.e("testDeviceId", "testDeviceId retrieved(" + testDeviceId + ")");
		// Create adView.
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(testDeviceId).build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// adView stays null until setAddMob first runs, either on a connected onCreateView or on
		// an orientation change.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The ad pauses before the fragment's own pause, just as onDestroy destroys it before
		// calling super.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Posts its toast to the main looper, so it can be called from a worker thread. 1 is
	 * Instagram, 2 Twitter and 3 Tumblr; any other value, such as 0 or 5, shows the Facebook
	 * message.
	 */
	private void runOnUiThread(int data) {
		if (data == 1) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(getActivity(), "No Instagram Data Found", Toast.LENGTH_SHORT).show();
				}
			});
		} else if (data == 2) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(getActivity(), "No Twitter Data Found", Toast.LENGTH_SHORT).show();
				}
			});
		} else if (data == 3) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(getActivity(), "No Tumblr Data Found", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(getActivity(), "No Facebook Data Found", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Diaplaying Fragment On Fragment
	 * */
	private void displayView(String pageUrl) {
		// update the main content by replacing fragments
		Fragment fragment = new WebFragment(pageUrl);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Added to the back stack, so Back removes the web page and shows this list again.
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Titles here reflect the list's state when the menu is first built; onPrepareOptionsMenu
		// retitles the two toggles each time the menu opens.
		menu.add(0, MENU_MANUAL_REFRESH, 0, "Manual Refresh");
		menu.add(
				0,
				MENU_DISABLE_SCROLL,
				1,
				lv.isScrollingWhileRefreshingEnabled() ? "Disable Scrolling while Refreshing"
						: "Enable Scrolling while Refreshing");
		// Offers the opposite of the current mode: BOTH leads to pull-from-start, and any other
		// mode leads to BOTH.
		menu.add(0, MENU_SET_MODE, 0, lv.getMode() == PullToRefreshBase.Mode.BOTH ? "Change to MODE_PULL_DOWN"
				: "Change to MODE_PULL_BOTH");
		menu.add(0, MENU_DEMO, 0, "Demo");
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem disableItem = menu.findItem(MENU_DISABLE_SCROLL);
		disableItem.setTitle(lv.isScrollingWhileRefreshingEnabled() ? "Disable Scrolling while Refreshing"
				: "Enable Scrolling while Refreshing");
		MenuItem setModeItem = menu.findItem(MENU_SET_MODE);
		setModeItem.setTitle(lv.getMode() == PullToRefreshBase.Mode.BOTH ? "Change to MODE_FROM_START"
				: "Change to MODE_PULL_BOTH");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_MANUAL_REFRESH:
			// Starts a reload; the list's refreshing state is cleared by onRefreshComplete at the
			// end of onPostExecute.
			new GetTag().execute();
			lv.setRefreshing(false);
			break;

		case MENU_DISABLE_SCROLL:
			lv.setScrollingWhileRefreshingEnabled(!lv.isScrollingWhileRefreshingEnabled());
			break;

		case MENU_SET_MODE:
			lv.setMode(lv.getMode() == PullToRefreshBase.Mode.BOTH ? PullToRefreshBase.Mode.PULL_FROM_START
					: PullToRefreshBase.Mode.BOTH);
			break;

		case MENU_DEMO:
			lv.demo();
			break;
		}

		// Every item, handled here or not, is still passed to the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

	public void getNotification(String mesage) {
		String svcName = Context.NOTIFICATION_SERVICE;
		NotificationManager mgr = (NotificationManager) getActivity().getSystemService(svcName);

		Notification note = new Notification(R.drawable.ic_launcher, "Update Notification", System.currentTimeMillis());
		Intent intent = new Intent(getActivity(), HashActivity.class).putExtra("", "");
		// Tapping the notification opens HashActivity through this pending intent, with request
		// code 0 and no flags.
		PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, 0);

		// Auto-cancel removes it once tapped. The vibrate array alternates wait and buzz times:
		// wait 100 ms, buzz 200, pause 300, buzz 400. The LED flashes green, 300 ms on and 1000 ms
		// off.
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		note.vibrate = new long[] { 100, 200, 300, 400 };
		note.ledARGB = 0xff00ff00;
		note.ledOnMS = 300;
		note.ledOffMS = 1000;

		note.setLatestEventInfo(getActivity(), "Hash Tag", mesage, pendingIntent);
		// A fixed id of 1, so each call replaces the notification left by the previous one.
		mgr.notify(1, note);
	}

	private class GetTag extends AsyncTask<Void, Void, JSONArray> {
		// Each load fills its own list off the UI thread; the rows shown and tapped are those of
		// the load that set the adapter.
		ArrayList<GetterSetter> list;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(Void... params) {
			// Runs on a worker thread. A null array from WSConnector leaves list null and is
			// passed on, which onPostExecute reports as no result.
			JSONArray jsonArray = WSConnector.getJsonArray(url);
			if (jsonArray != null) {
				Log.e("JsonArrayLenght=>", " " + jsonArray.length());
				list = new ArrayList<GetterSetter>();
				try {
					// The feed is an array of arrays. Each inner object holds five platform
					// objects, and each one whose Data is "1" yields one row, in the order
					// Instagram, Twitter, Tumblr, Facebook, YouTube.
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONArray jsonArrayInn = jsonArray.getJSONArray(i);
						for (int j = 0; j < jsonArrayInn.length(); j++) {

							JSONObject jsonObj = jsonArrayInn.getJSONObject(j);
							// getJSONObject throws if a platform key is absent, which ends all
							// parsing at the catch; rows added before that stay in list.
							JSONObject jObjInsta = jsonObj.getJSONObject("Instagram");
							JSONObject jObjTwitt = jsonObj.getJSONObject("Twitter");
							JSONObject jObjTumb = jsonObj.getJSONObject("Tumblr");
							JSONObject jObjFb = jsonObj.getJSONObject("Facebook");
							JSONObject jObjYtube = jsonObj.getJSONObject("YouTube");

							if (jObjInsta.getString("Data").equals("1")) {
								getset = new GetterSetter();
								getset.setName("Instagram");
								// Example: Tagged_by ["a","b"] loses its brackets to "a","b", then
								// quotes become spaces, giving the tag " a , b ".
								hashTag = jObjInsta.getString("Tagged_by").replace("[", "");
								hashTag = hashTag.replace("]", "");
								getset.setTag(hashTag.replace('"', ' '));
								getset.setLike(jObjInsta.getString("Likes"));
								getset.setRetweet(jObjInsta.getString("Retweet"));
								getset.setPinned_by(jObjInsta.getString("Pinned_by"));
								getset.setPic(jObjInsta.getString("Pic"));
								getset.setProfile_pic(jObjInsta.getString("Profile_pic"));
								getset.setPost_url(jObjInsta.getString("post_url"));
								list.add(getset);
							}
							if (jObjTwitt.getString("Data").equals("1")) {
								getset = new GetterSetter();
								getset.setName("Twitter");
								hashTag = jObjTwitt.getString("Tagged_by").replace("[", "");
								hashTag = hashTag.replace("]", "");
								getset.setTag(hashTag.replace('"', ' '));
								getset.setLike(jObjTwitt.getString("Likes"));
								getset.setRetweet(jObjTwitt.getString("Retweet"));
								getset.setPinned_by(jObjTwitt.getString("Pinned_by"));
								getset.setPic(jObjTwitt.getString("Pic"));
								getset.setProfile_pic(jObjTwitt.getString("Profile_pic"));
								getset.setPost_url(jObjTwitt.getString("post_url"));
								list.add(getset);
							}
							if (jObjTumb.getString("Data").equals("1")) {
								getset = new GetterSetter();
								getset.setName("Tumblr");
								hashTag = jObjTumb.getString("Tagged_by").replace("[", "");
								hashTag = hashTag.replace("]", "");
								getset.setTag(hashTag.replace('"', ' '));
								getset.setLike(jObjTumb.getString("Likes"));
								getset.setRetweet(jObjTumb.getString("Retweet"));
								getset.setPinned_by(jObjTumb.getString("Pinned_by"));
								getset.setPic(jObjTumb.getString("Pic"));
								getset.setProfile_pic(jObjTumb.getString("Profile_pic"));
								getset.setPost_url(jObjTumb.getString("post_url"));
								list.add(getset);
							}
							if (jObjFb.getString("Data").equals("1")) {
								getset = new GetterSetter();
								getset.setName("Facebook");
								hashTag = jObjFb.getString("Tagged_by").replace("[", "");
								hashTag = hashTag.replace("]", "");
								getset.setTag(hashTag.replace('"', ' '));
								getset.setLike(jObjFb.getString("Likes"));
								getset.setRetweet(jObjFb.getString("Retweet"));
								getset.setPinned_by(jObjFb.getString("Pinned_by"));
								getset.setPic(jObjFb.getString("Pic"));
								getset.setProfile_pic(jObjFb.getString("Profile_pic"));
								getset.setPost_url(jObjFb.getString("post_url"));
								list.add(getset);
							}
							// YouTube rows get no tag or likes, and pinned_by is filled from the
							// post_by key.
							if (jObjYtube.getString("Data").equals("1")) {
								getset = new GetterSetter();
								getset.setName("YouTube");
								getset.setPic(jObjYtube.getString("Pic"));
								getset.setRetweet(jObjYtube.getString("Retweet"));
								getset.setPost_url(jObjYtube.getString("post_url"));
								getset.setPinned_by(jObjYtube.getString("post_by"));
								getset.setProfile_pic(jObjYtube.getString("Profile_pic"));
								list.add(getset);
							}
						}
					}
				} catch (JSONException e) {
					// A parse failure is only logged. The non-null array is still returned, so
					// onPostExecute shows whatever rows were built.
					e.printStackTrace();
				}
			}
			return jsonArray;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			// Dismissed before the detach check, so a detached fragment still loses its dialog; on
			// pull refreshes the dialog is already gone and is left alone.
			if (pDialog.isShowing())
				pDialog.dismiss();
			// Everything below needs getActivity, for the adapter, the click handling and the
			// toasts.
			if (getActivity() == null)
				return;
			if (result != null) {
				// A new adapter for each load, bound to this task's own list, which the click
				// listener below also reads.
				adapter = new HashAdapter(getActivity(), list);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent, final View view, final int position,
							final long id) {
						// Tapped positions run one ahead of list indices, so each lookup uses
						// position - 1.
						if (list.get(position - 1).getName().equals("Instagram")) {
							// The text "null" in post_url marks a row with no link, which gets a
							// toast instead of an intent.
							if (!(list.get(position - 1).getPost_url().equals("null"))) {
								// If the platform's app is installed, the view intent gets
								// FLAG_ACTIVITY_NEW_TASK and starts from the activity. Otherwise a
								// plain view intent starts from the fragment. In both cases the
								// system picks the handler for the URL.
								if (isAppInstalled("com.instagram.android")) {
									Intent intent = null;
									try {
										getActivity().getPackageManager().getPackageInfo("com.instagram.android", 0);
										intent = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
												.getPost_url())));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									} catch (Exception e) {}
									getActivity().startActivity(intent);
								} else {
									Intent intentBro = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
											.getPost_url())));
									startActivity(intentBro);
								}
							} else {
								Toast.makeText(getActivity(), "No URL Found", Toast.LENGTH_LONG).show();
							}
						} else if (list.get(position - 1).getName().equals("Twitter")) {
							if (!(list.get(position - 1).getPost_url().equals("null"))) {
								if (isAppInstalled("com.twitter.android")) {
									Intent intent = null;
									try {
										getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
										intent = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
												.getPost_url())));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									} catch (Exception e) {}
									getActivity().startActivity(intent);
								} else {
									Intent intentBro = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
											.getPost_url())));
									startActivity(intentBro);
								}
							} else {
								Toast.makeText(getActivity(), "No URL Found", Toast.LENGTH_LONG).show();
							}
						} else if (list.get(position - 1).getName().equals("Tumblr")) {
							if (!(list.get(position - 1).getPost_url().equals("null"))) {
								if (isAppInstalled("com.tumblr")) {
									Intent intent = null;
									try {
										getActivity().getPackageManager().getPackageInfo("com.tumblr", 0);
										intent = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
												.getPost_url())));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									} catch (Exception e) {}
									getActivity().startActivity(intent);
								} else {
									Intent intentBro = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
											.getPost_url())));
									startActivity(intentBro);
								}
							} else {
								Toast.makeText(getActivity(), "No URL Found", Toast.LENGTH_LONG).show();
							}
						} else if (list.get(position - 1).getName().equals("Facebook")) {
							if (!(list.get(position - 1).getPost_url().equals("null"))) {
								// Facebook differs: its intent has no new-task flag, and any
								// failure while starting it falls back to a plain view intent from
								// the fragment.
								if (isAppInstalled("com.facebook.katana")) {
									try {
										getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(
												position - 1).getPost_url())));
										getActivity().startActivity(intent);
									} catch (Exception e) {
										Log.e("Message=?", "" + e);
										Intent intentBro = new Intent(Intent.ACTION_VIEW,
												Uri.parse((list.get(position - 1).getPost_url())));
										startActivity(intentBro);
									}
								} else {
									Intent intentBro = new Intent(Intent.ACTION_VIEW,
											Uri.parse((list.get(position - 1).getPost_url())));
									startActivity(intentBro);
								}
							} else {
								Toast.makeText(getActivity().getApplicationContext(), "No URL Found",
										Toast.LENGTH_LONG).show();
							}
						} else if (list.get(position - 1).getName().equals("YouTube")) {
							if (!(list.get(position - 1).getPost_url().equals("null"))) {
								if (isAppInstalled("com.google.android.youtube")) {
									Intent intent = null;
									try {
										getActivity().getPackageManager()
												.getPackageInfo("com.google.android.youtube", 0);
										intent = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
												.getPost_url())));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									} catch (Exception e) {}
									getActivity().startActivity(intent);
								} else {
									Intent intentBro = new Intent(Intent.ACTION_VIEW, Uri.parse((list.get(position - 1)
											.getPost_url())));
									startActivity(intentBro);
								}
							} else {
								Toast.makeText(getActivity(), "No URL Found", Toast.LENGTH_LONG).show();
							}
						}
					}
				});
			} else {
				Toast.makeText(getActivity().getApplicationContext(), "No Result Found", Toast.LENGTH_LONG).show();
			}
			// When this load had no result, adapter still holds the previous load's instance,
			// which is refreshed here.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Runs on every outcome that gets past the detach check, so the pull header returns to
			// rest.
			lv.onRefreshComplete();
		}
	}

	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getActivity().getPackageManager();
		boolean installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package not on the device, which
			// maps to false.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
			Log.e("App=>", "" + installed);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
			Log.e("App=>", "" + installed);
		}
		return installed;
	}

	private void facebookLogin() {
		try {
			PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Logs the Base64 text of a SHA-1 digest of each signing certificate of this app; a
			// lookup failure is ignored and login still proceeds.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		// Passing true lets the login UI appear when no session is cached; the callback runs on
		// each session state change.
		Session.openActiveSession(getActivity(), true, new Session.StatusCallback() {
			// callback when session changes state
			@SuppressWarnings("deprecation")
			@Override
			public void call(final Session session, SessionState state, Exception exception) {
				// Only an open session stores its token and asks the Graph API for the current
				// user; Id and username are set later, when that request returns a user.
				if (session.isOpened()) {
					acesstoken = session.getAccessToken();
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								Id = user.getId();
								username = user.getName();
								Log.e("Id=", "" + Id);
								Log.e("username=", "" + username);
							}
						}
					});
				}
			}
		});
	}
}
