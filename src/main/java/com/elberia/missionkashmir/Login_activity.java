/*
 * Holds the registered user id that registration and report requests both use.
 */
package com.elberia.missionkashmir;

public class Login_activity {
	// The user id that the service gave this mobile at its registration (RegMobile)
	public static String uId;
}
