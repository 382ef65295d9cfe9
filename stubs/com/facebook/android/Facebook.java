/*
 * Stand-in for the Facebook SDK, which no registry serves, and its social service: dialog() shows
 * the post in a plain AlertDialog instead of Facebook's web dialog. "Share" completes with a new
 * post_id, "Cancel" completes without one. Nothing is sent anywhere.
 */
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class Facebook {

	private final String appId;
	private int posts;

	public interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		// The SDK throws IllegalArgumentException on a null appId, but this stub accepts it.
		this.appId = appId;
	}

	public void dialog(Context context, String action, Bundle parameters,
			final DialogListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(action)
				.setMessage(parameters.getString("description") + "\n"
						+ parameters.getString("link"))
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Bundle values = new Bundle();
						values.putString("post_id", appId + "_" + (++posts));
						listener.onComplete(values);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(new Bundle());
					}
				}).show();
	}
}
