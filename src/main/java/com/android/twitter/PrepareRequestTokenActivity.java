/*
 * Runs a three-legged OAuth sign-in inside a WebView, then posts a tweet from the signed-in
 * account. onCreate builds the Signpost consumer and provider and wires the views. A background
 * thread then fetches a request token and hands the authorize URL to the UI thread through
 * mTwitterHandler, and the WebView loads it. When the page redirects to the x-oauthflow-twitter
 * callback, CustomWebViewClient or onNewIntent trades the oauth_verifier for an access token and
 * stores the token pair in the default SharedPreferences. It then sends the tweet_msg and optional
 * fileName extras of the launching intent. Both legs must use the same consumer and provider,
 * because the request token set on them in the first leg is needed for the second.
 */
package com.android.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.indiantv.R;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

public class PrepareRequestTokenActivity extends Activity {

	final String TAG = getClass().getName();

	/**
	 * Assigned in onCreate. The callback thread in CustomWebViewClient writes the access token
	 * through this static field, so it must be set before any callback is handled.
	 */
	public static SharedPreferences prefs;

	static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

	/**
	 * Holds the request token once initData's thread has run, and the access token after the
	 * callback. Every leg of the flow shares this one instance.
	 */
	private OAuthConsumer consumer;

	private OAuthProvider provider;

	public Button m_btnBack;
	public EditText m_editZipCode;
	public TextView m_txtTitle;

	public String m_strCurrentAddress;

	public WebView m_webView;

	private final int SHARE_DIALOG = 3;
	private final int ZIPCODE_DIALOG = 0;

	private double my_lat = 0, my_lng = 0;

	private ImageView m_imageHeader;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// One try covers every setup step, so the first failure logs and skips the rest. For
		// example, if initView throws, initData and setListener never run.
		try {
			consumer = new CommonsHttpOAuthConsumer(
					CONSUMER_KEY,
					CONSUMER_SECRET);

			// All three OAuth endpoints hang off the same base taken from TwitterUtils.api().
			provider = new CommonsHttpOAuthProvider(
					TwitterUtils.api() + "/oauth/request_token",
					TwitterUtils.api() + "/oauth/access_token",
					TwitterUtils.api() + "/oauth/authorize");

			prefs = PreferenceManager.getDefaultSharedPreferences(this);

			// requestWindowFeature must run before setContentView or the framework throws. It
			// enables the title-bar progress that the WebChromeClient drives.
			requestWindowFeature(Window.FEATURE_PROGRESS);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.powered_by);

			// initView has to come first, because setListener uses m_btnBack and the runnable
			// posted by initData uses m_webView and m_txtTitle, all null until found.
			initView();

			initData();

			setListener();

		} catch (Exception e) {
			Log.e(TAG, "Error creating consumer / provider", e);
		}

		Log.i(TAG, "Starting task to retrieve request token.");

	}

	void thanks() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Thanks for sharing");

		builder.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				String negative = "";

				if (negative.equals("Thanks for sharing")) {
					PrepareRequestTokenActivity.this.finish();
				}

				dialog.dismiss();

			}

		});

		Dialog dialog = builder.create();

		dialog.show();
	}

	public void setListener() {
		m_btnBack.setOnClickListener(m_click);

	}

	/**
	 * Only the back button is handled. Clicks from any other view fall through to the default case
	 * and do nothing.
	 */
	public View.OnClickListener m_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backbtn:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Created during field initialisation on the UI thread, so runnables posted to it run on the
	 * UI thread. The request-token thread relies on this to touch views.
	 */
	private final Handler mTwitterHandler = new Handler();
	/**
	 * Written by the request-token thread and read by mUpdateTwitterNotification only after the
	 * post to mTwitterHandler, which orders the read after the write.
	 */
	String url;

	public void initData() throws Exception {

		// Fetch the request token off the UI thread, then load the authorize page
		new Thread() {
			public void run() {
				try {
					// This blocking network call sets the request token on consumer and returns
					// the authorize page URL carrying that token. The callback URI is where the
					// service redirects once the user approves.
					url = provider.retrieveRequestToken(consumer,
							"x-oauthflow-twitter://callback");

					mTwitterHandler.post(mUpdateTwitterNotification);

				} catch (Exception ex) {
					ex.printStackTrace();
					// On any failure there is no page to show, so the UI thread shows a toast and
					// closes the activity.
					mTwitterHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(getBaseContext(), "Twitter not reachable !",
									Toast.LENGTH_LONG).show();
							finish();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Runs on the UI thread, posted by the request-token thread once url holds the authorize page.
	 */
	final Runnable mUpdateTwitterNotification = new Runnable() {
		public void run() {

			m_txtTitle.setText("Twitter");

			m_webView.getSettings().setJavaScriptEnabled(true);
			m_webView.loadUrl(url);

			m_webView.getSettings().setDomStorageEnabled(true);
			m_webView.setClickable(true);
			m_webView.setFocusable(true);
			m_webView.requestFocus(View.FOCUS_DOWN);
			// Takes focus on touch down or up so the page's text fields can receive keyboard
			// input. Returning false lets the WebView still handle the touch itself.
			m_webView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!view.hasFocus()) {
							view.requestFocus();
						}
						break;
					}
					return false;
				}
			});

			m_webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);

					// The WebView reports 0 to 100, while the window progress bar expects 0 to
					// 10000, so a page at 50 percent sets 5000.
					setProgress(newProgress * 100);
				}
			});

			m_webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

			m_webView.setInitialScale(50);
		}
	};

	public void initView() {

		m_btnBack = (Button) findViewById(R.id.backbtn);
		m_txtTitle = (TextView) findViewById(R.id.titleView);

		m_webView = (WebView) findViewById(R.id.powered_webview1);
		// Installed before any page loads, so the callback redirect is caught by
		// shouldOverrideUrlLoading.
		m_webView.setWebViewClient(new CustomWebViewClient());

	}

	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		Uri uri = intent.getData();
		// Only URIs with the OAuth callback scheme start the token exchange. Any other intent is
		// ignored.
		if (uri != null && uri.getScheme().equals("x-oauthflow-twitter")) {
			Log.i(TAG, "Callback received : " + uri.getScheme());
			Log.i(TAG, "Retrieving Access Token");
			// The exchange runs asynchronously, and finish is called straight after without
			// waiting for it.
			new RetrieveAccessTokenTask(this, consumer, provider, prefs)
					.execute(uri);
			finish();

		}

	}

	/**
	 * Repeats the token exchange and tweet steps of CustomWebViewClient off the UI thread, for
	 * callbacks delivered through onNewIntent.
	 */
	public class RetrieveAccessTokenTask extends AsyncTask<Uri, Void, Void> {

		private Context context;
		private OAuthProvider provider;
		private OAuthConsumer consumer;
		private SharedPreferences prefs;

		public RetrieveAccessTokenTask(Context context, OAuthConsumer consumer,
				OAuthProvider provider, SharedPreferences prefs) {
			this.context = context;
			this.consumer = consumer;
			this.provider = provider;
			this.prefs = prefs;
		}

		/**
		 * Retrieve the oauth_verifier, and store the oauth and
		 * oauth_token_secret for future API calls.
		 */
		@Override
		protected Void doInBackground(Uri... params) {
			// Only the first URI passed to execute is used.
			final Uri uri = params[0];
			final String oauth_verifier = uri
					.getQueryParameter("oauth_verifier");

			try {

				provider.retrieveAccessToken(consumer, oauth_verifier);

				// commit writes synchronously, so the reads just below already see the new token
				// and secret.
				final SharedPreferences.Editor edit = prefs.edit();
				edit.putString("oauth_token", consumer.getToken());
				edit.putString("oauth_token_secret",
						consumer.getTokenSecret());
				edit.commit();

				String token = prefs.getString("oauth_token", "");
				String secret = prefs.getString("oauth_token_secret", "");

				// Sets the stored pair back on consumer. An empty string is used for either value
				// when it is missing.
				consumer.setTokenWithSecret(token, secret);

				executeAfterAccessTokenRetrieval();
				

			} catch (Exception e) {
				Log.e(TAG, "OAuth - Access Token Retrieval Error", e);
			}

			return null;
		}

		private void executeAfterAccessTokenRetrieval() {

			// The message and optional attachment name come from the intent that started the
			// activity, not from the callback URI.
			String msg = getIntent().getExtras().getString("tweet_msg");
			String fileName=getIntent().getExtras().getString("fileName");
			try {
				
				// A null or empty fileName selects the sendTweet overload that takes the
				// ContentResolver.
				if(fileName != null && !"".equalsIgnoreCase(fileName)){
					TwitterUtils.sendTweet(prefs, msg,fileName);
				}else{
					TwitterUtils.sendTweet(prefs, msg,getContentResolver());
				}								        

			} catch (Exception e) {
				Log.e(TAG, "OAuth - Error sending to Twitter", e);
			}

		}
	}

	private class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Intercept the OAuth callback instead of letting the WebView load it
			if (url.startsWith("x-oauthflow-twitter://callback")) {
				try {
					Uri uri = Uri.parse(url);

					// The verifier is read on the UI thread before the network thread starts.
					final String oauth_verifier = uri
							.getQueryParameter("oauth_verifier");
					
					// The access token is stored and the tweet sent only once
					// retrieveAccessToken has returned it.
					new Thread(new Runnable() {					
						// Network calls cannot run on the UI thread, so the token exchange and the
						// tweet run on a fresh thread.
						@Override
						public void run() {
							try {
								provider.retrieveAccessToken(
										consumer,
										oauth_verifier);

								final SharedPreferences.Editor edit = prefs.edit();
								edit.putString("oauth_token", consumer.getToken());
								edit.putString("oauth_token_secret",
										consumer.getTokenSecret());
								edit.commit();

								String token = prefs.getString("oauth_token", "");
								String secret = prefs.getString("oauth_token_secret",
										"");

								consumer.setTokenWithSecret(token, secret);
					
								String msg = getIntent().getExtras().getString("tweet_msg");
								String fileName=getIntent().getExtras().getString("fileName");
								if(fileName != null && !"".equalsIgnoreCase(fileName)){
									TwitterUtils.sendTweet(prefs, msg,fileName);
								}else{
									// With no file name, an empty string goes to the file
									// overload, unlike RetrieveAccessTokenTask, which uses the
									// ContentResolver overload.
									TwitterUtils.sendTweet(prefs, msg,"");
								}							        
							} catch (Exception e) {
								Log.e(TAG, "OAuth - Access Token Retrieval Error", e);
							}
						}
					}).start();					
				} catch (Exception e) {
					Log.e(TAG, "OAuth - Access Token Retrieval Error", e);
				}
				// The activity closes at once, while the started thread keeps using consumer,
				// provider and prefs.
				finish();

			} else {
				// Every other URL loads in the same WebView. Returning true in both branches means
				// the WebView never navigates by itself.
				view.loadUrl(url);
			}

			return true;
		}
	}
}
