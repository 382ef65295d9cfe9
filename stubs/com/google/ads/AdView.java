/*
 * Stand-in for Google's AdMob SDK banner, which no registry serves: an empty view that layouts
 * inflate. It fetches no ad; each ad request is logged with the view's id.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner requested: "
				+ getResources().getResourceEntryName(getId()));
	}
}
