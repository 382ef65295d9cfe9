/*
 * Shows a start-position ad from the Vserv SDK as soon as the activity is created, with no layout
 * of its own.
 */
package com.app.addpckg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import mobi.vserv.android.ads.VservManager;

public class AddstartActivity extends Activity{

	private Button midAdButton;

	Context context;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		VservManager vservManager = VservManager.getInstance(context);
		vservManager.setShowAt("start");
		// The following ad is not prefetched.
		vservManager.setCacheNextAd(false);
		vservManager.displayAd("8931");

	}
	
	
	
}
