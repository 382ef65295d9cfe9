/*
 * Stand-in for Google's AdMob SDK: a banner ad request, with no targeting.
 */
package com.google.ads;

public class AdRequest {
}
