/*
 * Stand-in for the Facebook SDK: an error of a dialog. The stand-in's dialog raises none.
 */
package com.facebook.android;

/**
 * Empty here, unlike the SDK's DialogError, which carries a message, an error code and a failing
 * URL.
 */
public class DialogError extends Exception {
}
