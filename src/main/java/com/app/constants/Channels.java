/*
 * Builds the channel list of each category tab once, when the class loads, as static lists of
 * CombineModel rows. Every list comes from list(), which turns name and link pairs into channel
 * rows in the given order and appends one advert row last. The lists are shared, mutable static
 * fields, so a change to one is seen by every screen that reads it.
 */
package com.app.constants;

import java.util.ArrayList;

import com.app.model.ChannelModel;
import com.app.model.CombineModel;

/**
 * The channel list of each category tab of MainMenu. A link is the channel's live page or its
 * broadcaster's site. Each list ends with one advert entry, shown as an ad row.
 */
public class Channels {

	/**
	 * Two channels, so this list holds three rows. The advert is always at index size() - 1.
	 */
	public static ArrayList<CombineModel> cmusic_channelList = list(
			"MTV India", "https://www.mtvindia.com",
			"9XM", "https://www.9xm.in");

	public static ArrayList<CombineModel> cmovie_channelList = list(
			"Zee Cinema", "https://www.zee5.com",
			"Sony Max", "https://www.sonyliv.com",
			"Star Gold", "https://www.hotstar.com");

	public static ArrayList<CombineModel> csports_channelList = list(
			"DD Sports", "https://prasarbharati.gov.in",
			"Sony Ten 1", "https://www.sonyliv.com",
			"Star Sports 1", "https://www.hotstar.com");

	public static ArrayList<CombineModel> centertainment_channelList = list(
			"Zee TV", "https://www.zee5.com",
			"Sony Entertainment Television", "https://www.sonyliv.com",
			"Star Plus", "https://www.hotstar.com");

	public static ArrayList<CombineModel> cnews_channelList = list(
			"NDTV 24x7", "https://www.ndtv.com",
			"Aaj Tak", "https://www.aajtak.in",
			"DD News", "https://ddnews.gov.in");

	public static ArrayList<CombineModel> ckids_channelList = list(
			"Sony Yay", "https://www.sonyliv.com",
			"Hungama TV", "https://www.hotstar.com");

	public static ArrayList<CombineModel> cinfotainment_channelList = list(
			"Discovery Channel", "https://www.discoveryplus.in",
			"History TV18", "https://www.historytv18.com",
			"National Geographic", "https://www.hotstar.com");

	public static ArrayList<CombineModel> cfashionlifestyle_channelList = list(
			"FashionTV", "https://www.fashiontv.com",
			"Travelxp", "https://www.travelxp.com",
			"TLC", "https://www.discoveryplus.in");

	public static ArrayList<CombineModel> ctamil_channelList = list(
			"Sun TV", "https://www.sunnxt.com",
			"Zee Tamil", "https://www.zee5.com",
			"Star Vijay", "https://www.hotstar.com");

	public static ArrayList<CombineModel> ctelgu_channelList = list(
			"Gemini TV", "https://www.sunnxt.com",
			"Zee Telugu", "https://www.zee5.com",
			"Star Maa", "https://www.hotstar.com");

	public static ArrayList<CombineModel> cmalayam_channelList = list(
			"Surya TV", "https://www.sunnxt.com",
			"Asianet", "https://www.hotstar.com",
			"Mazhavil Manorama", "https://www.manoramamax.com");

	public static ArrayList<CombineModel> cpunjabi_channelList = list(
			"PTC Punjabi", "https://www.ptcpunjabi.co.in",
			"Zee Punjabi", "https://www.zee5.com",
			"DD Punjabi", "https://prasarbharati.gov.in");

	public static ArrayList<CombineModel> cdevotional_channelList = list(
			"DD Bharati", "https://prasarbharati.gov.in",
			"SVBC", "https://www.tirumala.org");

	public static ArrayList<CombineModel> cbengali_channelList = list(
			"Zee Bangla", "https://www.zee5.com",
			"Star Jalsha", "https://www.hotstar.com",
			"DD Bangla", "https://prasarbharati.gov.in");

	public static ArrayList<CombineModel> cenglish_channelList = list(
			"Zee Cafe", "https://www.zee5.com",
			"Star World", "https://www.hotstar.com");

	public static ArrayList<CombineModel> cregional_channelList = list(
			"Zee Marathi", "https://www.zee5.com",
			"Colors Kannada", "https://www.jiocinema.com",
			"DD Sahyadri", "https://prasarbharati.gov.in");

	public static ArrayList<CombineModel> ceducational_channelList = list(
			"Gyan Darshan", "https://www.ignou.ac.in",
			"Swayam Prabha", "https://www.swayamprabha.gov.in");

	// Builds a list from name and link pairs, then adds the advert entry.
	private static ArrayList<CombineModel> list(String... nameAndLink) {
		// A new list is built on every call, so each tab owns its own list object.
		ArrayList<CombineModel> channelList = new ArrayList<CombineModel>();
		// Steps by two: nameAndLink[i] is a name and nameAndLink[i + 1] is its link. An odd count
		// makes the last name read past the end, which throws ArrayIndexOutOfBoundsException while
		// the class initialises.
		for (int i = 0; i < nameAndLink.length; i += 2) {
			ChannelModel channel = new ChannelModel();
			channel.setName(nameAndLink[i]);
			channel.setLink_url(nameAndLink[i + 1]);
			// No advert flag is set on this row, so isAdvert() stays false.
			CombineModel row = new CombineModel();
			row.setChmodel(channel);
			channelList.add(row);
		}
		// The advert row carries no ChannelModel, so getChmodel() is null for it and readers must
		// test isAdvert() first. A call with no pairs still returns a one-row list holding only
		// the advert.
		CombineModel advert = new CombineModel();
		advert.setAdvert(true);
		channelList.add(advert);
		return channelList;
	}
}
