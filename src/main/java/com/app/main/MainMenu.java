/*
 * Shows the main channel browser: a row of 17 category tabs, a channel list below them, a banner
 * ad, and a side flyout that can be shown or hidden with share and link entries. onCreate finds
 * the views, then fills in the data, then attaches listeners. Each tab click highlights its
 * button, sets the shared mode value and binds a new ClistAdapter over one static Channels list;
 * that adapter reads mode to pick the entry animation for every row it builds. Channel rows open
 * VideoDetail, and advert rows load their own ad. Flyout entries post to Facebook, tweet through
 * TwitterUtils on a worker thread, or open pages in Webview. Leaving goes through a confirmation
 * dialog and an overridden finish that shows an exit ad, and onActivityResult closes the activity
 * when the ad reports back.
 */
package com.app.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.twitter.PrepareRequestTokenActivity;
import com.android.twitter.TwitterUtils;
import com.app.addpckg.InertialAdd;
import com.app.constants.Channels;
import com.app.indiantv.R;
import com.app.model.ChannelModel;
import com.app.model.CombineModel;
import com.app.model.FlyoutModel;
import com.app.webpage.Webview;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import mobi.vserv.android.ads.VservManager;

public class MainMenu extends InertialAdd {

	/**
	 * The 17 category tab buttons, bound in initView to btnBullet1 through btnBullet17 in
	 * declaration order.
	 */
	private Button btn_music;
	private Button btn_movie;
	private Button btn_sports;
	private Button btn_entrt;
	private Button btn_news;
	private Button btn_kids;
	private Button btn_infot;
	private Button btn_fashion;

	private Button btn_tamil;
	private Button btn_telgu;
	private Button btn_malayalam;
	private Button btn_punjabi;

	private Button btn_devotional;
	private Button btn_bengali;
	private Button btn_english;
	private Button btn_regional;
	private Button btn_education;
	/**
	 * The same 17 buttons in tab order; index i here is the pos that changeSelection uses, so
	 * btnBullet1 is 0 and btnBullet17 is 16.
	 */
	ArrayList<Button> btn_list;

	private ImageButton btnflymenu, btnHome, btnback;
	private RelativeLayout relative_sidebar;
	private ArrayList<FlyoutModel> flyout_arrlist;
	private ListView home_listview, listview;
	private TextView title;
	/**
	 * Current channel list adapter, replaced by a new one on every tab click.
	 */
	ClistAdapter adapter;
	Context context;
	LayoutInflater mInflater;
	/**
	 * Animation selector read by ClistAdapter.getView for each row it builds. Tabs set it to 1
	 * through 9 and then repeat 1 through 8, so btnBullet10 (mode 1) animates like btnBullet1 with
	 * fade_in. It starts at 1 to match the music list shown at launch.
	 */
	int mode = 1;
	/**
	 * Whether the flyout sidebar is showing; flipped on each flyout button press.
	 */
	private boolean isflyVisible = false;
	/**
	 * Facebook client created in initData and used by postOnFaceBook.
	 */
	Facebook fb;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainmenu_layout);
		context = MainMenu.this;
		// The banner ad in the main layout gets one load request per creation.
		AdView adview = (AdView) findViewById(R.id.adView2);
		AdRequest re = new AdRequest();
		adview.loadAd(re);
		mInflater = LayoutInflater.from(context);
		// initData fills listview and setListener attaches to every button, so both need the views
		// that initView finds first.
		initView(); // initialization
		initData(); // data assign works
		setListener(); // provide action to views .

	}

	// Event capture for backpress in android
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key without calling super, so the exit dialog decides
		// whether the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chooseExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Exit dialog while user press back button
	private void chooseExitDialog() {

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Do you realy want to exit...?");
		dialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calls the overridden finish below, so the exit ad is shown before the
						// activity closes.
						finish();
					}
				});
		dialog.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only dismisses the dialog; the activity stays open.
						dialog.cancel();
					}
				});
		dialog.show();
	}

	// Initialization of View
	private void initView() {
		btn_music = (Button) findViewById(R.id.btnBullet1);
		btn_movie = (Button) findViewById(R.id.btnBullet2);
		btn_sports = (Button) findViewById(R.id.btnBullet3);
		btn_entrt = (Button) findViewById(R.id.btnBullet4);
		btn_news = (Button) findViewById(R.id.btnBullet5);
		btn_kids = (Button) findViewById(R.id.btnBullet6);
		btn_infot = (Button) findViewById(R.id.btnBullet7);
		btn_fashion = (Button) findViewById(R.id.btnBullet8);

		btn_tamil = (Button) findViewById(R.id.btnBullet9);
		btn_telgu = (Button) findViewById(R.id.btnBullet10);
		btn_malayalam = (Button) findViewById(R.id.btnBullet11);
		btn_punjabi = (Button) findViewById(R.id.btnBullet12);

		btn_devotional = (Button) findViewById(R.id.btnBullet13);
		btn_bengali = (Button) findViewById(R.id.btnBullet14);
		btn_english = (Button) findViewById(R.id.btnBullet15);
		btn_regional = (Button) findViewById(R.id.btnBullet16);
		btn_education = (Button) findViewById(R.id.btnBullet17);

		listview = (ListView) findViewById(R.id.listview);
		relative_sidebar = (RelativeLayout) findViewById(R.id.relative_sidebar);
		btnflymenu = (ImageButton) findViewById(R.id.btnflymenu);
		btnHome = (ImageButton) findViewById(R.id.btnHome);
		btnback = (ImageButton) findViewById(R.id.btnback);
		title = (TextView) findViewById(R.id.title);


		home_listview = (ListView) findViewById(R.id.home_listview);

		btn_list = new ArrayList<Button>();

		btn_list.add(btn_music);
		btn_list.add(btn_movie);
		btn_list.add(btn_sports);
		btn_list.add(btn_entrt);
		btn_list.add(btn_news);
		btn_list.add(btn_kids);
		btn_list.add(btn_infot);
		btn_list.add(btn_fashion);

		btn_list.add(btn_tamil);
		btn_list.add(btn_telgu);
		btn_list.add(btn_malayalam);
		btn_list.add(btn_punjabi);

		btn_list.add(btn_devotional);
		btn_list.add(btn_bengali);
		btn_list.add(btn_english);
		btn_list.add(btn_regional);
		btn_list.add(btn_education);

	}

	// Data assign work
	private void initData() {
		// Stores the default preferences in the static prefs field. twitterFunction and sendTweet
		// read it, so it must be set before any flyout click.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		fb = new Facebook("YOUR_FACEBOOK_APP_ID");

		// Builds the flyout entries here, before any flyout press can display them.
		getflyoutData();

		listview.setFadingEdgeLength(0);
		// Starts with the music list, matching mode 1. No tab is highlighted yet, because
		// changeSelection is not called until a tab is clicked.
		adapter = new ClistAdapter(Channels.cmusic_channelList, context);
		listview.setAdapter(adapter);

	}

	/**
	 * Static, so it is shared by all instances and reassigned on each onCreate.
	 */
	public static SharedPreferences prefs;

	// listener
	private void setListener() {
		btnflymenu.setOnClickListener(click);
		btnback.setOnClickListener(click);
		// Flyout item clicks go to clicksidebar, whose positions follow the order built in
		// getflyoutData.
		home_listview.setOnItemClickListener(clicksidebar);

		btn_music.setOnClickListener(clickTab);
		btn_movie.setOnClickListener(clickTab);
		btn_sports.setOnClickListener(clickTab);
		btn_entrt.setOnClickListener(clickTab);
		btn_news.setOnClickListener(clickTab);
		btn_kids.setOnClickListener(clickTab);
		btn_infot.setOnClickListener(clickTab);
		btn_fashion.setOnClickListener(clickTab);

		btn_tamil.setOnClickListener(clickTab);
		btn_telgu.setOnClickListener(clickTab);
		btn_malayalam.setOnClickListener(clickTab);
		btn_punjabi.setOnClickListener(clickTab);

		btn_devotional.setOnClickListener(clickTab);
		btn_bengali.setOnClickListener(clickTab);
		btn_english.setOnClickListener(clickTab);
		btn_regional.setOnClickListener(clickTab);
		btn_education.setOnClickListener(clickTab);

		// Channel rows are opened by the click listener that ClistAdapter.getView sets on each
		// channel row; this list-level listener takes no action.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {
				

			}
		});

	}

	/**
	 * @category This is onClick Event for the flyout menu
	 */

	private View.OnClickListener click = new View.OnClickListener() {

		public void onClick(View v) {

			// Only the flyout button has a case; any other view passed here gets no action.
			switch (v.getId()) {
			case R.id.btnflymenu:
				// A new FlyoutlistAdapter over flyout_arrlist is built on every press, whether the
				// sidebar is opening or closing.
				FlyoutlistAdapter adapter = new FlyoutlistAdapter(MainMenu.this,
						home_listview, flyout_arrlist);
				home_listview.setAdapter(adapter);
				// The first press shows the sidebar (false to true) and the next press hides it.
				isflyVisible = !isflyVisible;
				if (isflyVisible) {
					relative_sidebar.setVisibility(View.VISIBLE);
				} else {
					relative_sidebar.setVisibility(View.GONE);
				}
				break;

			}
		}
	};

	/**
	 * @category This is OnClick event for Tab selection
	 */

	private View.OnClickListener clickTab = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Every case follows the same steps: highlight the tab by index, set mode for the row
			// animation, then bind a fresh adapter over that category's static list. For
			// btnBullet3, changeSelection(2) turns the sports button green, mode 3 gives rows
			// hyperspace_out, and csports_channelList is shown.
			switch (view.getId()) {
			case R.id.btnBullet1:
				changeSelection(0);
				mode = 1;
				adapter = new ClistAdapter(Channels.cmusic_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet2:
				changeSelection(1);
				mode = 2;
				adapter = new ClistAdapter(Channels.cmovie_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				break;
			case R.id.btnBullet3:
				changeSelection(2);
				mode = 3;
				adapter = new ClistAdapter(Channels.csports_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				break;
			case R.id.btnBullet4:
				changeSelection(3);
				mode = 4;
				adapter = new ClistAdapter(
						Channels.centertainment_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet5:
				changeSelection(4);
				mode = 5;
				adapter = new ClistAdapter(Channels.cnews_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				break;
			case R.id.btnBullet6:
				changeSelection(5);
				mode = 6;
				adapter = new ClistAdapter(Channels.ckids_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet7:
				changeSelection(6);
				mode = 7;
				adapter = new ClistAdapter(
						Channels.cinfotainment_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				break;
			case R.id.btnBullet8:
				changeSelection(7);
				mode = 8;
				adapter = new ClistAdapter(
						Channels.cfashionlifestyle_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				break;

			// This is the only tab that sets mode 9, so only its rows use the shake animation.
			case R.id.btnBullet9:
				changeSelection(8);
				mode = 9;
				adapter = new ClistAdapter(Channels.ctamil_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			// From here mode restarts at 1, so these tabs reuse the animations of the first eight
			// tabs: btnBullet10 gets fade_in and btnBullet17 gets push_up_out.
			case R.id.btnBullet10:
				changeSelection(9);
				mode = 1;
				adapter = new ClistAdapter(Channels.ctelgu_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet11:
				changeSelection(10);
				mode = 2;
				adapter = new ClistAdapter(Channels.cmalayam_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet12:
				changeSelection(11);
				mode = 3;
				adapter = new ClistAdapter(Channels.cpunjabi_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;

			case R.id.btnBullet13:
				changeSelection(12);
				mode = 4;
				adapter = new ClistAdapter(Channels.cdevotional_channelList,
						context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet14:
				changeSelection(13);
				mode = 5;
				adapter = new ClistAdapter(Channels.cbengali_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet15:
				changeSelection(14);
				mode = 6;
				adapter = new ClistAdapter(Channels.cenglish_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;

			case R.id.btnBullet16:
				changeSelection(15);
				mode = 7;
				adapter = new ClistAdapter(Channels.cregional_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnBullet17:
				changeSelection(16);
				mode = 8;
				adapter = new ClistAdapter(Channels.ceducational_channelList, context);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * @category This is onItemClick Listener for HomeMenu
	 */

	public AdapterView.OnItemClickListener clicksidebar = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// A position outside 0 to 3 does nothing.
			switch (position) {
			case 0:
				postOnFaceBook();
				break;

			case 1:
				// Tweets directly if already authenticated; otherwise it goes through the token
				// activity first.
				twitterFunction();
				break;

			case 2: {

				// Opens the app's Facebook page inside Webview, passing the page address and the
				// bar title as extras.
				Intent intent = new Intent(MainMenu.this, Webview.class);
				intent.putExtra("url",
						"https://www.facebook.com/SampleAppsPage?ref=hl");
				intent.putExtra("title", "SAMPLE APPS");
				startActivity(intent);

				break;
			}

			case 3: {

				// Opens the store listing inside Webview with the same title extra.
				Intent intent = new Intent(MainMenu.this, Webview.class);
				intent.putExtra("url",
						"https://play.google.com/store/apps/details?id=com.tv.app");
				intent.putExtra("title", "SAMPLE APPS");
				startActivity(intent);

				break;
			}
			}
		}
	};

	/**
	 * @category Builds the flyout menu items
	 */

	public void getflyoutData() {

		// Rebuilt from scratch on each call, so repeated calls don't duplicate entries.
		flyout_arrlist = new ArrayList<FlyoutModel>();

		// The flyout always has four entries: Facebook share, Twitter share, the Facebook page
		// and the store page, in clicksidebar's order.
		for (int i = 0; i < 4; i++) {

			FlyoutModel flyoutObj = new FlyoutModel();

			// Looks up the drawables flyout0 to flyout3 by name at runtime. getIdentifier returns
			// 0 when no such drawable exists, and that 0 is stored as is.
			int image_name = getResources().getIdentifier("flyout" + i, "drawable",
					getPackageName());
			flyoutObj.setFly_image(image_name);

			flyout_arrlist.add(flyoutObj);

		}
	}

	/**
	 * @category This is a Channel List Adapter
	 */

	private class ClistAdapter extends BaseAdapter {
		Context mContext;
		/**
		 * Holds the list reference that is passed in, so it shares that static Channels list with
		 * every other adapter built over it.
		 */
		ArrayList<CombineModel> channelList;

		public ClistAdapter(ArrayList<CombineModel> channelList, Context context) {
			super();
			this.mContext = context;
			this.channelList = channelList;

		}

		/**
		 * Returns 0 for a null or empty list and its size otherwise, so a null list never asks
		 * getView or getItem for rows.
		 */
		public int getCount() {

			int count = 0;
			if (channelList != null) {
				if (channelList.size() > 0) {
					count = channelList.size();
				}
			}
			return count;

		}

		public Object getItem(int pos) {
			return channelList.get(pos);
		}

		public long getItemId(int pos) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		/**
		 * Inflates a new row on every call and ignores convertView. Each time a row scrolls into
		 * view it is rebuilt and re-animated, and an advert row sends a new ad request.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view;

			// Each CombineModel is either an advert slot or wraps a ChannelModel. The ChannelModel
			// is read before the advert check, but only non-advert rows use it.
			CombineModel c_model = channelList.get(position);
			final ChannelModel model = channelList.get(position)
					.getChmodel();

			if (!c_model.isAdvert()) {

				view = mInflater.inflate(R.layout.list_content, null);
				// Channel rows get a dark grey background with white text.
				view.setBackgroundColor(Color.parseColor("#202020"));

				TextView text_view = (TextView) view
						.findViewById(R.id.text_view);
				text_view.setTextColor(Color.WHITE);

				view.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Sends the row's ChannelModel to VideoDetail as the channelObj extra;
						// model is final so this listener can capture it.
						Intent intent = new Intent(MainMenu.this,
								VideoDetail.class);
						intent.putExtra("channelObj", model);

						startActivity(intent);
					}
				});

				// Concatenating with an empty string turns a null name into the text "null"
				// instead of throwing.
				text_view.setText("" + model.getName());
				Animation rowAnimation = null;
				// mode was set by the last tab click; for example, mode 4 plays wave_scale and
				// mode 5 plays pushin_left.
				switch (mode) {
				case 1:
					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.fade_in);
					break;

				case 2:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.hyperspace_in);
					break;

				case 3:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.hyperspace_out);
					break;

				case 4:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.wave_scale);
					break;

				case 5:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.pushin_left);
					break;

				case 6:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.push_left_out);
					break;

				case 7:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.pushup_in);
					break;

				case 8:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.push_up_out);
					break;

				case 9:

					rowAnimation = AnimationUtils.loadAnimation(
							context, R.anim.shake);
					break;

				default:
					break;
				}

				// Every row animation is set to 500 ms, which replaces whatever duration the
				// animation resource declares.
				rowAnimation.setDuration(500);
				view.startAnimation(rowAnimation);

			} else {

				// Advert rows use their own layout and load a fresh AdView request each time they
				// are built.
				view = mInflater.inflate(R.layout.newadvert, null);

				AdView adview = (AdView) view.findViewById(R.id.adView);
				AdRequest re = new AdRequest();
				adview.loadAd(re);

				Log.e("In add mob add", "In add mob add");

			}
			return view;
		}
	}

	class Holder {
		TextView text_view;

	}

	/**
	 * @category check the menu item depends on selection
	 */

	public void changeSelection(int pos) {
		// Walks all 17 buttons: the one at pos gets the green tab drawable and every other gets
		// grey. A pos outside 0 to 16 leaves all of them grey.
		for (int i = 0; i < btn_list.size(); i++) {
			if (i == pos) {
				btn_list.get(i)
						.setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.quiz_green_tab));
			} else {
				btn_list.get(i).setBackgroundDrawable(
						getResources().getDrawable(R.drawable.quiz_grey_tab));
			}
		}

	}

	/**
	 * @category post on FaceBook feed
	 */
	private void postOnFaceBook() {
		// The feed dialog receives a description text and a store link as its parameters.
		Bundle parameters = new Bundle();
		parameters.putString("description",
				"Checkout this App of INDIAN LIVE TV FREE where you can find the Amazing & Awesome Live TV Channels around the world.");

		parameters.putString("link",
				"https://play.google.com/store/apps/details?id=com.app.tv");
		// Opens the feed dialog through the fb client; the outcome arrives in PostDialogListener.
		fb.dialog(this, "feed", parameters, new PostDialogListener());
	}

	/**
	 * Shared Facebook dialog callbacks: errors are printed, cancel is ignored, and subclasses
	 * supply onComplete.
	 */
	public abstract class BaseDialogListener implements Facebook.DialogListener {

		public void onFacebookError(FacebookError e) {
			e.printStackTrace();
		}

		public void onError(DialogError e) {
			e.printStackTrace();
		}

		public void onCancel() {
		}

	}

	public class PostDialogListener extends BaseDialogListener {

		public void onComplete(Bundle values) {
			// A post_id in the result bundle means a post was made; without one, the second toast
			// is shown.
			final String postId = values.getString("post_id");

			if (postId != null) {
				showToast("Message posted on the wall.");
			} else {
				showToast("No message posted on the wall.");
			}

		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 
	 * @category twitter Client Integration
	 */
	public void twitterFunction() {
		String params = "https://play.google.com/store/apps/details?id=com.app.tv";

		URL url = null;
		try {
			URL rawUrl = new URL(params);
			// falls back to the unencoded URL if re-encoding fails
			url = rawUrl;
			// The multi-argument URI constructor quotes any characters that are not allowed in
			// each component. For this address, which has nothing to escape, the rebuilt URL is
			// the same.
			URI encodedUri = new URI(rawUrl.getProtocol(), rawUrl.getUserInfo(),
					rawUrl.getHost(), rawUrl.getPort(), rawUrl.getPath(),
					rawUrl.getQuery(), rawUrl.getRef());

			url = encodedUri.toURL();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		// If the URL itself cannot be parsed, url stays null and the message ends with the text
		// "null".
		twitterMessage = "Check out INDIAN LIVE TV FREEApp on " + url;

		// Without stored credentials in prefs, the message is handed to
		// PrepareRequestTokenActivity to authenticate first; otherwise the tweet is sent at once.
		if (!TwitterUtils.isAuthenticated(prefs)) {
			Intent i = new Intent(MainMenu.this,
					PrepareRequestTokenActivity.class);
			i.putExtra("tweet_msg", twitterMessage);
			i.putExtra("fileName", "");
			startActivity(i);
		} else {
			sendTweet();
		}

	}

	/**
	 * Shared with the tweet thread; twitterFunction sets it before sendTweet starts that thread.
	 */
	String twitterMessage;

	public void sendTweet() {

		// Sending runs on a new thread so the network call stays off the UI thread. Both outcomes
		// post their toast through mTwitterHandler back to the thread that created it.
		Thread t = new Thread() {

			public void run() {
				try {
					TwitterUtils.sendTweet(prefs, twitterMessage, "");
					mTwitterHandler.post(mUpdateTwitterNotification);

				} catch (Exception ex) {
					ex.printStackTrace();
					mTwitterHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(getBaseContext(), "Tweet not sent !",
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		};
		t.start();
	}

	final Runnable mUpdateTwitterNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(), "Tweet sent !", Toast.LENGTH_LONG)
					.show();
		}
	};
	/**
	 * Created during activity construction on the main thread, so runnables posted from the tweet
	 * thread run there and can show toasts.
	 */
	private final Handler mTwitterHandler = new Handler();

	/**
	 * Shows the exit ad before finishing.
	 */

	public void finish() {
		// Shows the exit ad before closing. This override runs on every finish call, including the
		// exit dialog's Yes.
		VservManager vservManager = VservManager.getInstance(context);
		vservManager.setShowAt("end");
		vservManager.displayAd("8931");
		super.finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 888, returned data carrying showAt "end" releases the ad manager and
		// closes the activity, and a null result closes it too. super.finish is called directly so
		// the override does not show the exit ad again.
		if (requestCode == 888) {
			if (data != null) {
				if (data.hasExtra("showAt")) {
					if (data.getStringExtra("showAt").equalsIgnoreCase("end")) {
						VservManager.release(this);
						super.finish();
					}
				}
			} else {
				super.finish();
			}
		}

	}

	@Override
	protected void onStart() {
		// controller is inherited and may be null; refreshing resumes each time the activity
		// becomes visible.
		if (controller != null) {

			controller.resumeRefresh();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Refreshing stops whenever the activity is no longer visible.
		if (controller != null) {

			controller.stopRefresh();
		}
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Stops refreshing and drops controller, so the onStop that follows finds it null and
		// skips its own stop call.
		if (controller != null) {

			controller.stopRefresh();
			controller = null;
		}

		super.onBackPressed();
	}

}
