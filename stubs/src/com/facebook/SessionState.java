package com.facebook;

/**
 * Stand-in for the Facebook SDK's SessionState.
 */
public enum SessionState {
	/**
	 * The SDK has more states than these two.
	 */
	OPENED, CLOSED_LOGIN_FAILED
}
