/*
 * Shows a detail screen for one channel passed in the launching intent, displaying its name and
 * letting the user open its link in another app or go back. onCreate counts launches in default
 * preferences, sets up the rating prompt and two ad banners, then runs initView, initData and
 * setListener in that order, because the later two use the views the first looks up. One shared
 * click listener routes both buttons by view id, and showMessage reports a missing link and leaves
 * the screen once dismissed.
 */
package com.app.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.addpckg.InertialAdd;
import com.app.indiantv.R;
import com.app.model.ChannelModel;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.tjeannin.apprate.AppRate;

public class VideoDetail extends InertialAdd {

	private ImageView detailImage = null;
	private Button btnplay = null;
	private TextView description = null;
	private TextView title = null;
	private ImageButton btnHome = null;
	private ChannelModel modelInfo = null;
	private final Handler mTwitterHandler = new Handler();
	/**
	 * Preference key under which onCreate stores how many times this screen has been created.
	 */
	private static final String LUNCH_COUNT = "lunch_count";
	private int lunchCount;
	private SharedPreferences sharedPreferences;
	String twitterMessage;

	public static SharedPreferences prefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ////////////apprate library////////////
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		lunchCount = sharedPreferences.getInt(LUNCH_COUNT, 0);
		// Read, increment, write back: a first launch finds no stored value, reads 0 and stores 1.
		lunchCount++;
		sharedPreferences.edit().putInt(LUNCH_COUNT, lunchCount).commit();
		// Both thresholds are zero, so no minimum days or launches hold the rating prompt back.
		new AppRate(this).setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(0).setShowIfAppHasCrashed(false).init();
		setContentView(R.layout.videodetailxml);
		
        AdView adview = (AdView) findViewById(R.id.adView);
        AdRequest re = new AdRequest();
        adview.loadAd(re);
        
        AdView adview1 = (AdView) findViewById(R.id.adView1);
        AdRequest re1 = new AdRequest();
        adview1.loadAd(re1);
        
		initView();
		initData();
		setListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		btnHome = (ImageButton) findViewById(R.id.btnHome);
		detailImage = (ImageView) findViewById(R.id.detailImage);
		btnplay = (Button) findViewById(R.id.btnplay);
		description = (TextView) findViewById(R.id.description);
	}

	private void initData() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing extra leaves modelInfo null, so the title stays unset and the play button
		// falls through to the error dialog.
		modelInfo = (ChannelModel) getIntent().getSerializableExtra(
				"channelObj");
		if (modelInfo != null) {
			title.setText(modelInfo.getName());
		}
	}

	private void setListener() {
		btnplay.setOnClickListener(click);
		btnHome.setOnClickListener(click);

	}

	public View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btnHome:
				onBackPressed();
				break;
			case R.id.btnplay:
				Log.e("success", "in click listener");
				// Without a model or a link, the user gets the dialog instead of an intent.
				if (modelInfo != null && modelInfo.getLink_url() != null) {
					// ACTION_VIEW lets the system pick whichever installed app handles the URL.
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(modelInfo.getLink_url()));
					startActivity(intent);

				} else {
					showMessage("Sorry!!", "No Video Found,Please try Another Video.");
				}
				break;
			}
		}
	};
	public void showMessage(String title,String msg)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle(title);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Closing the dialog also leaves this screen, so a channel without a link sends
				// the user back to the previous screen.
				onBackPressed();
			}
		});
		Dialog dialog=builder.create();
		dialog.show();
	}
}
