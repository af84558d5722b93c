package com.facebook;

import com.facebook.model.GraphUser;

/**
 * Stand-in for the Facebook SDK's Request: with no open session there is no user to fetch.
 */
public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
		// Calls back at once with no user; the SDK calls back later.
		callback.onCompleted(null, new Response());
	}
}
