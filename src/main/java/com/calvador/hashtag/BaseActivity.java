package com.calvador.hashtag;

import android.app.Activity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's activities; holds the image loader that HashActivity hands to each feed.
 */
public class BaseActivity extends Activity {

	/**
	 * Every activity shares the one loader that ImageLoader.getInstance returns.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
