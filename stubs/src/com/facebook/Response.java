package com.facebook;

/**
 * Stand-in for the Facebook SDK's Response.
 */
public class Response {
}
