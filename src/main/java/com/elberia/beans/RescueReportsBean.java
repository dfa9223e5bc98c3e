/*
 * Holds one report as plain String fields behind getters and setters that store and return values
 * unchanged, with no validation or defaults, so every field starts as null. The feed, feedby,
 * imagepath, creationtime and type names match the JSON keys AddReports_activity posts.
 */
package com.elberia.beans;

public class RescueReportsBean {
	private String feedby;
	private String feedid;
	private String report;
	private String creationtime;
	private String feed;
	private String feedbyname;
	private String imagepath;
	/**
	 * The reply count and the type are both kept as text, so a caller that compares or adds them
	 * must parse them first; AddReports_activity sends type as the spinner position number.
	 */
	private String totalreplies;
	private String type;
	
	public String getFeedby() {
		return feedby;
	}
	public void setFeedby(String feedby) {
		this.feedby = feedby;
	}
	public String getFeedid() {
		return feedid;
	}
	public void setFeedid(String feedid) {
		this.feedid = feedid;
	}
	public String getReport() {
		return report;
	}
	public void setReport(String report) {
		this.report = report;
	}
	public String getCreationtime() {
		return creationtime;
	}
	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}
	public String getFeed() {
		return feed;
	}
	public void setFeed(String feed) {
		this.feed = feed;
	}
	
	public String getFeedbyname() {
		return feedbyname;
	}
	public void setFeedbyname(String feedbyname) {
		this.feedbyname = feedbyname;
	}
	public String getImagepath() {
		return imagepath;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public String getTotalreplies() {
		return totalreplies;
	}
	public void setTotalreplies(String totalreplies) {
		this.totalreplies = totalreplies;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
