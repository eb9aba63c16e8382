/*
 * Robolectric tests of the write-post screen and its Next button, each run against a fresh server
 * with one user, anna. The tests cover publishing from a tag page; Next's checks for a caption,
 * the once-a-day anonymous limit and the tag-rating wait; an anonymous post confirmed by dialog; a
 * Facebook share that must succeed before publishing; and line limits on the text fields.
 * WriteScreen does the driving: it taps views, reads the last dialog, starts the screen asked for
 * with a result, and hands that result back. Stored posts are read from the server's store, which
 * the server writes on its own thread.
 */
package com.valridor.ui.write_edit_post;

import static com.valridor.ui.write_edit_post.WriteScreen.dialogTexts;
import static com.valridor.ui.write_edit_post.WriteScreen.later;
import static com.valridor.ui.write_edit_post.WriteScreen.shown;
import static com.valridor.ui.write_edit_post.WriteScreen.tap;
import static com.valridor.ui.write_edit_post.WriteScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.model.Tag;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Writing a post (J1), and the checks Next makes before the chooser opens (J2). */
@RunWith(RobolectricTestRunner.class)
public class WriteEditPostActivityTest {

    private BackendServer server;
    private Store.User anna;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        anna = AppRunner.addUser(server, "anna", "secret123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A post of anna's with a Pizza Place score of 4, made minutesAgo ago. */
    private void seedPost(String text, int minutesAgo, boolean anonymous) {
        // WriteScreen.seedPost marks the first tag id primary. post.tags.get(0) is therefore
        // anna's entry for tag 701, the id the write screen is opened with in later tests.
        Store.Post post = WriteScreen.seedPost(server, anna, text, minutesAgo, 701);
        post.anonymous = anonymous;
        post.tags.get(0).authorScore = 4;
    }

    @Test
    public void postWrittenFromTagPageIsStoredAndShownInFeedAndOnThePage() {
        // The next test seeds its post 20 minutes back and meets the anonymous and rating dialogs;
        // this post is 120 minutes old, and publishing goes through.
        seedPost("Old slice", 120, false);
        // These three tutorial names are marked seen on the server's user before signing in.
        anna.tutorialsSeen.addAll(Arrays.asList("appInstalation", "newsfeed", "writePost"));
        Activity home = AppRunner.signIn("anna", "secret123");
        // first_tag_name appearing means the seeded post has been drawn in the feed.
        WriteScreen.waitFor("the feed", () -> shown(home.getWindow().getDecorView(), R.id.first_tag_name) != null);
        RecyclerView feed = home.findViewById(R.id.my_feed_rv);
        // Tapping the post's tag name opens that tag's page, which AppRunner.next returns.
        tap(shown(feed, R.id.first_tag_name));
        Activity page = AppRunner.next(home);
        WriteScreen.waitFor("the tag page", () -> shown(page.getWindow().getDecorView(), R.id.tag_write_post_iv) != null);
        tap(shown(page.getWindow().getDecorView(), R.id.tag_write_post_iv));
        Activity write = AppRunner.next(page);
        // later() lets 800 ms of app time pass, enough for the 500 ms tag search delay and any
        // replies.
        later();
        assertTrue(texts(write).containsAll(Arrays.asList("Write post", "#Pizza Place", "Add tag", "Tag person",
                "This part of the app is coming soon.")));

        tap(write.findViewById(R.id.drop_down_layout));
        ((TextView) write.findViewById(R.id.write_more_et)).setText("Thin crust, wood oven");
        RecyclerView tags = write.findViewById(R.id.add_tag_recycler);
        ((RatingBar) tags.getChildAt(0).findViewById(R.id.tag_rating_bar)).setRating(4);
        // publish types the caption, taps Next, waits for the chooser, picks "News", taps the
        // bottom button and hands the chooser's result back.
        WriteScreen.publish(write, "Best pizza in town", "News");

        assertTrue(ShadowToast.showedToast("Publishing your post…"));
        // The write screen finishes as soon as publishing starts; the post is checked on the
        // server below.
        assertTrue(write.isFinishing());
        // storedPost polls the store for up to 20 s, since the upload may still be in flight.
        Store.Post post = WriteScreen.storedPost(server, "Best pizza in town");
        assertEquals("Thin crust, wood oven", post.descriptionMore);
        // Choosing "News" arrives as category id 11, the same as in the Facebook test.
        assertEquals(Long.valueOf(11), post.categoryId);
        assertFalse(post.anonymous);
        assertNull(post.link);
        assertNull(post.media);
        assertEquals(1, post.tags.size());
        // The page's tag 701 is stored as the only tag, primary, with the rating of 4 set on its
        // bar.
        assertEquals(701, post.tags.get(0).tagId);
        assertEquals(4, post.tags.get(0).authorScore);
        assertTrue(post.tags.get(0).primary);

        WriteScreen.waitFor("the post in the feed", () -> AppRunner.visibleTexts(feed).contains("Best pizza in town"));
        assertTrue(ShadowToast.showedToast("Your post has been published"));
        WriteScreen.waitForDialog(home, "Write your first post");
        RecyclerView pageList = page.findViewById(R.id.page_rv);
        WriteScreen.waitFor("the post on the tag page", () -> {
            // Each poll scrolls to the last row so that the newest post's view gets bound before
            // the texts are read.
            pageList.scrollToPosition(pageList.getAdapter().getItemCount() - 1);
            return texts(page).contains("Best pizza in town");
        });
    }

    @Test
    public void nextAsksForCaptionThenRefusesAnonymityThenWaitsForScores() {
        // An anonymous post made 20 minutes ago is what the once-a-day and rating checks below run
        // into.
        seedPost("Secret slice", 20, true);
        // loggedIn saves a server token without opening home, then waits for the tutorial-flags
        // request.
        WriteScreen.loggedIn(server, anna);
        Activity write = WriteScreen.open(WriteScreen.tag(701, Tag.TagType.review, "Pizza Place"));

        // The caption is still empty, so Next shows the prompt instead of the chooser.
        tap(write.findViewById(R.id.next_text_view));
        assertEquals(Arrays.asList("Please write something about your post", "Ok"), dialogTexts(write));
        tap(WriteScreen.dialogView(write, R.id.buttonRight));

        ((TextView) write.findViewById(R.id.caption_et)).setText("Another slice");
        // privacy_img switches to anonymous posting, confirmed by a toast.
        tap(write.findViewById(R.id.privacy_img));
        assertEquals("Your post will be published anonymously", ShadowToast.getTextOfLatestToast());
        tap(write.findViewById(R.id.next_text_view));
        // Matched as a prefix, since the message goes on with the time left.
        WriteScreen.waitForDialog(write, "You can post anonymously once a day. Try again in ");
        tap(WriteScreen.dialogView(write, R.id.buttonRight));

        // A second tap turns anonymity off again, so Next moves on to the rating check.
        tap(write.findViewById(R.id.privacy_img));
        RecyclerView tags = write.findViewById(R.id.add_tag_recycler);
        ((RatingBar) tags.getChildAt(0).findViewById(R.id.tag_rating_bar)).setRating(5);
        tap(write.findViewById(R.id.next_text_view));
        // Rating tag 701 again, 20 minutes after anna's earlier score of 4, brings up the wait
        // dialog.
        WriteScreen.waitForDialog(write, "You can rate these tags again in ");
        // No chooser has been asked for, so the dialog stopped the flow.
        assertNull(WriteScreen.requested(write));
        // The percent-encoded query begins tags=[{"id":701, so the scores were checked with the
        // server for this tag.
        assertTrue(server.getLog().toString().contains("scored-tags?tags=%5B%7B%22id%22%3A701"));
        tap(WriteScreen.dialogView(write, R.id.buttonRight));

        ((RatingBar) tags.getChildAt(0).findViewById(R.id.tag_rating_bar)).setRating(0);
        // With the rating cleared to 0, nothing is re-scored and Next reaches the chooser.
        tap(write.findViewById(R.id.next_text_view));
        WriteScreen.waitFor("the chooser", () -> WriteScreen.requested(write) != null);
    }

    @Test
    public void anonymousPostIsConfirmedThenPublishedAnonymously() {
        WriteScreen.loggedIn(server, anna);
        // Opened without a page tag, so the post has no tags (checked at the end).
        Activity write = WriteScreen.open(null);
        tap(write.findViewById(R.id.privacy_img));
        ((TextView) write.findViewById(R.id.caption_et)).setText("Guess who");
        tap(write.findViewById(R.id.next_text_view));
        // Unlike the previous test, anna has no recent anonymous post here, so Next asks for
        // confirmation instead of refusing.
        WriteScreen.waitForDialog(write, "Your post will be published anonymously. Your name will not be shown with it.");
        tap(WriteScreen.dialogView(write, R.id.buttonRight));
        // start builds the chooser from the intent asked for with a result and records it for
        // finish.
        Activity choose = WriteScreen.start(write);
        WriteScreen.tapText(choose.getWindow().getDecorView(), "Travel");
        // Choosing "Hotels" under "Travel" is stored as category id 31.
        WriteScreen.tapText(choose.getWindow().getDecorView(), "Hotels");
        tap(choose.findViewById(R.id.bottom_button));
        // finish hands the chooser's result code and intent back to the write screen, as the
        // system would.
        WriteScreen.finish(choose);
        Store.Post post = WriteScreen.storedPost(server, "Guess who");
        assertTrue(post.anonymous);
        assertEquals(Long.valueOf(31), post.categoryId);
        assertTrue(post.tags.isEmpty());
    }

    @Test
    public void facebookShareComesFirstAndOnlyItsSuccessPublishes() {
        // INTERNET is granted on the Robolectric application before the share is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        WriteScreen.loggedIn(server, anna);
        Activity write = WriteScreen.open(null);
        // share_img turns on sharing to Facebook before publishing.
        tap(write.findViewById(R.id.share_img));
        WriteScreen.publish(write, "Share me", "News");
        // The first screen asked for with a result is FacebookActivity, not a post request.
        ShadowActivity.IntentForResult facebook = WriteScreen.requested(write);
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        // Nothing has been posted while the share is still open.
        assertFalse(server.getLog().contains("POST /api/posts"));

        // A result bundle holding a postId, wrapped by NativeProtocol, stands for a successful
        // share.
        Bundle shared = new Bundle();
        shared.putString("postId", "4711");
        shadowOf(write).receiveResult(facebook.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(facebook.intent, shared, null));
        // Only after this successful result is the post stored, with category 11 from "News".
        assertEquals(Long.valueOf(11), WriteScreen.storedPost(server, "Share me").categoryId);
    }

    @Test
    public void captionAndMoreTextKeepTheirLineLimits() {
        WriteScreen.loggedIn(server, anna);
        Activity write = WriteScreen.open(null);
        TextView caption = write.findViewById(R.id.caption_et);
        TextView more = write.findViewById(R.id.write_more_et);
        caption.setText("Hello");
        // The counter shows characters left: "Hello" is 5 characters and the counter reads 295, so
        // the limit is 300.
        assertEquals("295", ((TextView) write.findViewById(R.id.caption_counter_tv)).getText().toString());
        caption.setText("1\n2\n3\n4\n5\n6");
        // The appended seventh line is dropped, leaving the caption at six lines.
        caption.append("\n7");
        assertEquals("1\n2\n3\n4\n5\n6", caption.getText().toString());
        more.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11");
        // The twelfth line is refused, so the extra text keeps at most eleven lines.
        more.append("\n12");
        assertEquals("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11", more.getText().toString());
    }
}
