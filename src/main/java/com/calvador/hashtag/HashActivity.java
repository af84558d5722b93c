/*
 * Runs a screen whose navigation drawer holds a single row with a search box, a search button, a
 * clear button and a list of recent tags. Choosing a tag, from the search box, a recent-list click
 * or the tag saved from the last run, goes through displayView. displayView stores it under "TAG"
 * in HASHTAG_PREF and swaps a HashFragment for that tag into the frame container. Recent tags are
 * serialized with ObjectSerializer under "ArrayList" in SHARED_PREF_LIST. The field lv is only set
 * when the drawer row is bound, so the recent-list code that uses it runs after that. The back key
 * asks before quitting.
 */
package com.calvador.hashtag;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvador.fragments.HashFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class HashActivity extends BaseActivity

{

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * Created in initializeView. onPostCreate, onConfigurationChanged and onOptionsItemSelected
	 * all forward to it, so it must exist before they run.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	// nav drawer title
	private CharSequence mDrawerTitle;
	// used to store app title
	private CharSequence mTitle;
	// slide menu items
	private NavDrawerListAdapter adapter;
	Typeface tf;
	ArrayList<String> listNew;

	SharedPreferences shared;
	SharedPreferences.Editor edit;
	/**
	 * Current tag, set at start from preferences, from a recent-list click or from the search box,
	 * and then handed to displayView.
	 */
	String tag;
	/**
	 * Recent-tags list found inside the drawer row. It stays null until
	 * NavDrawerListAdapter.getView binds the row, and addAdapter and listClickListener depend on
	 * it.
	 */
	ListView lv;
	/**
	 * Recent tags loaded by getTagPrefrence. The same object is handed to the list adapter, so
	 * changes to it show up after notifyDataSetChanged.
	 */
	ArrayList<String> list;

	ListValAdapter adapters;

	ConnectionDetector cd;
	/**
	 * Last character of the searched text, checked so that input ending in a comma is rejected.
	 */
	char lastChar;

	// Rejects input containing anything but letters and digits
	InputFilter alphaNumericFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Returning "" drops the whole inserted chunk, so pasting "ab#c" inserts nothing
			// rather than "abc". Returning null keeps the source text unchanged.
			for (int k = start; k < end; k++) {
				if (!Character.isLetterOrDigit(source.charAt(k))) {
					return "";
				}
			}
			return null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hash_activity_drawer);

		// The views and drawer must be set up first, since getPrefrence calls displayView, which
		// uses mDrawerList and mDrawerLayout.
		initializeView();
		getPrefrence();
	}

	private void initializeView()

	{

		cd = new ConnectionDetector(getApplicationContext());

		// Loaded once and applied to text in both adapters on every bind.
		tf = Typeface.createFromAsset(getAssets(), "font/Calibri.ttf");

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		listNew = new ArrayList<String>();

		// setting the nav drawer list adapter
		adapter = new NavDrawerListAdapter(getApplicationContext(),
				R.layout.custom_list_edttxt);

		mDrawerList.setAdapter(adapter);
		// Both titles start as the activity title, and the toggle puts one or the other on the
		// action bar as the drawer closes or opens.
		mTitle = mDrawerTitle = getTitle();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_action_storage, /* nav drawer image to replace 'Up' caret */
		R.string.app_name, /* "open drawer" description for accessibility */
		R.string.app_name /* "close drawer" description for accessibility */
		)

		{

			@Override
			public void onDrawerClosed(View view)

			{
				// Hides any keyboard left open by the drawer's search box.
				InputMethodManager inputMethodManager = (InputMethodManager) getApplication()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
						0);

				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu();
			}
			@Override

			public void onDrawerOpened(View drawerView)

			{

				getActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();

			}

		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);

	}

	private void getPrefrence()

	{
		shared = getSharedPreferences("HASHTAG_PREF", MODE_PRIVATE);

		tag = shared.getString("TAG", "");

		// An empty stored tag, as on first run, falls back to "hashtags"; either way position 0 is
		// displayed.
		if (tag.equals("")) 

		{
			tag = "hashtags";
			displayView(0, tag);

		}

		else

		{

			displayView(0, tag);

		}
	}

	private void getTagPrefrence() 
	{
		SharedPreferences prefs = getSharedPreferences("SHARED_PREF_LIST",
				MODE_PRIVATE);

		try 

		{

			// If the key is missing, the default is a serialized empty list, so deserialization
			// yields an empty list. A non-empty list goes to addAdapter, which also writes it
			// back.
			list = (ArrayList<String>) ObjectSerializer.deserialize(prefs
					.getString("ArrayList",
							ObjectSerializer.serialize(new ArrayList<String>())));
			if (list != null)

			{

				if (list.size() > 0) 

				{

					Log.e("Size=>", "" + list.size());
					addAdapter(list);

				}

				else 
				{
					list = new ArrayList<String>();
					Log.e("SizeUp=>", "" + list.size());
				}

			} 
			else
			{
				list = new ArrayList<String>();
				Log.e("Size1=>", "" + list.size());
			}

		}

		catch (IOException e)
		{
			// On either exception, list keeps whatever value it held before the call.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)

	{

		getMenuInflater().inflate(R.menu.hash, menu);

		return true;

	}

	/**
	 * Only the drawer toggle handles menu items; its result is returned for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// toggle nav drawer on selecting action bar app icon/title
		return mDrawerToggle.onOptionsItemSelected(item);

	}

	/* Called whenever we call invalidateOptionsMenu() */

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)

	{

		mDrawerLayout.isDrawerOpen(mDrawerList);

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public void setTitle(CharSequence title)

	{

		// Overridden so that displayView's setTitle(tag) also updates mTitle, which onDrawerClosed
		// puts back on the action bar.
		mTitle = title;
		getActionBar().setTitle(mTitle);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)

	{

		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)

	{

		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);

	}

	/**
	 * Only position 0 builds a fragment; any other position just logs an error. The HashFragment
	 * gets the tag and imageLoader, which is inherited from BaseActivity.
	 */
	private void displayView(int position, String tag) {

		Fragment fragment = null;

		switch (position)

		{

		case 0:

			// Saving here means the last shown tag is restored by getPrefrence on the next start.
			shared = getSharedPreferences("HASHTAG_PREF", MODE_PRIVATE);
			edit = shared.edit();
			edit.putString("TAG", tag);
			edit.commit();

			fragment = new HashFragment(tag, imageLoader);
			break;

		default:

			break;

		}

		if (fragment != null) 
		{

			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();

			// update selected item and title, then close the drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			setTitle(tag);
			mDrawerLayout.closeDrawer(mDrawerList);

		} 
		else

		{

			Log.e("HashActivity", "Error in creating fragment");

		}

	}

	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	static class holder

	{
		TextView tv_Show;

	}

	/**
	 * Shows each string of the list it was given. It holds that list by reference rather than a
	 * copy, so the clear button's list.clear() empties it too.
	 */
	public class ListValAdapter extends BaseAdapter

	{
		Context context;

		ArrayList<String> lists;

		public ListValAdapter(Context ctx, int customTextView,
				ArrayList<String> list)

		{

			context = ctx;
			lists = list;
		}

		@Override
		public int getCount()

		{
			return lists.size();
		}

		@Override
		public Object getItem(int position)

		{
			// Returns the position, not the string; the click listener reads the tag from tagList
			// instead.
			return position;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)

		{
			holder viewHolder;

			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				viewHolder = new holder();
				convertView = inflater.inflate(R.layout.custom_text_view, null);
				viewHolder.tv_Show = (TextView) convertView
						.findViewById(R.id.text_show);

				convertView.setTag(viewHolder);



			}

			else

			{
				viewHolder = (holder) convertView.getTag();
			}
			viewHolder.tv_Show.setText(lists.get(position));
			viewHolder.tv_Show.setTypeface(tf);

			return convertView;
		}

	}

	/**
	 * Every call makes a new adapter over tagList, rebinds the click listener and rewrites
	 * SHARED_PREF_LIST, so the stored list always matches what was last shown.
	 */
	private void addAdapter(ArrayList<String> tagList)

	{
		Log.e("Sizert", "" + tagList.size());
		adapters = new ListValAdapter(this, R.layout.custom_text_view, tagList);
		lv.setAdapter(adapters);
		listClickListener(tagList);
		addListPreference(tagList);



	}

	private void listClickListener(final ArrayList<String> tagList) 
	{
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()

		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
			{
				// Picks the tag at the clicked row; displayView then also saves it as the current
				// tag.
				tag = tagList.get(position);
				Log.e("Tag=>",""+ tag);
				mDrawerLayout.closeDrawers();
				displayView(0, tag);	

			}

		});
	}

	private void addListPreference(ArrayList<String> list) {
		SharedPreferences prefs = getSharedPreferences("SHARED_PREF_LIST",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		try {

			editor.putString("ArrayList", ObjectSerializer.serialize(list));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * Adapter with one row that makes up the whole drawer: a search box, buttons and the recent
	 * list, all wired up on each bind.
	 */
	public class NavDrawerListAdapter extends BaseAdapter

	{
		private Context context;

		public NavDrawerListAdapter(Context context, int customListEdttxt)

		{

			this.context = context;

		}

		@Override
		public int getCount()

		{

			return 1;

		}

		@Override
		public Object getItem(int position)

		{

			return position;

		}
		@Override
		public long getItemId(int position)

		{

			return position;

		}
		View listItemView;

		@Override
		public View getView(final int position, View convertView,ViewGroup parent)

		{

			listItemView = convertView;

			if (convertView == null)

			{

				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.custom_list_edttxt,null);

			}

			final EditText edtSearchTag = (EditText) convertView
					.findViewById(R.id.edt_search_tag);

			edtSearchTag.setTypeface(tf);
			edtSearchTag.setFilters(new InputFilter[] { alphaNumericFilter });

			TextView tvappName = (TextView) convertView
					.findViewById(R.id.tv_AppName);

			tvappName.setTypeface(tf);

			Button btn_srch = (Button) convertView
					.findViewById(R.id.btn_search_tag);

			final Button btn_clr = (Button) convertView
					.findViewById(R.id.btn_Clear);
			btn_clr.setTypeface(tf);

			// lv is reassigned on each bind, before getTagPrefrence may call addAdapter, which
			// needs it.
			lv = (ListView) convertView.findViewById(R.id.lv_recent);

			final TextView tv_recent = (TextView) convertView
					.findViewById(R.id.tv_recent);
			tv_recent.setTypeface(tf);
			getTagPrefrence();
			// The recent label and the clear button are made visible only when stored tags exist;
			// otherwise they keep their layout state.
			if (list.size() > 0) 
			{
				tv_recent.setVisibility(View.VISIBLE);

				btn_clr.setVisibility(View.VISIBLE);
			}

			btn_srch.setOnClickListener(new View.OnClickListener()

			{
				@Override
				public void onClick(View v)

				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(
							edtSearchTag.getWindowToken(), 0);

					tag = edtSearchTag.getText().toString();
					Log.e("Encode=>", "" + tag);
					// Empty text gives a prompt, and text ending in a comma, such as "sun,", is
					// refused. Otherwise the tag is shown if a connection exists.
					if (tag.equals("")) 
					{
						showToast("Enter HashTag");
					}
					else if(tag.length()>0)
					{

						lastChar = tag.charAt(tag.length() - 1);
						if (String.valueOf(lastChar).equals(","))
						{

							showToast("Enter Valid HashTag");
						}

						else if (cd.isConnectingToInternet()) 

						{
							mDrawerLayout.closeDrawers();
							displayView(0, tag);												

							// The tag is appended and then the whole list is reversed, so the
							// order flips on each search: [a,b] plus c gives [c,b,a], then adding
							// d gives [d,a,b,c]. Repeated tags are added again.
							list.add(tag);
							tv_recent.setVisibility(View.VISIBLE);
							btn_clr.setVisibility(View.VISIBLE);
							Collections.reverse(list);
							addAdapter(list);

						} 
						else

						{
							showToast("Not connected to internet");
						}

					}

				}
			});

			btn_clr.setOnClickListener(new View.OnClickListener()

			{
				@Override
				public void onClick(View v)

				{
					edtSearchTag.setText("");
					// Clears the list object the adapter shows, then removes the stored key, so
					// the next load gets an empty list.
					list.clear();
					adapters.notifyDataSetChanged();
					tv_recent.setVisibility(View.INVISIBLE);
					btn_clr.setVisibility(View.GONE);
					SharedPreferences prefs = context.getSharedPreferences(
							"SHARED_PREF_LIST", MODE_PRIVATE);
					prefs.edit().remove("ArrayList").commit();
				}
			});

			return convertView;

		}



	}

	/**
	 * Back shows a dialog in which Return does nothing and Quit finishes the activity. Returning
	 * true consumes every key, so default handling of other keys does not run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

			alertbox.setIcon(R.drawable.qiut);
			alertbox.setTitle("Do you want to quit?");
			alertbox.setPositiveButton("Return",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface arg0, int arg1) 
				{

				}
			});
			alertbox.setNegativeButton("Quit",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface arg0, int arg1) 
				{
					finish();
				}
			});
			alertbox.show();
		}
		return true;

	}

}
