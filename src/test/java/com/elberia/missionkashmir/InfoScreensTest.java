/*
 * Checks that each information screen sets its exact action-bar title and loads its page from the
 * assets folder into its WebView. It also checks that the page file really exists.
 */
package com.elberia.missionkashmir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	private static void assertShows(Class<? extends ActionBarActivity> screen, String title, int webView, String page)
			throws Exception {
		ActionBarActivity activity = Robolectric.buildActivity(screen).setup().get();
		assertEquals(title, activity.getSupportActionBar().getTitle());
		// Robolectric's WebView shadow records the URL without rendering it, so the check is on
		// what was asked for.
		assertEquals("file:///android_asset/" + page,
				shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl());
		// Opening the asset proves the file is packaged, since a wrong name makes open throw; the
		// stream is closed at once.
		activity.getAssets().open(page).close();
	}

	@Test
	public void eachInformationScreenShowsItsPage() throws Exception {
		assertShows(DestructionPics_activity.class, " J&K FLOODS", R.id.wvdestructionpics, "destruction_pics.html");
		assertShows(Donation_activity.class, " DONATIONS", R.id.wvDonation, "donation.html");
		assertShows(AffectedPerson_activity.class, " AFFECTED PERSONS", R.id.wvaffectedperson, "list_of_missing_perosns_2_.html");
		assertShows(AffectedAreas_activity.class, " AFFECTED AREAS", R.id.wvmaps, "affected_areas.html");
		assertShows(Emergency.class, " HELPLINES", R.id.wvemergency, "emergency.html");
		assertShows(NewsUpdate.class, " LATEST NEWS", R.id.wvnewsupdate, "news_update.html");
	}
}
