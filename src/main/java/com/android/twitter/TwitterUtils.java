/*
 * Sends a tweet signed with OAuth 1.0a, using the app's consumer key and the access token and
 * secret stored in SharedPreferences under oauth_token and oauth_token_secret. isAuthenticated
 * checks that both are stored. sendTweet picks the plain or the media endpoint under api(), signs
 * the post, sends it and throws on any answer outside 2xx. api() is read on each call, so the
 * twitter.api property only has to be set before the send.
 */
package com.android.twitter;

import android.content.ContentResolver;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class TwitterUtils {

	/**
	 * The address of Twitter's API, from the system property "twitter.api", so that a run can
	 * point it at another server.
	 */
	public static String api() {
		return System.getProperty("twitter.api", "http://api.twitter.com");
	}

	// True once PrepareRequestTokenActivity has stored an access token and its secret.
	public static boolean isAuthenticated(SharedPreferences prefs) {
		return !"".equals(prefs.getString("oauth_token", ""))
				&& !"".equals(prefs.getString("oauth_token_secret", ""));
	}

	public static void sendTweet(SharedPreferences prefs, String msg,
			ContentResolver resolver) throws Exception {
		// An empty fileName makes the other overload take the plain update path.
		sendTweet(prefs, msg, "");
	}

	/**
	 * Posts msg with the stored access token, with the file fileName as its media when that is
	 * not empty. Throws when Twitter does not answer with a success.
	 */
	public static void sendTweet(SharedPreferences prefs, String msg,
			String fileName) throws Exception {
		CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(
				PrepareRequestTokenActivity.CONSUMER_KEY,
				PrepareRequestTokenActivity.CONSUMER_SECRET);
		// Missing keys give empty strings. The post is still signed and sent, and a refusal then
		// throws below.
		consumer.setTokenWithSecret(prefs.getString("oauth_token", ""),
				prefs.getString("oauth_token_secret", ""));

		HttpPost post;
		if (fileName != null && !"".equals(fileName)) {
			post = new HttpPost(api() + "/1.1/statuses/update_with_media.json");
			// The status is sent as UTF-8 text/plain so that non-ASCII characters survive in the
			// multipart body.
			post.setEntity(MultipartEntityBuilder.create()
					.addTextBody("status", msg, ContentType.create("text/plain", "UTF-8"))
					.addBinaryBody("media[]", new File(fileName)).build());
		} else {
			post = new HttpPost(api() + "/1.1/statuses/update.json");
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("status", msg));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		}
		// Signing must follow setEntity: signpost adds form-encoded body params to the signature,
		// while a multipart body stays out of it.
		consumer.sign(post);

		// DefaultHttpClient, as signpost's provider uses: newer clients clash with the
		// org.apache.http classes that Android itself holds.
		HttpResponse response = new DefaultHttpClient().execute(post);
		int status = response.getStatusLine().getStatusCode();
		// Any 2xx passes. A 401, for example, throws with the status line in the message.
		if (status < 200 || status >= 300) {
			throw new Exception("Tweet refused: " + response.getStatusLine());
		}
	}
}
