/*
 * Test helpers that act as a user would on MainMenu, all through Robolectric's main looper, shadow
 * dialogs and shadow log. tapMenuRow toggles the side menu first, so it assumes the menu is
 * closed.
 */
package com.app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.indiantv.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** What the tests do as a user would: start the app, tap the side menu, wait, read the log. */
class Screens {

	static MainMenu startMainMenu() {
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	// Opens the side menu and taps its row.
	static void tapMenuRow(MainMenu menu, int row) {
		menu.findViewById(R.id.btnflymenu).performClick();
		ListView rows = (ListView) menu.findViewById(R.id.home_listview);
		// performItemClick calls the ListView's item click listener with the freshly made row
		// view, and with position and id both equal to row.
		View view = rows.getAdapter().getView(row, null, rows);
		rows.performItemClick(view, row, row);
	}

	// Taps a button of the dialog shown last, and lets the click run.
	static void tapDialogButton(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		// idle() runs whatever the click posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True when any message logged under the tag contains the text. This is a substring match, so
	 * callers pass a distinctive fragment.
	 */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	// Runs the main looper until done holds; fails after 20 s.
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			// idle() runs between checks, so work posted to the main looper is handled while
			// waiting.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
