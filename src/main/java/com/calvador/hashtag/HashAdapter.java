/*
 * Binds a list of hashtag posts from several social platforms into list rows. Each row inflates
 * one layout holding a section for every platform, and getView shows only the section that matches
 * the item's platform name. The view holder caches the child views of that layout so recycled rows
 * can skip findViewById. The Universal Image Loader singleton, configured in the constructor,
 * loads profile and post pictures asynchronously. AnimateFirstDisplayListener fades a profile
 * picture in only the first time its URI finishes loading.
 */
package com.calvador.hashtag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HashAdapter extends BaseAdapter {

	Context context;
	/**
	 * Loaded once from the app assets in the constructor, then applied to each name and message
	 * TextView as rows are bound.
	 */
	Typeface tf;
 
	/**
	 * The caller's list object is stored, not copied, and getCount and getView read it on each
	 * call. The list view only sees changes to it after notifyDataSetChanged.
	 */
	public ArrayList<GetterSetter> lists;

	int loader = R.drawable.loader;

	/**
	 * A single listener instance is shared by every profile picture load in this adapter. Its
	 * record of shown URIs is static, so it is also shared across adapter instances.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Process-wide singleton of the image library, so its configuration and caches are shared with
	 * any other user of ImageLoader.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public HashAdapter(Context context, ArrayList<GetterSetter> lists) {
		this.context = context;
		this.lists = lists;
		// Configures the loader with library defaults built from this context, before any
		// displayImage call in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// An empty URI or a failed load shows the loader drawable. resetViewBeforeLoading clears a
		// recycled ImageView so the previous row's picture does not linger, and images are cached
		// on disk. RGB_565 uses 2 bytes per pixel instead of 4. Pictures are drawn with corners
		// rounded by a radius of 20 pixels.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loader)
				.showImageOnFail(R.drawable.loader).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		tf = Typeface.createFromAsset(context.getAssets(),
				"font/Calibri.ttf");
	}

	  
	@Override
	public int getCount() {
		// Row count follows the current size of the list, so an empty list yields no rows.
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row must be inflated and its holder built. Otherwise the
		// holder stored in the recycled view's tag is reused.
		holder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			viewHolder = new holder();
			// With a null root, the layout_ attributes on the layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.new_custom_list_value,
					null);
			viewHolder.spinner = (ProgressBar) convertView
					.findViewById(R.id.loading);

			// Instagram
			viewHolder.img_ProfilePic_Insta = (ImageView) convertView
					.findViewById(R.id.img_ProfilePic_Insta);
			viewHolder.img_pic_Insta = (ImageView) convertView
					.findViewById(R.id.img_pic_Insta);
			viewHolder.img_Icon_Insta = (ImageView) convertView
					.findViewById(R.id.img_Icon_Insta);

			// Twitter
			viewHolder.img_ProfilePic_Twitter = (ImageView) convertView
					.findViewById(R.id.img_ProfilePic_Twitter);
			viewHolder.img_pic_Twitter = (ImageView) convertView
					.findViewById(R.id.img_pic_Twitter);
			viewHolder.img_Icon_Twitter = (ImageView) convertView
					.findViewById(R.id.img_Icon_Twitter);
			
			//Facebook
			viewHolder.img_ProfilePic_Facebook = (ImageView) convertView
					.findViewById(R.id.img_ProfilePic_Facebook);
			viewHolder.img_pic_Facebook = (ImageView) convertView
					.findViewById(R.id.img_pic_Facebook);
			viewHolder.img_Icon_Facebook = (ImageView) convertView
					.findViewById(R.id.img_Icon_Facebook);
			
			//Tumblr
			viewHolder.img_ProfilePic_Tumblr = (ImageView) convertView
					.findViewById(R.id.img_ProfilePic_Tumblr);
			viewHolder.img_pic_Tumblr = (ImageView) convertView
					.findViewById(R.id.img_pic_Tumblr);
			viewHolder.img_Icon_Tumblr = (ImageView) convertView
					.findViewById(R.id.img_Icon_Tumblr);
			
			//YouTube
			viewHolder.img_ProfilePic_YouTube = (ImageView) convertView
					.findViewById(R.id.img_ProfilePic_YouTube);
			viewHolder.img_pic_YouTube = (ImageView) convertView
					.findViewById(R.id.img_pic_YouTube);
			viewHolder.img_Icon_YouTube = (ImageView) convertView
					.findViewById(R.id.img_Icon_YouTube);
			
			
			// Instagram
			viewHolder.tv_Name_Insta = (TextView) convertView
					.findViewById(R.id.tv_Name_Insta);
			viewHolder.tv_Message_Insta = (TextView) convertView
					.findViewById(R.id.tv_Message_Insta);

			// Twitter
			viewHolder.tv_Name_Twitter = (TextView) convertView
					.findViewById(R.id.tv_Name_Twitter);
			viewHolder.tv_Message_Twitter = (TextView) convertView
					.findViewById(R.id.tv_Message_Twitter);
			
			//Facebook
			viewHolder.tv_Name_Facebook = (TextView) convertView
					.findViewById(R.id.tv_Name_Facebook);
			viewHolder.tv_Message_Facebook = (TextView) convertView
					.findViewById(R.id.tv_Message_Facebook);
			
			//Tumblr
			viewHolder.tv_Name_Tumblr = (TextView) convertView
					.findViewById(R.id.tv_Name_Tumblr);
			viewHolder.tv_Message_Tumblr = (TextView) convertView
					.findViewById(R.id.tv_Message_Tumblr);
			
			//YouTube
			viewHolder.tv_name_youtube = (TextView) convertView.findViewById(R.id.tv_Name_YouTube);
			viewHolder.tv_Message_Youtube = (TextView) convertView.findViewById(R.id.tv_Message_YouTube);
			
			
			// Instagram
			viewHolder.layout_Insta = (LinearLayout) convertView
					.findViewById(R.id.linear_insta);

			// Twitter
			viewHolder.layout_Twitter = (LinearLayout) convertView
					.findViewById(R.id.linear_Twitter);

			//Facebook
			viewHolder.layout_Facebook = (LinearLayout) convertView
					.findViewById(R.id.linear_Facebook);
			
			//Tumblr
			viewHolder.layout_Tumblr = (LinearLayout) convertView.findViewById(R.id.linear_Tumblr);
			
			viewHolder.layout_YouTube = (LinearLayout) convertView.findViewById(R.id.linear_YouTube);
			
			// Stores the holder so later recycled calls can restore it with getTag.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (holder) convertView.getTag();
		}

		// Platform names are matched with case-sensitive equals. A null name throws
		// NullPointerException, and any name other than the four tested falls through to the last
		// branch.
		if(lists.get(position).getName().equals("Instagram"))
		{
			// A recycled row may last have shown another platform, so every branch sets all five
			// section visibilities and not only its own.
			viewHolder.layout_Insta.setVisibility(View.VISIBLE);
			viewHolder.layout_Twitter.setVisibility(View.GONE);
			viewHolder.layout_Facebook.setVisibility(View.GONE);
			viewHolder.layout_Tumblr.setVisibility(View.GONE);
			viewHolder.layout_YouTube.setVisibility(View.GONE);
			
			viewHolder.tv_Name_Insta.setText(lists.get(position).getPinned_by());
			viewHolder.tv_Name_Insta.setTypeface(tf);
			// Compares against the four-character text "null", not a null reference. That text
			// hides the message view, and a real null would throw NullPointerException. Each
			// branch sets the message visibility both ways because the view may be recycled.
			if(!lists.get(position).getRetweet().equals("null")){
				viewHolder.tv_Message_Insta.setVisibility(View.VISIBLE);
				viewHolder.tv_Message_Insta.setText(lists.get(position).getRetweet());
				viewHolder.tv_Message_Insta.setTypeface(tf);
			}else{
				viewHolder.tv_Message_Insta.setVisibility(View.GONE);
			}
			
			viewHolder.img_Icon_Insta.setImageResource(R.drawable.instagram);
			
			// Profile pictures use the shared fade-in listener, so a URI fades in only on its
			// first completed load.
			imageLoader.displayImage(lists.get(position).getProfile_pic(),
					viewHolder.img_ProfilePic_Insta, options,
					animateFirstListener);
			
			// The anonymous listener below can only capture a final local, so the holder is copied
			// into one.
			final holder finalHolder = viewHolder;
			// The row's single spinner is shown when the main picture starts loading and hidden
			// when the load fails or completes.
			imageLoader.displayImage(lists.get(position).getPic(),
					viewHolder.img_pic_Insta, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							finalHolder.spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							finalHolder.spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							finalHolder.spinner.setVisibility(View.GONE);
						}
					});
		}
		else if(lists.get(position).getName().equals("Twitter"))
		{
			viewHolder.layout_Insta.setVisibility(View.GONE);			
			viewHolder.layout_Twitter.setVisibility(View.VISIBLE);
			viewHolder.layout_Facebook.setVisibility(View.GONE);
			viewHolder.layout_Tumblr.setVisibility(View.GONE);
			viewHolder.layout_YouTube.setVisibility(View.GONE);
			
			viewHolder.tv_Name_Twitter.setText(lists.get(position).getPinned_by());
			viewHolder.tv_Name_Twitter.setTypeface(tf);
			// For Twitter rows the message text comes from getPic and is shown only when it is not
			// the text "null". This branch loads only the profile picture and never touches the
			// spinner.
			if(!lists.get(position).getPic().equals("null")){
				viewHolder.tv_Message_Twitter.setVisibility(View.VISIBLE);
				viewHolder.tv_Message_Twitter.setText(lists.get(position).getPic());
				viewHolder.tv_Message_Twitter.setTypeface(tf);
			}else{
				viewHolder.tv_Message_Twitter.setVisibility(View.GONE);
			}
			
			viewHolder.img_Icon_Twitter.setImageResource(R.drawable.twitter);
			
			imageLoader.displayImage(lists.get(position).getProfile_pic(),
					viewHolder.img_ProfilePic_Twitter, options,
					animateFirstListener);
		}
		else if(lists.get(position).getName().equals("YouTube"))
		{
			// YouTube rows mirror the Instagram branch: name, optional message from getRetweet,
			// profile picture with fade, and main picture with spinner.
			viewHolder.layout_Insta.setVisibility(View.GONE);			

			viewHolder.layout_Twitter.setVisibility(View.GONE);
			viewHolder.layout_Facebook.setVisibility(View.GONE);
			viewHolder.layout_Tumblr.setVisibility(View.GONE);
			viewHolder.layout_YouTube.setVisibility(View.VISIBLE);
			
			viewHolder.tv_name_youtube.setText(lists.get(position).getPinned_by());
			viewHolder.tv_name_youtube.setTypeface(tf);
			if(!lists.get(position).getRetweet().equals("null")){
				viewHolder.tv_Message_Youtube.setVisibility(View.VISIBLE);
				viewHolder.tv_Message_Youtube.setText(lists.get(position).getRetweet());
				viewHolder.tv_Message_Youtube.setTypeface(tf);
			}else{
				viewHolder.tv_Message_Youtube.setVisibility(View.GONE);
			}
			viewHolder.img_Icon_YouTube.setImageResource(R.drawable.youtube);

			imageLoader.displayImage(lists.get(position).getProfile_pic(),
					viewHolder.img_ProfilePic_YouTube, options,
					animateFirstListener);

			
			// Final copy of the holder for capture by the anonymous listener.
			final holder finalHolder = viewHolder;
			
			imageLoader.displayImage(lists.get(position).getPic(),
					viewHolder.img_pic_YouTube, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							finalHolder.spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							finalHolder.spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							finalHolder.spinner.setVisibility(View.GONE);
						}
					});
			
		}
		else if(lists.get(position).getName().equals("Facebook"))
		{
			// Facebook rows follow the same pattern as Instagram and YouTube, with the message
			// from getRetweet.
			viewHolder.layout_Insta.setVisibility(View.GONE);
			viewHolder.layout_Twitter.setVisibility(View.GONE);
			viewHolder.layout_Facebook.setVisibility(View.VISIBLE);
			viewHolder.layout_Tumblr.setVisibility(View.GONE);
			viewHolder.layout_YouTube.setVisibility(View.GONE);
			
			viewHolder.tv_Name_Facebook.setText(lists.get(position).getPinned_by());
			viewHolder.tv_Name_Facebook.setTypeface(tf);
			if(!(lists.get(position).getRetweet()).equals("null")){
				viewHolder.tv_Message_Facebook.setVisibility(View.VISIBLE);
				viewHolder.tv_Message_Facebook.setText(lists.get(position).getRetweet());
				viewHolder.tv_Message_Facebook.setTypeface(tf);
			}else{
				viewHolder.tv_Message_Facebook.setVisibility(View.GONE);
			}
			
			
			viewHolder.img_Icon_Facebook.setImageResource(R.drawable.facebook);
			
			imageLoader.displayImage(lists.get(position).getProfile_pic(),
					viewHolder.img_ProfilePic_Facebook, options,
					animateFirstListener);

			
			final holder finalHolder = viewHolder;
			
			imageLoader.displayImage(lists.get(position).getPic(),
					viewHolder.img_pic_Facebook, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							finalHolder.spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							finalHolder.spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							finalHolder.spinner.setVisibility(View.GONE);
						}
					});
			
		}
		else
		{
			// Reached for any name not matched above, so unknown platforms are rendered in the
			// Tumblr section.
			viewHolder.layout_Insta.setVisibility(View.GONE);
			viewHolder.layout_YouTube.setVisibility(View.GONE);
			viewHolder.layout_Twitter.setVisibility(View.GONE);
			viewHolder.layout_Facebook.setVisibility(View.GONE);
			viewHolder.layout_Tumblr.setVisibility(View.VISIBLE);
			
			viewHolder.tv_Name_Tumblr.setText(lists.get(position).getPinned_by());
			viewHolder.tv_Name_Tumblr.setTypeface(tf);
			
			// Tumblr message text also comes from getPic, and the text "null" hides the message
			// view.
			if(!(lists.get(position).getPic().equals("null"))){
				viewHolder.tv_Message_Tumblr.setVisibility(View.VISIBLE);
				// Html.fromHtml turns HTML markup in the text into styled spans instead of showing
				// the tags literally.
				viewHolder.tv_Message_Tumblr.setText(Html.fromHtml(lists.get(position).getPic()));
			viewHolder.tv_Message_Tumblr.setTypeface(tf);
			}else{
				viewHolder.tv_Message_Tumblr.setVisibility(View.GONE);
			}
			
			viewHolder.img_Icon_Tumblr.setImageResource(R.drawable.tumblr);
			
			imageLoader.displayImage(lists.get(position).getProfile_pic(),
					viewHolder.img_ProfilePic_Tumblr, options,
					animateFirstListener);
			
			// Final copy of the holder for capture by the anonymous listener.
			final holder finalHolder = viewHolder;
			
			imageLoader.displayImage(lists.get(position).getProfile_pic(),
					viewHolder.img_pic_Tumblr, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							finalHolder.spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							finalHolder.spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							finalHolder.spinner.setVisibility(View.GONE);
						}
					});
		}
		// Returns the possibly recycled row, now bound to this position.
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row. Each platform has a name and message TextView,
	 * profile, main and icon ImageViews, and a section layout.
	 */
	static class holder {

		TextView tv_Name_Insta, tv_Message_Insta;
		ImageView img_ProfilePic_Insta, img_pic_Insta, img_Icon_Insta;
		LinearLayout layout_Insta;
		/**
		 * One progress bar per row, shared by every platform section. Only the main picture loads
		 * toggle it.
		 */
		ProgressBar spinner;

		TextView tv_Name_Twitter, tv_Message_Twitter;
		ImageView img_ProfilePic_Twitter, img_pic_Twitter, img_Icon_Twitter;
		LinearLayout layout_Twitter;

		TextView tv_Name_Facebook, tv_Message_Facebook;
		ImageView img_ProfilePic_Facebook, img_pic_Facebook, img_Icon_Facebook;
		LinearLayout layout_Facebook;

		TextView tv_Name_Tumblr, tv_Message_Tumblr;
		ImageView img_ProfilePic_Tumblr, img_pic_Tumblr, img_Icon_Tumblr;
		LinearLayout layout_Tumblr;

		TextView tv_Message_Youtube, tv_name_youtube;
		ImageView img_ProfilePic_YouTube, img_pic_YouTube, img_Icon_YouTube;
		LinearLayout layout_YouTube;
	}

	/**
	 * Makes a profile picture fade in the first time its URI completes loading. Later loads of the
	 * same URI, such as a cache hit on a recycled row, appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so shared across all instances and safe for callbacks on
		 * different threads. Each distinct URI is added once and nothing in this class removes
		 * entries.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A completed load with a null bitmap is skipped, so that URI stays unrecorded and can
			// still fade in later.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains on a LinkedList is a linear scan, so each completion costs time in
				// proportion to the number of URIs seen so far.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the already displayed bitmap in over 500 milliseconds, then records
					// the URI so it is not animated again.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
