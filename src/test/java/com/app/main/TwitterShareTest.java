/*
 * Runs the Twitter sign-in and tweet flow end to end against a TwitterStandIn that each test
 * starts, reached through the twitter.api property that TwitterUtils.api() reads. signInScreen and
 * approve play the user, and each test then hands the callback to the app and checks the stored
 * token and the statuses TwitterStandIn received.
 */
package com.app.main;

import static com.app.main.Screens.await;
import static com.app.main.Screens.startMainMenu;
import static com.app.main.Screens.tapMenuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.android.twitter.PrepareRequestTokenActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import twitterstandin.TwitterStandIn;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {

	private static final String MESSAGE =
			"Check out INDIAN LIVE TV FREEApp on https://play.google.com/store/apps/details?id=com.app.tv";

	private TwitterStandIn twitter;

	@Before
	public void startTwitter() throws Exception {
		twitter = new TwitterStandIn(0);
		// Set before any screen starts, because api() reads the property on each request.
		System.setProperty("twitter.api", "http://127.0.0.1:" + twitter.port());
	}

	@After
	public void stopTwitter() {
		twitter.stop();
		System.clearProperty("twitter.api");
	}

	// Side-menu row 1, not signed in: the sign-in screen, once it shows the authorize page.
	private static ActivityController<PrepareRequestTokenActivity> signInScreen()
			throws Exception {
		MainMenu menu = startMainMenu();
		tapMenuRow(menu, 1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ActivityController<PrepareRequestTokenActivity> screen = Robolectric
				.buildActivity(PrepareRequestTokenActivity.class, intent).setup();
		// The authorize page loads later, so await runs the main looper until the WebView has been
		// told to load a URL.
		await(() -> shadowOf(screen.get().m_webView).getLastLoadedUrl() != null);
		return screen;
	}

	// The user approves on the authorize page, which redirects to the app's callback.
	private static String approve(PrepareRequestTokenActivity screen) throws Exception {
		String page = shadowOf(screen.m_webView).getLastLoadedUrl();
		HttpURLConnection approval = (HttpURLConnection) new URL(page).openConnection();
		// Redirects are not followed, so the Location header, which holds the app's callback
		// address, can be read instead of fetched.
		approval.setInstanceFollowRedirects(false);
		return approval.getHeaderField("Location");
	}

	private static String storedToken() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("oauth_token", "");
	}

	@Test
	public void theCallbackInTheWebViewStoresTheAccessTokenAndTweets() throws Exception {
		PrepareRequestTokenActivity screen = signInScreen().get();
		String callback = approve(screen);
		// Calls the WebView client's shouldOverrideUrlLoading by hand, as a WebView would when the
		// page redirects to the callback.
		shadowOf(screen.m_webView).getWebViewClient()
				.shouldOverrideUrlLoading(screen.m_webView, callback);
		await(() -> twitter.statuses().size() == 1);
		assertEquals(MESSAGE, twitter.statuses().get(0));
		assertTrue(storedToken().startsWith("access-"));
	}

	@Test
	public void theCallbackAsANewIntentStoresTheAccessTokenAndTweets() throws Exception {
		ActivityController<PrepareRequestTokenActivity> screen = signInScreen();
		String callback = approve(screen.get());
		// Delivers the callback as a VIEW intent to the running screen, the other route by which
		// the app can receive it.
		screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		await(() -> twitter.statuses().size() == 1);
		assertEquals(MESSAGE, twitter.statuses().get(0));
		assertTrue(storedToken().startsWith("access-"));
	}

	@Test
	public void signedInRowOneTweetsAtOnceAndARefusedTweetSaysNotSent() throws Exception {
		// Runs the first test's flow to get signed in with one status recorded, so two are
		// expected after the next tap.
		theCallbackInTheWebViewStoresTheAccessTokenAndTweets();
		MainMenu menu = startMainMenu();
		tapMenuRow(menu, 1);
		// Row 1 with a stored token tweets straight away, without a sign-in screen. await waits
		// for the result toast.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Tweet sent !", ShadowToast.getTextOfLatestToast());
		assertEquals(2, twitter.statuses().size());

		ShadowToast.reset();
		// commit writes synchronously, so the next tap reads the changed token. A token that
		// TwitterStandIn does not know must be refused, so the count stays at 2.
		PreferenceManager.getDefaultSharedPreferences(menu).edit()
				.putString("oauth_token", "revoked").commit();
		tapMenuRow(menu, 1);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Tweet not sent !", ShadowToast.getTextOfLatestToast());
		assertEquals(2, twitter.statuses().size());
	}
}
