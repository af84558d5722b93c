/*
 * Wraps blocking HTTP calls to a JSON web service. Three GET helpers fetch a URL and return the
 * body as a JSONObject, a JSONArray or a raw String, and one POST helper sends a JSONObject as a
 * multipart field and parses the reply as a JSONObject. Each call builds its own client with the
 * two timeouts below, so calls share no connection state and need no particular order. Errors are
 * logged and swallowed rather than thrown, so callers see failure only as a null result or an
 * empty string.
 */
package com.calvador.hashtag;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSConnector {

	/**
	 * Milliseconds allowed to establish the connection, applied through setConnectionTimeout.
	 */
	public static final int CONNECTION_TIMEOUT = 10000;
	/**
	 * Milliseconds the socket may wait for data once connected (SO_TIMEOUT). A stalled response
	 * raises an IOException that the callers log.
	 */
	public static final int WAIT_RESPONSE_TIMEOUT = 30000;
	

	/**
	 * Returns null when the body is the literal text null or is not a JSON object. A failed
	 * request leaves an empty buffer, which also fails parsing and so also yields null.
	 */
	public static JSONObject getRequest(String myUrl) {
		
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, WAIT_RESPONSE_TIMEOUT);
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpGet getRequest = new HttpGet();
		StringBuffer buff = new StringBuffer("");
		try {
			getRequest.setURI(new URI(myUrl));
			HttpResponse response = client.execute(getRequest);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			String line = "";
			// readLine drops line terminators, so a multi-line body is joined into one string.
			// JSON parsing is unaffected because newlines are only whitespace between tokens.
			while ((line = in.readLine()) != null) {
				buff.append(line);
			}
			// Skipped when reading throws; the finally below releases the connection on that path.
			in.close();
		}
		catch (URISyntaxException use) {
			Log.e("WSConnector::getReponseJson 1=>", use.toString());		
		}
		catch (ClientProtocolException cpe) {
			Log.e("WSConnector::getReponseJson 2=>", cpe.toString());
		}
		catch (IOException ioe) {
			Log.e("WSConnector::getReponseJson 3=>", ioe.toString());
		}
		catch (Exception ex) {
			// Catches any other failure, such as a runtime exception while reading the response.
			// buff keeps whatever was appended before the failure.
			Log.e("WSConnector::getReponseJson 4=>", ex.toString());
		}
		finally {
			// Runs on every path, releasing the connections of the client created for this call
			// alone.
			client.getConnectionManager().shutdown();
		}

		String json = buff.toString();
		Log.e("WSConnector :: json ", json);
		JSONObject jsonObj = null;
		// A body of exactly null is treated as no object without parsing. Any other text,
		// including an empty buffer, goes to the parser.
		if (json == null || json.equals("null")) return jsonObj;
		
		
        try
        {
        	jsonObj = new JSONObject(json);
        }
        catch (JSONException e) 
        {
			Log.e("WSConnector::getReponseJson 5 =>", e.getMessage());

        }
	
		
		return jsonObj;
	}
	
	/**
	 * Same flow as getRequest, but the body is parsed as a JSONArray. For example, a body of [1,2]
	 * yields a two-element array, while an object body fails parsing and returns null.
	 */
	public static JSONArray getJsonArray(String myUrl) {
		
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, WAIT_RESPONSE_TIMEOUT);
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpGet getRequest = new HttpGet();
		StringBuffer buff = new StringBuffer("");
		try {
			getRequest.setURI(new URI(myUrl));
			HttpResponse response = client.execute(getRequest);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			String line = "";
			while ((line = in.readLine()) != null) {
				buff.append(line);
			}
			in.close();
		}
		catch (URISyntaxException use) {
			Log.e("WSConnector::getReponseJson 1=>", use.toString());		
		}
		catch (ClientProtocolException cpe) {
			Log.e("WSConnector::getReponseJson 2=>", cpe.toString());
		}
		catch (IOException ioe) {
			Log.e("WSConnector::getReponseJson 3=>", ioe.toString());
		}
		catch (Exception ex) {
			Log.e("WSConnector::getReponseJson 4=>", ex.toString());
		}
		finally {
			client.getConnectionManager().shutdown();
		}

		String json = buff.toString();
		Log.d("WSConnector :: json ", json);
		JSONArray jsonArray = null;
		if (json == null || json.equals("null")) return jsonArray;
		
		
        try
        {
        	jsonArray = new JSONArray(json);
        }
        catch (JSONException e) 
        {
			Log.e("WSConnector::getReponseJson 5 =>", e.getMessage());

        }
	
		
		return jsonArray;
	}


	/**
	 * Sends jsonObj's text as a single multipart part named userinfo and parses the reply as a
	 * JSONObject. A null jsonObj throws at toString inside the try and is logged. That leaves
	 * response_str null, so the method returns null.
	 */
	public static JSONObject postRequest(JSONObject jsonObj, String myUrl) {
		String response_str = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, WAIT_RESPONSE_TIMEOUT);
			HttpClient client = new DefaultHttpClient(httpParameters);
			
			// Building a post object with the url and the parameter you want to send
			MultipartEntity reqEntity = new MultipartEntity();
			StringBody jsonObj_str = new StringBody(jsonObj.toString());
			reqEntity.addPart("userinfo", jsonObj_str);
			HttpPost post = new HttpPost(myUrl);
			
            post.setEntity(reqEntity);

			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();
			// Reads the whole reply as text. Any failure up to this point jumps to the catch with
			// response_str still null.
			response_str = EntityUtils.toString(resEntity);


			if (resEntity != null) {
				Log.e("postRequest =>", ""+response_str);
			} else {
				Log.e("postRequest =>", "null");
			}
			
		} catch (Exception ex) {
			Log.e("Debug", "error: " + ex.getMessage(), ex);

		}
		JSONObject json = null;
		// A null or empty reply returns null. A non-JSON reply also returns null, because the
		// parse exception below is ignored.
		if (response_str == null || response_str.equals("")){
			Log.e("JSONObject =>", ""+json);
		}
		else {
			try {
				json = new JSONObject(response_str);
				Log.e("JSONObject =>", ""+json);

			} catch (Exception ex) {

			}
		}
		return json;
	}
	

	
	/**
	 * Returns the raw body text with line breaks removed, or an empty string when the request
	 * fails before any data is read.
	 */
	public static String getRequestByString(String myUrl) {
		
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, WAIT_RESPONSE_TIMEOUT);
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpGet getRequest = new HttpGet();
		StringBuffer buff = new StringBuffer("");
		try {
			getRequest.setURI(new URI(myUrl));
			HttpResponse response = client.execute(getRequest);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));

			String line = "";
			while ((line = in.readLine()) != null) {
				buff.append(line);
			}
			in.close();
		}
		catch (URISyntaxException use) {
			Log.e("WSConnector::getReponseJson 1=>", use.toString());		
		}
		catch (ClientProtocolException cpe) {
			Log.e("WSConnector::getReponseJson 2=>", cpe.toString());
		}
		catch (IOException ioe) {
			Log.e("WSConnector::getReponseJson 3=>", ioe.toString());
			// Discards a partly read body, so an IOException mid-stream yields an empty string
			// rather than truncated text. The other catch branches keep whatever was appended.
			buff.setLength(0);
		}
		catch (Exception ex) {
			Log.e("WSConnector::getReponseJson 4=>", ex.toString());
		}
		finally {
			client.getConnectionManager().shutdown();
		}

		String json = buff.toString();
		
		return json;
	}
	
}
