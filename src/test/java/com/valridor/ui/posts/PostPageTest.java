/*
 * Tests the post page, reached either from a feed tap or by opening a post id. The server and the
 * users mServer, mAnna and mBob come from the PostPages base class. Each test seeds a post, clicks
 * a button and then waits until the Store or the toasts show the result, because requests finish
 * asynchronously. The more menu, reports and block confirmation go through helpers such as
 * popupRows, pick, sendReport and confirm.
 */
package com.valridor.ui.posts;

import static com.valridor.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.comments.CommentsActivity;
import com.valridor.ui.influence.InfluenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The post page (PostActivity/PostFragment): what it shows and what its buttons do. */
public class PostPageTest extends PostPages {

    @Test
    public void postFromFeedShowsItAndItsButtonsWork() {
        Store.Post post = seedPost(mAnna, "Best margherita in town");
        // Attaching a PNG to the post is what makes the media container appear.
        seedMedia(post, "margherita.png", PNG);
        Activity home = signIn("anna", "secret123");
        click(find(home.getWindow().getDecorView(), R.id.feed_description, "Best margherita in town"));
        Activity page = next(home);
        assertTrue(page instanceof PostActivity);
        waitUntil("the post", () -> ((RecyclerView) page.findViewById(R.id.rv_post)).getChildCount() > 0);
        View root = page.getWindow().getDecorView();
        // The visible texts cover the category, author, unique name, #-prefixed tags, content and
        // vote line.
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("Restaurants", "Anna Tester", "@anna",
                "#Pizza Place", "#food", "Best margherita in town", "Up 0 Down 0 Shares 0")));
        assertNotNull(find(root, R.id.media_image_container, null));

        click(find(root, R.id.vote_up_button, null));
        // Each vote click is followed by a wait on the stored vote before the counter text is
        // checked.
        waitUntil("an up vote", () -> "up".equals(post.votes.get(mAnna.id)));
        assertTrue(visibleTexts(root).contains("Up 1 Down 0 Shares 0"));
        click(find(root, R.id.vote_down_button, null));
        waitUntil("a down vote", () -> "down".equals(post.votes.get(mAnna.id)));
        // A second down tap takes the vote away, so the vote map empties and the counts go back to
        // 0.
        click(find(root, R.id.vote_down_button, null));
        waitUntil("no vote", () -> post.votes.isEmpty());
        assertTrue(visibleTexts(root).contains("Up 0 Down 0 Shares 0"));

        click(find(root, R.id.first_tag_follow_button, null));
        // Follows are checked on the store: tag 701 is Pizza Place and category 21 is Restaurants.
        waitUntil("Pizza Place followed", () -> mServer.getStore().tags.get(701L).followers.contains(mAnna.id));
        click(find(root, R.id.button_follow_category, null));
        waitUntil("Restaurants followed", () -> mAnna.followedCategories.contains(21L));

        click(find(root, R.id.comments_button, null));
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // Both screens get the post id, as postId for comments and as influenceId for influence.
        assertEquals(post.id, comments.getIntExtra("postId", -1));
        click(find(root, R.id.influ_button, null));
        Intent influence = shadowOf(page).getNextStartedActivity();
        assertEquals(InfluenceActivity.class.getName(), influence.getComponent().getClassName());
        assertEquals(post.id, influence.getIntExtra("influenceId", -1));
    }

    @Test
    public void votesTheServerRefusesLeaveTheFeedAsItWas() {
        Store.Post post = seedPost(mBob, "Best margherita in town");
        // anna has already voted up, so the page opens showing Up 1.
        post.votes.put(mAnna.id, "up");
        Activity home = signIn("anna", "secret123");
        View feed = home.getWindow().getDecorView();
        click(find(feed, R.id.feed_description, "Best margherita in town"));
        View root = next(home).getWindow().getDecorView();
        waitUntil("the post", () -> visibleTexts(root).contains("Up 1 Down 0 Shares 0"));

        // The session has ended: the server refuses the new vote and the removal of the old one.
        synchronized (mServer.getStore()) {
            // The tokens are cleared while holding the store's monitor, so the change does not
            // overlap a request being served from it.
            mServer.getStore().tokens.clear();
        }
        click(find(root, R.id.vote_down_button, null));
        // The toast count tells the two refusals apart; after both, the latest text is the log-in
        // message.
        waitUntil("the refusal", () -> ShadowToast.shownToastCount() == 1);
        click(find(root, R.id.vote_up_button, null));
        waitUntil("the second refusal", () -> ShadowToast.shownToastCount() == 2);
        settle();
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(root).contains("Up 1 Down 0 Shares 0"));
        // Both the post page and the feed behind it keep the counts from before.
        assertTrue(visibleTexts(feed).contains("Up 1 Down 0 Shares 0"));
    }

    @Test
    public void othersPostCanBeReportedAndItsAuthorBlocked() {
        Store.Post post = seedPost(mBob, "Best margherita in town");
        logIn(mAnna);
        FragmentActivity page = openPost(post.id);
        View root = page.getWindow().getDecorView();

        click(find(root, R.id.more_button, null));
        // On another user's post the menu lists exactly these three entries, in this order.
        assertEquals(Arrays.asList("Report this post", "Report this viner", "Block this viner"), popupRows());
        pick("Report this post");
        sendReport(page, "report", "Spam");
        waitUntil("the report", () -> !mServer.getStore().messages.isEmpty());
        assertEquals("post", mServer.getStore().messages.get(0).get("type"));
        // The report is stored with the type post and the post id as a string.
        assertEquals(String.valueOf(post.id), mServer.getStore().messages.get(0).get("id"));
        assertTrue(ShadowToast.showedToast("Thank you, your report has been sent"));

        click(find(root, R.id.more_button, null));
        pick("Block this viner");
        confirm(page, "confirm_block_dialog", "Do you want to block this viner?");
        waitUntil("Bob blocked", () -> mAnna.blocked.contains(mBob.id));
        assertTrue(ShadowToast.showedToast("Viner blocked"));
        click(find(root, R.id.more_button, null));
        // Once the block is stored, the menu offers Unblock this viner.
        assertTrue(popupRows().contains("Unblock this viner"));
    }

    @Test
    public void ownPostCanBeDeleted() {
        Store.Post post = seedPost(mAnna, "Best margherita in town");
        logIn(mAnna);
        FragmentActivity page = openPost(post.id);

        click(find(page.getWindow().getDecorView(), R.id.more_button, null));
        // On one's own post the menu holds only Delete post, and picking it deletes with no
        // confirmation step.
        assertEquals(Arrays.asList("Delete post"), popupRows());
        pick("Delete post");
        // The page finishes and the post is gone from the store.
        waitUntil("the page closed", () -> page.isFinishing() && !mServer.getStore().posts.containsKey(post.id));
        assertTrue(ShadowToast.showedToast("Post deleted"));
    }

    @Test
    public void refusalsAreShown() {
        logIn(mAnna);
        // Post id 999 is not in the store, so the page is expected to show Post not found.
        Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("postId", 999)).setup();
        waitUntil("the error", () -> ShadowToast.showedToast("Post not found"));

        // An author who blocked you gets no vote; a post without tags has no influence page.
        Store.Post post = seedPost(mBob, "Best margherita in town");
        post.tags.clear();
        mBob.blocked.add(mAnna.id);
        FragmentActivity page = openPost(post.id);
        click(find(page.getWindow().getDecorView(), R.id.vote_up_button, null));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.cannot_vote_blocked_viner)));
        click(find(page.getWindow().getDecorView(), R.id.influ_button, null));
        // Neither tap sent a vote to the server or started the influence screen.
        assertFalse(mServer.getLog().toString().contains("/vote"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // A channel post has no category: the channel's name stands there and is tapped safely.
        Store.Post channelPost = seedPost(mBob, "On my channel");
        channelPost.categoryId = null;
        channelPost.channelId = 502L;
        page = openPost(channelPost.id);
        // With no category, the label shows the channel's name, Street food, for channel 502.
        click(find(page.getWindow().getDecorView(), R.id.tv_category, "Street food"));
        assertTrue(ShadowToast.showedToast("On channel clicked"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
