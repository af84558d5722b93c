/*
 * Builds its view in code: onCreateView makes a WebView for the hosting activity and starts
 * loading the url given to the constructor, while the no-argument constructor leaves url unset.
 */
package com.calvador.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows one web page.
 */
public class WebFragment extends Fragment {

	String url;

	public WebFragment() {
	}

	public WebFragment(String url) {
		this.url = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.loadUrl(url);
		return webView;
	}
}
