package com.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK's Session, which is not rebuilt here: no session ever opens, so each
 * attempt ends in a failed login.
 */
public class Session {

	private final SessionState state = SessionState.CLOSED_LOGIN_FAILED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		// Fails at once; the SDK calls back as the session's state changes.
		callback.call(session, session.state, new Exception("Facebook sign-in is not available"));
		return session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public String getAccessToken() {
		return null;
	}
}
