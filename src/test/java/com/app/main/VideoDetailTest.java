/*
 * Opens VideoDetail the way the app does, by tapping the first music channel row in MainMenu and
 * starting the intent it produced. The tests then check the title, the banner requests, the launch
 * count, the rate prompt and the play and home buttons.
 */
package com.app.main;

import static com.app.main.Screens.logged;
import static com.app.main.Screens.startMainMenu;
import static com.app.main.Screens.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.app.constants.Channels;
import com.app.indiantv.R;
import com.app.model.ChannelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

	// Taps the first channel row of the music tab and opens the screen it asks for.
	private static VideoDetail openFirstChannel() {
		MainMenu menu = startMainMenu();
		ListView listview = (ListView) menu.findViewById(R.id.listview);
		// performClick goes to the row view itself, not through performItemClick, so the row's own
		// click listener is what starts VideoDetail.
		listview.getAdapter().getView(0, null, listview).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// Robolectric only records the started intent, so it is built into a real screen here.
		return Robolectric.buildActivity(VideoDetail.class, intent).setup().get();
	}

	@Test
	public void aChannelRowOpensItsScreenWithBannersLaunchCountAndRatePrompt() {
		ChannelModel channel = Channels.cmusic_channelList.get(0).getChmodel();
		VideoDetail detail = openFirstChannel();
		assertEquals(channel.getName(),
				((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertTrue(logged("AdView", "banner requested: adView"));
		assertTrue(logged("AdView", "banner requested: adView1"));
		// The count is kept in the default SharedPreferences under lunch_count and goes up by one
		// each time the screen opens.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(detail)
				.getInt("lunch_count", 0));
		// The rate prompt shows when the screen is opened for the first time.
		AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertTrue(shadowOf(rate).getTitle().toString().startsWith("Rate"));

		// Preferences persist within the test, so a second opening makes the count 2.
		openFirstChannel();
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(detail)
				.getInt("lunch_count", 0));
	}

	@Test
	public void playViewsTheChannelsLinkAndHomeGoesBack() {
		VideoDetail detail = openFirstChannel();
		// Play must start an ACTION_VIEW intent on the channel's link and leave this screen open.
		detail.findViewById(R.id.btnplay).performClick();
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Channels.cmusic_channelList.get(0).getChmodel().getLink_url(),
				view.getDataString());
		assertFalse(detail.isFinishing());
		detail.findViewById(R.id.btnHome).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void playWithoutAChannelSaysSorryAndOkGoesBack() {
		// Built without intent extras, so the screen has no channel. Play must then show the Sorry
		// dialog rather than start anything.
		VideoDetail detail = Robolectric.buildActivity(VideoDetail.class).setup().get();
		detail.findViewById(R.id.btnplay).performClick();
		AlertDialog sorry = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Sorry!!", shadowOf(sorry).getTitle().toString());
		assertFalse(detail.isFinishing());
		// OK on that dialog finishes the screen.
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(detail.isFinishing());
	}
}
