package com.facebook.model;

/**
 * Stand-in for the Facebook SDK's GraphUser.
 */
public interface GraphUser {
	/**
	 * The SDK's GraphUser has many more getters.
	 */
	String getId();

	String getName();
}
