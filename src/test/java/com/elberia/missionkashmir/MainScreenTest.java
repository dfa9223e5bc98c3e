/*
 * Exercises the main Drawer_Activity. Building it registers the device, and its pager holds the
 * Feeds and My Reports pages. The tab buttons and underline views follow the current page, and two
 * Back presses exit. Every drawer item opens its information screen, and Back on that screen
 * returns to the main one.
 */
package com.elberia.missionkashmir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The selected tab's text uses the action-bar color and the other tab's text is grey; both are
	 * compared as parsed int colors.
	 */
	private static final int ORANGE = Color.parseColor("#ff9500"), GREY = Color.parseColor("#666666");

	@Before
	public void service() throws Exception {
		Service.start();
	}

	@Test
	public void launcherRegistersShowsBothPagesAndExitsOnSecondBack() throws Exception {
		// uId is cleared first, so the wait below proves that this activity's own registration
		// stored an id rather than an earlier test.
		Login_activity.uId = null;
		Drawer_Activity activity = Robolectric.buildActivity(Drawer_Activity.class).setup().get();
		Service.await(() -> Login_activity.uId != null);
		assertNotNull(activity.findViewById(R.id.lvFeeds));
		assertNotNull(activity.findViewById(R.id.lvReports));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.mainViewPager);
		Button feeds = (Button) activity.findViewById(R.id.btnFeeds);
		Button reports = (Button) activity.findViewById(R.id.btnReports);
		View feedsLine = activity.findViewById(R.id.feedsView), reportsLine = activity.findViewById(R.id.reportsView);
		assertEquals(ORANGE, feeds.getCurrentTextColor());
		assertEquals(View.INVISIBLE, reportsLine.getVisibility());

		reports.performClick();
		// A tab click moves the pager directly, so the colors and underlines can be checked right
		// away without waiting.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(ORANGE, reports.getCurrentTextColor());
		assertEquals(GREY, feeds.getCurrentTextColor());
		assertEquals(View.VISIBLE, reportsLine.getVisibility());
		assertEquals(View.INVISIBLE, feedsLine.getVisibility());

		// Setting the page from code still fires the page-change listener, so the tabs follow the
		// pager as well as the buttons.
		pager.setCurrentItem(0); // where a swipe back ends
		assertEquals(ORANGE, feeds.getCurrentTextColor());
		assertEquals(View.VISIBLE, feedsLine.getVisibility());
		feeds.performClick();
		assertEquals(0, pager.getCurrentItem());

		// The first Back leaves the activity running; only the second finishes it.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void drawerItemsOpenTheirScreensWhoseBackReturns() throws Exception {
		Drawer_Activity activity = Robolectric.buildActivity(Drawer_Activity.class).setup().get();
		ListView drawer = (ListView) activity.findViewById(R.id.lvdrawer);
		Class<?>[] screens = { DestructionPics_activity.class, Donation_activity.class, AffectedPerson_activity.class,
				AffectedAreas_activity.class, Emergency.class, NewsUpdate.class };
		for (int i = 0; i < screens.length; i++) {
			// Drawer position i must open screens[i], so this array lists the screens in the
			// drawer's item order.
			drawer.performItemClick(null, i, i);
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			// The main screen's title becomes the item text in upper case with two leading spaces.
			assertEquals("  " + drawer.getItemAtPosition(i).toString().toUpperCase(), activity.getTitle());

			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup().get();
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
			Intent back = shadowOf(screen).getNextStartedActivity();
			assertEquals(Drawer_Activity.class.getName(), back.getComponent().getClassName());
			// Comparing getFlags exactly requires CLEAR_TOP to be the only flag set.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags()); // replaces the main screen below, adds none
		}
	}
}
