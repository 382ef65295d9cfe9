/*
 * Plain data holder. A new row is not an advert and has a null channel until one is set.
 */
package com.app.model;

/**
 * One row of a channel list: a channel, or an advert entry that shows an ad row.
 */
public class CombineModel {

	private boolean advert;
	private ChannelModel chmodel;

	public boolean isAdvert() {
		return advert;
	}

	public void setAdvert(boolean advert) {
		this.advert = advert;
	}

	public ChannelModel getChmodel() {
		return chmodel;
	}

	public void setChmodel(ChannelModel chmodel) {
		this.chmodel = chmodel;
	}
}
