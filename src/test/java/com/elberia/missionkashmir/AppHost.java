/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class, so it runs whatever the manifest marks as the entry point. It waits until both lists are
 * filled, then writes the title, the user id, the feeds and the user's reports to standard output
 * as text.
 */
package com.elberia.missionkashmir;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elberia.beans.RescueFeedBean;
import com.elberia.beans.RescueReportsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's host (README: "Start the app"): launches the launcher activity, lets it load, prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		// The service starts before the activity is built, because building it sends the
		// registration and both list requests.
		Service.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup() takes the activity through create, start and resume, and that is what starts the
		// feed and report loads watched below.
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		ListView feeds = (ListView) main.findViewById(R.id.lvFeeds);
		ListView reports = (ListView) main.findViewById(R.id.lvReports);
		// Each adapter is set only in its task's onPostExecute, so a non-null adapter on both
		// lists means both loads have finished.
		Service.await(() -> feeds.getAdapter() != null && reports.getAdapter() != null);

		System.out.println("\n" + main.getTitle().toString().trim() + " (this mobile is user " + Login_activity.uId
				+ " at " + System.getProperty("ws.base.url") + ")\n[FEEDS] [MY REPORTS]\nFeeds:");
		for (int i = 0; i < feeds.getCount(); i++) {
			RescueFeedBean feed = (RescueFeedBean) feeds.getItemAtPosition(i);
			// An empty imagepath marks a feed without a picture, so the picture part is left out
			// of its line.
			System.out.println("  " + feed.getFeedTitle() + " | " + feed.getDaysAgo() + " | " + feed.getFeedDesc()
					+ (feed.getImage().isEmpty() ? "" : " | picture " + feed.getImage()) + " | REPLY SHARE");
		}
		System.out.println("My reports:");
		for (int i = 0; i < reports.getCount(); i++) {
			RescueReportsBean report = (RescueReportsBean) reports.getItemAtPosition(i);
			System.out.println("  " + report.getReport() + " | " + report.getCreationtime() + " | EDIT DELETE");
		}
	}
}
