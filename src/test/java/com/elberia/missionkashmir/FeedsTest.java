/*
 * Checks the Feeds tab end to end under Robolectric. Feeds are created at the service through
 * Service, then the main screen is built and its rows, cached pictures, reply and share buttons,
 * and the detail screen opened by a tap are inspected. Every read of a list first waits with
 * Service.await until its adapter exists, because the data arrives from background tasks.
 */
package com.elberia.missionkashmir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elberia.beans.RescueFeedBean;
import com.elberia.common.ConsumeServices;
import com.elberia.common.WebUrl;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	private Drawer_Activity activity;
	private ListView list;

	@Before
	public void service() throws Exception {
		// Runs before every test, so each test's registrations and posts reach a running service.
		Service.start();
	}

	/** Opens the main screen and answers the position of the feed with this text in its Feeds list. */
	private int showFeeds(String text) throws Exception {
		// A fresh Drawer_Activity is built on each call, so each lookup sees every feed posted so
		// far; the activity and list fields are replaced each time.
		activity = Robolectric.buildActivity(Drawer_Activity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.lvFeeds);
		Service.await(() -> list.getAdapter() != null);
		// Matching on the feed text rather than a fixed position keeps the test independent of
		// other feeds in the list and their order.
		for (int i = 0; i < list.getCount(); i++)
			if (((RescueFeedBean) list.getItemAtPosition(i)).getFeedDesc().equals(text))
				return i;
		throw new AssertionError(text + " not listed");
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void feedsListShowsEachFeedWithItsPictureAndRowButtons() throws Exception {
		// An 8 by 6 bitmap, PNG-encoded and then Base64-encoded, is posted as the feed's picture,
		// so a width of 8 read back from the cache proves it went through.
		Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 75, png);
		String user = Service.register("feeds-device", "Asha");
		Service.post(user, "Boats needed at Rajbagh", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), 0);
		// The empty image string gives a feed without a picture; the last argument is the type,
		// the same value MyReportsTest reads back as a spinner position.
		Service.post(user, "Water receding in Jawahar Nagar", "", 2);

		int pos = showFeeds("Boats needed at Rajbagh");
		// A null convertView makes the adapter build the row from scratch, as the list does for a
		// new row.
		View row = list.getAdapter().getView(pos, null, list);
		assertEquals("Asha", text(row, R.id.tvFeedTitle));
		assertTrue(text(row, R.id.tvDaysAgo).length() > 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.feedImage).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.imgHelp).getVisibility());
		// The picture is fetched in the background, so the test waits until the adapter has stored
		// it in the static slot for this position.
		Service.await(() -> FeedsFragment.bmImages[pos] != null);
		assertEquals(8, FeedsFragment.bmImages[pos].getWidth());
		// drawn again, the row takes the picture from the cache
		ImageView image = (ImageView) list.getAdapter().getView(pos, null, list).findViewById(R.id.imgFeed);
		// assertSame proves the redrawn row took the very Bitmap from the cache instead of
		// decoding the picture again.
		assertSame(FeedsFragment.bmImages[pos], ((BitmapDrawable) image.getDrawable()).getBitmap());

		View plain = list.getAdapter().getView(showFeeds("Water receding in Jawahar Nagar"), null, list);
		assertEquals(View.GONE, plain.findViewById(R.id.feedImage).getVisibility());

		// Reply starts AddReply_activity carrying the poster's name and the feed id as extras.
		row.findViewById(R.id.btnReply).performClick();
		Intent reply = shadowOf(activity).getNextStartedActivity();
		assertEquals(AddReply_activity.class.getName(), reply.getComponent().getClassName());
		assertEquals("Asha", reply.getStringExtra("feedbyname"));
		assertEquals(((RescueFeedBean) list.getItemAtPosition(pos)).getFeedid(), reply.getStringExtra("feedid"));
		row.findViewById(R.id.btnShare).performClick();
		// Share starts a chooser, so the text is read from the intent wrapped in EXTRA_INTENT; it
		// is formatted as the name, " says - ", then the feed text.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Asha says - Boats needed at Rajbagh", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tappedFeedOpensWithItsRepliesToLoadHideReplyAndShare() throws Exception {
		String user = Service.register("detail-device", "Bilal");
		String feedid = Service.post(user, "Food packets needed at Bemina", "", 1);
		// The reply is posted straight to ADDREPLY_URL with a second registered user as replyby,
		// so the detail screen has exactly one reply to list.
		JSONObject reply = new JSONObject().put("feedid", feedid).put("replyby", Service.register("helper", "Ravi"))
				.put("replytext", "Sending a truck");
		new ConsumeServices().doPost(WebUrl.ADDREPLY_URL, reply);

		int pos = showFeeds("Food packets needed at Bemina");
		// performItemClick runs the list's item listener, which starts FeedDetailActivity with the
		// tapped bean; the started intent is then used to build that activity.
		list.performItemClick(null, pos, pos);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, opened).setup().get();
		View screen = detail.findViewById(android.R.id.content);
		// The detail screen shows the poster's name in upper case, while the feed row shows it as
		// posted.
		assertEquals("BILAL", text(screen, R.id.tvFeedbyname));
		assertEquals("Food packets needed at Bemina", text(screen, R.id.tvFeedContent));
		ListView replies = (ListView) detail.findViewById(R.id.lvReplies);
		Service.await(() -> replies.getAdapter() != null);
		assertEquals(1, replies.getCount());
		View row = replies.getAdapter().getView(0, null, replies);
		assertEquals("RAVI", text(row, R.id.tvFeedTitle));
		assertEquals("Sending a truck", text(row, R.id.tvFeedDescription));

		// Load and hide swap visibility: load shows the replies and the hide button and hides
		// itself, and hide reverses that.
		View load = detail.findViewById(R.id.bntLoadReplies), hide = detail.findViewById(R.id.bntHideReplies);
		load.performClick();
		assertEquals(View.VISIBLE, replies.getVisibility());
		assertEquals(View.VISIBLE, hide.getVisibility());
		assertEquals(View.GONE, load.getVisibility());
		hide.performClick();
		assertEquals(View.GONE, replies.getVisibility());
		assertEquals(View.VISIBLE, load.getVisibility());

		detail.findViewById(R.id.btnShareFeed).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Bilal says - Food packets needed at Bemina", share.getStringExtra(Intent.EXTRA_TEXT));
		detail.findViewById(R.id.btnReplyFeed).performClick();
		assertEquals(feedid, shadowOf(detail).getNextStartedActivity().getStringExtra("feedid"));
		// Starting a reply from the detail screen also finishes that screen.
		assertTrue(detail.isFinishing());
	}
}
