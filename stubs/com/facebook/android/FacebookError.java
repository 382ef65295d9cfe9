/*
 * Stand-in for the Facebook SDK: an error that Facebook answers. The stand-in raises none.
 */
package com.facebook.android;

/**
 * Empty here, unlike the SDK's FacebookError, which carries a message, an error type and a code.
 */
public class FacebookError extends RuntimeException {
}
