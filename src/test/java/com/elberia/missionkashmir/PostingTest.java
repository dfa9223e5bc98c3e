/*
 * Checks posting. AddReply_activity refuses an empty reply and otherwise posts it under this user
 * for the given feed. AddReports_activity refuses a report without a chosen type, attaches a
 * camera photo, and finishes once the service accepts the report. Each result is confirmed by
 * reading the service's own data back.
 */
package com.elberia.missionkashmir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.elberia.common.WebUrl;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostingTest {

	@Before
	public void registeredMobile() throws Exception {
		Service.start();
		RegMobile.regUser(RuntimeEnvironment.getApplication());
		Service.await(() -> Login_activity.uId != null);
	}

	@Test
	public void replyIsPostedForItsFeedAndAnEmptyOneRefused() throws Exception {
		String feedid = Service.post(Service.register("asker", "Sana"), "Medicines needed", "", 1);
		Intent open = new Intent().putExtra("feedid", feedid).putExtra("feedbyname", "Sana");
		AddReply_activity activity = Robolectric.buildActivity(AddReply_activity.class, open).setup().get();

		// Done with an empty field shows an alert with that message and leaves the screen open.
		shadowOf(activity).clickMenuItem(R.id.done);
		assertEquals("Please Add Reply.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.txtReply)).setText("  On the way  ");
		// The stored reply is found as "On the way" with no spaces, so the text is trimmed before
		// it is posted.
		shadowOf(activity).clickMenuItem(R.id.done);
		Service.await(activity::isFinishing);
		JSONObject reply = Service.find(WebUrl.GET_FEED_DETAIL + feedid, "replytext", "On the way");
		assertEquals(Login_activity.uId, reply.getString("replyby"));
	}

	@Test
	public void reportIsPostedWithTypeAndPhotoAndRefusedWithoutType() throws Exception {
		AddReports_activity activity = Robolectric.buildActivity(AddReports_activity.class).setup().get();
		((EditText) activity.findViewById(R.id.txtfeeds)).setText("Family stranded on a roof");
		shadowOf(activity).clickMenuItem(R.id.done);
		assertEquals("Please select your option", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// The capture item starts the camera for a result, and the shadow then returns a 12 by 9
		// bitmap in the "data" extra.
		shadowOf(activity).clickMenuItem(R.id.capture);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// Clicking spreport and then choosing position 3 on spreports gives the report its type.
		activity.findViewById(R.id.spreport).performClick();
		Spinner types = (Spinner) activity.findViewById(R.id.spreports);
		types.setSelection(3);
		// The id is kept so it can be restored after the refused attempt.
		String user = Login_activity.uId;
		Login_activity.uId = null; // registration failed, so the service refuses the report
		shadowOf(activity).clickMenuItem(R.id.done);
		// A toast other than the type warning shows that the refusal came back, and the screen
		// must still be open.
		Service.await(() -> !"Please select your option".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		Login_activity.uId = user;
		shadowOf(activity).clickMenuItem(R.id.done);
		Service.await(activity::isFinishing);

		JSONObject feed = Service.find(WebUrl.GET_ALL_FEEDS, "feed", "Family stranded on a roof");
		assertEquals(Login_activity.uId, feed.getString("feedby"));
		assertEquals("3", feed.getString("type"));
		// substring(1) drops the first character of imagepath before it is joined to WS_BASE_URL;
		// the fetched picture must decode to the photo's width, 12.
		try (InputStream in = new URL(WebUrl.WS_BASE_URL + feed.getString("imagepath").substring(1)).openStream()) {
			assertEquals(12, BitmapFactory.decodeStream(in).getWidth());
		}
	}
}
