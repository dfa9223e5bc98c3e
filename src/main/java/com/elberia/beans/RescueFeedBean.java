/*
 * Carries one feed as parsed from the feeds service, so the list row and the detail screen read
 * the same values.
 */
package com.elberia.beans;

import java.io.Serializable;

/**
 * Serializable is needed because FeedsFragment passes a whole bean to FeedDetailActivity as the
 * "feed" intent extra.
 */
public class RescueFeedBean implements Serializable {
	private String feedid;
	private String feedTitle;
	private String feedDesc;
	private String image;
	private String type;
	/**
	 * Holds the service's creationtime text as received; nothing here turns it into a count of
	 * days.
	 */
	private String daysAgo;

	public String getFeedid() {
		return feedid;
	}
	public void setFeedid(String feedid) {
		this.feedid = feedid;
	}
	public String getFeedTitle() {
		return feedTitle;
	}
	public void setFeedTitle(String feedTitle) {
		this.feedTitle = feedTitle;
	}
	public String getFeedDesc() {
		return feedDesc;
	}
	public void setFeedDesc(String feedDesc) {
		this.feedDesc = feedDesc;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDaysAgo() {
		return daysAgo;
	}
	public void setDaysAgo(String daysAgo) {
		this.daysAgo = daysAgo;
	}

}
