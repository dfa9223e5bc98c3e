/*
 * Tests the My Reports tab and the edit and delete buttons on its rows. Each test first registers
 * through RegMobile and waits for Login_activity.uId, because the report list address and the
 * posts both use that id. Service.find then reads the service's copy of a report to confirm that a
 * change landed.
 */
package com.elberia.missionkashmir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elberia.beans.RescueReportsBean;
import com.elberia.common.WebUrl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyReportsTest {

	private Drawer_Activity activity;

	@Before
	public void registeredMobile() throws Exception {
		Service.start();
		RegMobile.regUser(RuntimeEnvironment.getApplication());
		Service.await(() -> Login_activity.uId != null);
	}

	/** Opens the main screen and answers the My Reports row of the report with this text. */
	private View myReportRow(String text) throws Exception {
		activity = Robolectric.buildActivity(Drawer_Activity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lvReports);
		Service.await(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getCount(); i++)
			if (((RescueReportsBean) list.getItemAtPosition(i)).getReport().equals(text))
				return list.getAdapter().getView(i, null, list);
		// null marks a report missing from this user's list, which the first test uses to prove
		// another user's report is absent.
		return null;
	}

	private static JSONObject mine(String text) throws Exception {
		// Looks the text up in this user's list at the service; null means no report has exactly
		// that text.
		return Service.find(WebUrl.MY_REPORTS + Login_activity.uId, "feed", text);
	}

	@Test
	public void myReportsListsThisUsersReportsOnly() throws Exception {
		Service.post(Login_activity.uId, "Our street is flooded", "", 1);
		// The neighbour registers as a separate user, so its report must not reach this user's
		// list.
		Service.post(Service.register("neighbour", "Irfan"), "Neighbour's report", "", 1);
		View row = myReportRow("Our street is flooded");
		assertEquals("Our street is flooded", ((TextView) row.findViewById(R.id.tvReportDesc)).getText().toString());
		assertNull(myReportRow("Neighbour's report"));
	}

	@Test
	public void editOpensPrefilledAndPostsTheChange() throws Exception {
		Service.post(Login_activity.uId, "Need tents", "", 2);
		myReportRow("Need tents").findViewById(R.id.btnEdit).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		EditFeed screen = Robolectric.buildActivity(EditFeed.class, edit).setup().get();
		EditText text = (EditText) screen.findViewById(R.id.txtfeeds);
		Spinner type = (Spinner) screen.findViewById(R.id.spreports);
		assertEquals("Need tents", text.getText().toString());
		// The spinner starts at the report's type, 2, the last argument given to Service.post.
		assertEquals(2, type.getSelectedItemPosition());

		text.setText("Need tents and blankets");
		type.setSelection(4);
		shadowOf(screen).clickMenuItem(R.id.done);
		Service.await(screen::isFinishing);
		// The service returns the type as text, so position 4 reads back as "4"; the old text must
		// be gone, which proves an update rather than a second report.
		assertEquals("4", mine("Need tents and blankets").getString("type"));
		assertNull(mine("Need tents"));

		// a report deleted meanwhile is not saved, and the screen stays open
		edit.putExtra("feedid", "0");
		// Reusing the edit intent keeps its other extras, so only the id differs from the save
		// that succeeded.
		screen = Robolectric.buildActivity(EditFeed.class, edit).setup().get();
		shadowOf(screen).clickMenuItem(R.id.done);
		Service.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void deleteRemovesTheReportAtTheService() throws Exception {
		Service.post(Login_activity.uId, "Report to delete", "", 1);
		View row = myReportRow("Report to delete");
		ListView list = (ListView) activity.findViewById(R.id.lvReports);
		// The count is taken before the click, so the wait can detect the list being shown again
		// with one row fewer.
		int shown = list.getCount();
		row.findViewById(R.id.btnDelete).performClick();
		Service.await(() -> list.getCount() == shown - 1);
		assertNull(mine("Report to delete"));
	}
}
