/*
 * Reads both extras only in onCreate, so a later intent does not change the page shown.
 */
package com.app.webpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.app.indiantv.R;

/**
 * Shows a web page: the extra "title" as its title and the extra "url" in its WebView. The back
 * button goes back.
 */
public class Webview extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must contain titleView, powered_webview1 and backbtn, or the casts and calls
		// below fail.
		setContentView(R.layout.powered_by);

		TextView title = (TextView) findViewById(R.id.titleView);
		title.setText(getIntent().getStringExtra("title"));

		WebView webView = (WebView) findViewById(R.id.powered_webview1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));

		Button back = (Button) findViewById(R.id.backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The default onBackPressed finishes this activity and returns to the screen that
				// opened it.
				onBackPressed();
			}
		});
	}
}
