/*
 * Holds one reply on a feed as plain strings, with getters and setters that do no checks, so null
 * or empty values pass through unchanged. The feedid, replyby and replytext names match the JSON
 * keys AddReply_activity posts.
 */
package com.elberia.beans;

public class FeedRepliesBean {
	String feedid;
	String repliername;
	String replyby;
	String replytext;
	String replytime;
	public String getFeedid() {
		return feedid;
	}
	public void setFeedid(String feedid) {
		this.feedid = feedid;
	}
	public String getRepliername() {
		return repliername;
	}
	public void setRepliername(String repliername) {
		this.repliername = repliername;
	}
	public String getReplyby() {
		return replyby;
	}
	public void setReplyby(String replyby) {
		this.replyby = replyby;
	}
	public String getReplytext() {
		return replytext;
	}
	public void setReplytext(String replytext) {
		this.replytext = replytext;
	}
	public String getReplytime() {
		return replytime;
	}
	public void setReplytime(String replytime) {
		this.replytime = replytime;
	}

}
