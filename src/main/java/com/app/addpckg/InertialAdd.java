/*
 * Shows an in-position Vserv ad eight seconds after the activity is created. The lifecycle
 * callbacks pause, resume or drop the refresh of controller, and each one acts only when
 * controller is non-null.
 */
package com.app.addpckg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import mobi.vserv.android.ads.VservAd;
import mobi.vserv.android.ads.VservController;
import mobi.vserv.android.ads.VservManager;

public class InertialAdd extends Activity{

	public VservAd adObject;
	
	public VservController controller;
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread. Only message 0 does anything.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 0:
				
				basicBillBoardAd();
				
				break;

			default:
				break;
			}
			
		}
	};
	
	Context context;
	
	Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		// Timer runs its task on its own background thread, which is why the task only sends a
		// message instead of showing the ad itself.
		timer = new Timer();
		
		// Show the ad after a delay, on the UI thread via mHandler
		timer.schedule( new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, 8000);
		
		
	}
	
	private void basicBillBoardAd() {

		// Any earlier controller stops refreshing and is dropped before a new ad is requested.
		if (controller != null) {
			controller.stopRefresh();
			controller = null;
		}
		
		VservManager vservManager = VservManager.getInstance(
				context);
		
		vservManager.setShowAt("in");
		
		vservManager.displayAd("8931");
	}

	@Override
	protected void onStart() {
		if (controller != null) {
			controller.resumeRefresh();
		}
		super.onStart();

	}

	@Override
	protected void onStop() {
		if (controller != null) {
			controller.stopRefresh();
		}
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// The delayed ad must not fire once the activity is gone
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (controller != null) {
			controller.stopRefresh();
			controller = null;
		}
		super.onBackPressed();
	}
	
	
}
