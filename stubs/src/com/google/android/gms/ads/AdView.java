package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' AdView, which is not rebuilt here: a plain view that keeps what it
 * is told and serves no ad, reaching no network.
 */
public class AdView extends View {

	/**
	 * The SDK's AdView has no such public fields.
	 */
	public AdSize adSize;
	public String adUnitId;
	public AdRequest request;
	public boolean paused, destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void resume() {
		paused = false;
	}

	public void pause() {
		paused = true;
	}

	public void destroy() {
		destroyed = true;
	}
}
