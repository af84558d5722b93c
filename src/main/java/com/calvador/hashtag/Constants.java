/*
 * Holds endpoint URL strings for tag searches on several web services, kept as public static
 * fields. None of them is final, so any class in the program can read or reassign them at run
 * time.
 */
package com.calvador.hashtag;

public class Constants {

	// -------------------------------Twitter------------------------------
	public static String twiiter_api = "https://api.twitter.com/1.1/search/tweets.json?q=#tag&count=20&result_type=recent";

	// ------------------------------Tumbler------------------------------
	public static String tumbler_api = "http://api.tumblr.com/v2/tagged?tag=/time/&api_key=YOUR_TUMBLR_API_KEY";

	// ------------------------------Instagram------------------------------
	public static String instagram_api = "https://api.instagram.com/v1/tags/time/media/recent?callback=?&client_id=YOUR_INSTAGRAM_CLIENT_ID";
	
	public static String api = "http://hashtag.example/api/?searchh=lbo";
}
