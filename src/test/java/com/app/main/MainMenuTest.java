/*
 * Drives MainMenu under Robolectric as a user would, through Screens. It checks the tabs, the
 * channel lists from Channels, the side menu, the web page, the share dialog, the exit dialog and
 * the ad requests, the last through log messages. LABELS and LISTS line up by index, so tab i must
 * show LISTS.get(i), and a new tab must be added to both in the same place.
 */
package com.app.main;

import static com.app.main.Screens.logged;
import static com.app.main.Screens.startMainMenu;
import static com.app.main.Screens.tapDialogButton;
import static com.app.main.Screens.tapMenuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.constants.Channels;
import com.app.indiantv.R;
import com.app.model.CombineModel;
import com.app.webpage.Webview;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private static final String[] LABELS = { "Music", "Movies", "Sports", "Entertainment",
			"News", "Kids", "Infotainment", "Fashion", "Tamil", "Telugu", "Malayalam", "Punjabi",
			"Devotional", "Bengali", "English", "Regional", "Education" };

	private static final List<ArrayList<CombineModel>> LISTS = List.of(
			Channels.cmusic_channelList, Channels.cmovie_channelList,
			Channels.csports_channelList, Channels.centertainment_channelList,
			Channels.cnews_channelList, Channels.ckids_channelList,
			Channels.cinfotainment_channelList, Channels.cfashionlifestyle_channelList,
			Channels.ctamil_channelList, Channels.ctelgu_channelList,
			Channels.cmalayam_channelList, Channels.cpunjabi_channelList,
			Channels.cdevotional_channelList, Channels.cbengali_channelList,
			Channels.cenglish_channelList, Channels.cregional_channelList,
			Channels.ceducational_channelList);

	@Test
	public void startShowsTheTabsTheMusicChannelsTheBannerAndLaterTheInterstitial()
			throws Exception {
		long started = System.currentTimeMillis();
		MainMenu menu = startMainMenu();
		for (int i = 0; i < LABELS.length; i++) {
			assertEquals(LABELS[i], menu.btn_list.get(i).getText().toString());
		}
		ListView listview = (ListView) menu.findViewById(R.id.listview);
		// assertSame, not equals: the adapter must hold the very row objects of Channels, so the
		// music tab is the one showing at start.
		assertSame(Channels.cmusic_channelList.get(0), listview.getAdapter().getItem(0));
		assertTrue(logged("AdView", "banner requested: adView2"));

		// Timers of earlier tests' screens may log too: wait for this screen's own message.
		while (!menu.mHandler.hasMessages(0)) {
			// The loop sleeps in real time without running the main looper, so the message stays
			// queued until idle() below handles it.
			assertTrue("timed out", System.currentTimeMillis() - started < 20000);
			Thread.sleep(50);
		}
		// The interstitial's message must not arrive before 8 s of wall time have passed since
		// launch.
		assertTrue(System.currentTimeMillis() - started >= 8000);
		// Runs the pending message, which is expected to log the in-placement ad request checked
		// next.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("VservManager", "zone 8931, place in"));
	}

	@Test
	public void eachTabTurnsGreenAndShowsItsChannelsAndAnAdvertRow() {
		MainMenu menu = startMainMenu();
		ListView listview = (ListView) menu.findViewById(R.id.listview);
		for (int i = 0; i < LABELS.length; i++) {
			// performClick runs the tab's listener synchronously, so the backgrounds and the
			// adapter can be read straight after.
			menu.btn_list.get(i).performClick();
			for (int j = 0; j < LABELS.length; j++) {
				// Exactly one tab, the one just clicked, may carry the green background. Tabs are
				// compared by the drawable's resource id.
				assertEquals(j == i ? R.drawable.quiz_green_tab : R.drawable.quiz_grey_tab,
						shadowOf(menu.btn_list.get(j).getBackground()).getCreatedFromResId());
			}
			ListAdapter adapter = listview.getAdapter();
			ArrayList<CombineModel> channels = LISTS.get(i);
			// The count includes the trailing advert row, for example three rows for a two-channel
			// list.
			assertEquals(channels.size(), adapter.getCount());
			View row = adapter.getView(0, null, listview);
			assertEquals(channels.get(0).getChmodel().getName(),
					((TextView) row.findViewById(R.id.text_view)).getText().toString());
			assertNotNull(row.getAnimation());
			// The last position is the advert row from Channels.list, and it must inflate an
			// AdView.
			View advert = adapter.getView(channels.size() - 1, null, listview);
			assertTrue(advert.findViewById(R.id.adView) instanceof AdView);
		}
	}

	@Test
	public void sideMenuShowsFourRowsAndOpensTheWebPages() {
		MainMenu menu = startMainMenu();
		View sidebar = menu.findViewById(R.id.relative_sidebar);
		View menuButton = menu.findViewById(R.id.btnflymenu);
		// The menu button toggles the sidebar. The first click shows it, and the second, below,
		// sets it to GONE rather than INVISIBLE.
		menuButton.performClick();
		assertEquals(View.VISIBLE, sidebar.getVisibility());
		ListView rows = (ListView) menu.findViewById(R.id.home_listview);
		int[] images = { R.drawable.flyout0, R.drawable.flyout1, R.drawable.flyout2,
				R.drawable.flyout3 };
		assertEquals(images.length, rows.getAdapter().getCount());
		for (int i = 0; i < images.length; i++) {
			ImageView image = (ImageView) rows.getAdapter().getView(i, null, rows)
					.findViewById(R.id.imageholder);
			assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		menuButton.performClick();
		assertEquals(View.GONE, sidebar.getVisibility());

		// Row 3 must open Webview with the store page and this title. tapMenuRow clicks the menu
		// button first, which is why the sidebar was closed above.
		tapMenuRow(menu, 3);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Webview.class.getName(), store.getComponent().getClassName());
		assertEquals("https://play.google.com/store/apps/details?id=com.tv.app",
				store.getStringExtra("url"));
		assertEquals("SAMPLE APPS", store.getStringExtra("title"));
	}

	@Test
	public void theWebPageShowsItsTitleAndPageAndBackClosesIt() {
		MainMenu menu = startMainMenu();
		// Row 2's intent is fed to a fresh Webview, so the screen is tested with exactly what
		// MainMenu sends.
		tapMenuRow(menu, 2);
		Intent page = shadowOf(menu).getNextStartedActivity();
		Webview webview = Robolectric.buildActivity(Webview.class, page).setup().get();
		assertEquals("SAMPLE APPS",
				((TextView) webview.findViewById(R.id.titleView)).getText().toString());
		assertEquals("https://www.facebook.com/SampleAppsPage?ref=hl",
				shadowOf((WebView) webview.findViewById(R.id.powered_webview1)).getLastLoadedUrl());
		webview.findViewById(R.id.backbtn).performClick();
		assertTrue(webview.isFinishing());
	}

	@Test
	public void facebookShareToastsWhetherTheMessageWasPosted() {
		MainMenu menu = startMainMenu();
		// Row 0 shows a share dialog whose message carries the app's name. The positive button
		// posts and the negative one does not.
		tapMenuRow(menu, 0);
		AlertDialog feed = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(feed).getMessage().toString().contains("INDIAN LIVE TV FREE"));
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Message posted on the wall.", ShadowToast.getTextOfLatestToast());

		tapMenuRow(menu, 0);
		tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("No message posted on the wall.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeExitingAndYesFinishesWithTheExitAd() {
		MainMenu menu = startMainMenu();
		// Only a key-down is sent, so the dialog has to come from MainMenu's key-down handling,
		// because the platform's onBackPressed fires on key up.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The title is matched exactly, so any change to the dialog's title must be made here too.
		assertEquals("Do you realy want to exit...?", shadowOf(exit).getTitle().toString());
		tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());

		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Yes must log the end-placement ad request before the menu finishes.
		assertTrue(logged("VservManager", "zone 8931, place end"));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void anAdResultForRequest888ReleasesTheAdsAndFinishes() {
		MainMenu menu = startMainMenu();
		// A result for request 888 with showAt set to start must leave the menu open.
		menu.onActivityResult(888, 0, new Intent().putExtra("showAt", "start"));
		assertFalse(menu.isFinishing());
		menu.onActivityResult(888, 0, new Intent().putExtra("showAt", "end"));
		// With showAt set to end, the ads are released and the menu finishes without requesting
		// the end ad.
		assertTrue(logged("VservManager", "released"));
		assertFalse(logged("VservManager", "place end"));
		assertTrue(menu.isFinishing());

		MainMenu other = startMainMenu();
		// A null data intent must not throw, and the menu still finishes.
		other.onActivityResult(888, 0, null);
		assertTrue(other.isFinishing());
	}
}
