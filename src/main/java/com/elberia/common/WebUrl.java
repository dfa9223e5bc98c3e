/*
 * Builds every web-service endpoint from one base URL, read from the ws.base.url system property
 * with a built-in default. Endpoints that end in a slash expect the caller to append an
 * identifier; the others are posted to as they are.
 */
package com.elberia.common;

public class WebUrl {
	public static final String WS_BASE_URL=System.getProperty("ws.base.url", "http://reliefservice.example/missionkashmir/");
	public static final String BASE_URL=WS_BASE_URL+"MissionKashmir.svc/";
	public static final String REGISTER_URL=BASE_URL+"RegisterUser";
	public static final String ADDFEEDS_URL=BASE_URL+"AddFeed";
	public static final String GET_ALL_FEEDS=BASE_URL+"GetAllFeeds";
	public static final String ADDREPLY_URL=BASE_URL+"AddReply";
	public static final String GET_FEED_DETAIL=BASE_URL+"GetFeedDetail/";
	public static final String DELETE_FEED=BASE_URL+"DeleteFeed/";
	public static final String UPDATE_FEED=BASE_URL+"UpdateFeed";
	public static final String MY_REPORTS=BASE_URL+"MyFeeds/";
}
