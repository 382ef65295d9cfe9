/*
 * Stand-in for the Vserv ad network's SDK, which no registry serves: it fetches and shows no ad.
 * Each ad request is logged with its zone and place.
 */
package mobi.vserv.android.ads;

import android.content.Context;
import android.util.Log;

public class VservManager {

	private static VservManager instance;

	private String showAt;
	private boolean cacheNextAd = true;

	public static VservManager getInstance(Context context) {
		if (instance == null) {
			instance = new VservManager();
		}
		return instance;
	}

	public static void release(Context context) {
		Log.i("VservManager", "released");
		instance = null;
	}

	public void setShowAt(String showAt) {
		this.showAt = showAt;
	}

	public void setCacheNextAd(boolean cacheNextAd) {
		this.cacheNextAd = cacheNextAd;
	}

	public void displayAd(String zoneId) {
		Log.i("VservManager", "ad requested: zone " + zoneId + ", place " + showAt
				+ (cacheNextAd ? ", next ad cached" : ""));
	}
}
