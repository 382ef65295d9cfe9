/*
 * Plain data holder. Both fields are null until their setters run.
 */
package com.app.model;

import java.io.Serializable;

/**
 * A TV channel: its name and the link that plays it. It travels to VideoDetail as an intent
 * extra, so it is Serializable.
 */
public class ChannelModel implements Serializable {

	/**
	 * Fixed version id, so a serialized channel reads back for as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String link_url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
}
