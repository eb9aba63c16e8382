/*
 * Exercises the comments screen end to end against the test server from PostPages. setUp seeds a
 * post by mAnna, one comment on it by mBob and mAnna's reply to that comment, then logs in as
 * mAnna. Each test drives the screen with taps and typing and runs the looper until the expected
 * texts or store changes appear. It then checks both the shown list and the server's store or
 * request log. The tests lock the store while they change it or search it through stored.
 */
package com.valridor.ui.comments;

import static com.valridor.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.posts.PostPages;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A post's comments: the list, writing, replying, voting, deleting, reporting, filters and search. */
public class CommentsTest extends PostPages {

    /**
     * The seeded post; every comments screen here is opened on its id.
     */
    private Store.Post mPost;
    /**
     * mBob's top-level comment, the one that is replied to, voted on and reported.
     */
    private Store.Comment mBobs;

    @Before
    public void setUp() {
        mPost = seedPost(mAnna, "Best margherita in town");
        mBobs = seedComment(mPost, mBob, "Agreed, great crust", null);
        seedComment(mPost, mAnna, "Thanks Bob", mBobs);
        logIn(mAnna);
    }

    private FragmentActivity openComments() {
        FragmentActivity screen = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("postId", (int) mPost.id)).setup().get();
        // Waits for mBob's seeded comment, the first sign that the list has loaded.
        waitUntil("the comments", () -> shown(screen).contains("Agreed, great crust"));
        return screen;
    }

    private static List<String> shown(Activity screen) {
        // Limited to the comment list, so texts in the input box, filters and toolbar don't count.
        return visibleTexts(screen.findViewById(R.id.rv_comments));
    }

    private static boolean before(Activity screen, String first, String second) {
        // True only when both texts appear and the first occurrence of first comes before that of
        // second: for shown texts [A, B], before(A, B) holds, and if second is missing its index
        // is -1, so the check fails.
        List<String> texts = shown(screen);
        return texts.indexOf(first) >= 0 && texts.indexOf(first) < texts.indexOf(second);
    }

    private static void write(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_write_comment)).append(text);
        // The text is appended, so a reply prefix already in the box stays in front of it; the
        // send icon is then tapped.
        click(screen.findViewById(R.id.iv_send));
    }

    private Store.Comment stored(String text) {
        // Locked because the server's threads write the store; returns null when no comment has
        // exactly this text.
        synchronized (mServer.getStore()) {
            return mServer.getStore().comments.values().stream().filter(c -> text.equals(c.text)).findFirst().orElse(null);
        }
    }

    @Test
    public void commentsFromPostPageAreWrittenRepliedVotedAndDeleted() {
        seedComment(mPost, mAnna, "The basil is fresh too", null);
        FragmentActivity page = openPost(mPost.id);
        // Goes in through the post page, as a user would; next then starts the comments activity
        // the page asked for.
        click(find(page.getWindow().getDecorView(), R.id.comments_button, null));
        Activity screen = next(page);
        View root = screen.getWindow().getDecorView();
        waitUntil("the comments", () -> shown(screen).contains("The basil is fresh too"));
        assertTrue(shown(screen).containsAll(Arrays.asList("Bob Tester", "@bob", "Agreed, great crust", "Thanks Bob")));

        write(screen, "Went there yesterday");
        // Waits both for the stored comment and for its place above the older one, since the
        // newest comment is shown first.
        waitUntil("the new comment on top", () -> stored("Went there yesterday") != null
                && before(screen, "Went there yesterday", "Agreed, great crust"));

        click(find(rowOf(root, "Agreed, great crust"), R.id.tv_reply, null));
        // Tapping reply prefills the author's handle and a space, which write then extends.
        assertEquals("@bob ", ((TextView) screen.findViewById(R.id.et_write_comment)).getText().toString());
        write(screen, "see you there");
        // The reply must show within the row of the comment it answers.
        waitUntil("the reply", () -> visibleTexts(rowOf(root, "Agreed, great crust")).contains("@bob see you there"));
        // The stored reply points to mBob's comment through parentId.
        assertEquals(Long.valueOf(mBobs.id), stored("@bob see you there").parentId);

        View bobs = rowOf(root, "Agreed, great crust");
        click(find(bobs, R.id.rl_upvote, null));
        // Votes are kept per voter id; a second tap on the same arrow removes the vote and leaves
        // the map empty.
        waitUntil("the up vote", () -> "up".equals(mBobs.votes.get(mAnna.id)));
        assertEquals("1", ((TextView) find(bobs, R.id.tv_upvote, null)).getText().toString());
        click(find(bobs, R.id.rl_upvote, null));
        waitUntil("the vote removed", () -> mBobs.votes.isEmpty());

        click(find(rowOf(root, "Went there yesterday"), R.id.iv_more, null));
        // mAnna's own comment offers deletion in its menu; the test waits until it is gone from
        // both the store and the list.
        pick("Delete comment");
        waitUntil("the comment deleted", () -> stored("Went there yesterday") == null
                && !shown(screen).contains("Went there yesterday"));
    }

    @Test
    public void filterSortAndSearchAreSentAndShown() {
        seedComment(mPost, mAnna, "The basil is fresh too", null);
        FragmentActivity screen = openComments();

        click(screen.findViewById(R.id.filter_tags_btn));
        // The filter popup's rows, in order; the chosen filter is sent to the server and appears
        // in the request log as filter=myComments.
        assertEquals(Arrays.asList("All comments", "Followed viners", "My comments"), popupRows());
        pick("My comments");
        waitUntil("only mine", () -> shown(screen).contains("The basil is fresh too")
                && !shown(screen).contains("Agreed, great crust"));
        assertTrue(mServer.getLog().toString().contains("filter=myComments"));
        click(screen.findViewById(R.id.filter_tags_btn));
        // Back to all comments so that both texts are present for the sort checks.
        pick("All comments");

        click(screen.findViewById(R.id.rl_sort_container));
        assertEquals(Arrays.asList("Hottest", "Newest", "Oldest", "Least liked"), popupRows());
        pick("Newest");
        // The basil comment is seeded later, so Newest puts it first and Oldest puts it after
        // mBob's.
        waitUntil("newest first", () -> before(screen, "The basil is fresh too", "Agreed, great crust"));
        click(screen.findViewById(R.id.rl_sort_container));
        pick("Oldest");
        waitUntil("oldest first", () -> before(screen, "Agreed, great crust", "The basil is fresh too"));

        ((EditText) screen.findViewById(R.id.search_src_text)).setText("crust");
        // Advances the main looper by CommentsFragment.SEARCH_DEBOUNCE_MS so the delayed search
        // runs; the request then appears in the log as search=crust.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CommentsFragment.SEARCH_DEBOUNCE_MS));
        waitUntil("the search", () -> shown(screen).contains("Agreed, great crust")
                && !shown(screen).contains("The basil is fresh too"));
        assertTrue(mServer.getLog().toString().contains("search=crust"));
    }

    @Test
    public void onlyThePostAuthorsCommentsCarryTheOpBadgeWhoeverViews() {
        seedComment(mPost, mAnna, "The basil is fresh too", null);
        // The badge depends on who wrote the post, not on who views it: mAnna's comment carries it
        // and mBob's doesn't, for either viewer.
        for (Store.User viewer : Arrays.asList(mAnna, mBob)) {
            logIn(viewer);
            View root = openComments().getWindow().getDecorView();
            assertEquals(View.VISIBLE, rowOf(root, "The basil is fresh too").findViewById(R.id.tv_op_indicator).getVisibility());
            assertEquals(View.GONE, rowOf(root, "Agreed, great crust").findViewById(R.id.tv_op_indicator).getVisibility());
        }
    }

    @Test
    public void commentWithAPictureIsSent() throws Exception {
        FragmentActivity screen = openComments();
        click(screen.findViewById(R.id.iv_attachment));
        // Picks the left button of the gallery choice dialog, which starts an activity for a
        // result.
        click(dialog(screen, "gallery_dialog").findViewById(R.id.buttonLeft));
        // The crop screen (tested in CropRectanglePhotoActivityTest) hands back the cropped picture's file.
        File picture = new File(screen.getCacheDir(), "cropped.png");
        Files.write(picture.toPath(), PNG);
        // Answers that pending request with RESULT_OK and the file's URI under the photoUri extra.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photoUri", "file://" + picture.getAbsolutePath()));
        // Lets the screen handle the result before sending.
        settle();
        click(screen.findViewById(R.id.iv_send));
        waitUntil("its picture shown", () -> find(rowOf(screen.getWindow().getDecorView(), "@anna"),
                R.id.iv_comment_media, null) != null);
        // The comment that carries an image; its text is null because nothing was typed.
        Store.Comment sent = mServer.getStore().comments.values().stream().filter(c -> c.image != null).findFirst().get();
        assertNull(sent.text);
        // The greedy pattern strips everything up to the last slash, so a path ending in /abc.png
        // gives abc.png, the key the uploaded bytes are stored under.
        assertArrayEquals(PNG, mServer.getStore().files.get(sent.image.replaceFirst(".*/", "")));
    }

    @Test
    public void emptyCommentIsRefusedAndServerRefusalShown() {
        FragmentActivity screen = openComments();
        // Sending with nothing typed and no picture is stopped on the device: a toast appears and
        // no POST reaches the log.
        click(screen.findViewById(R.id.iv_send));
        assertTrue(ShadowToast.showedToast("Write a comment or add a picture first"));
        assertFalse(mServer.getLog().toString().contains("POST"));

        synchronized (mServer.getStore()) {
            // Removing the post makes the server refuse the next comment.
            mServer.getStore().posts.remove(mPost.id);
        }
        write(screen, "Hello");
        waitUntil("the refusal", () -> ShadowToast.showedToast("This post no longer exists"));
        settle();
        // Two toasts in all, the empty-comment one and a single refusal; the send icon must be
        // enabled again afterwards.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(screen.findViewById(R.id.iv_send).isEnabled());
    }

    @Test
    public void refusedVoteAndRefusedListLeaveNothingPending() {
        FragmentActivity screen = openComments();
        View bobs = rowOf(screen.getWindow().getDecorView(), "Agreed, great crust");
        synchronized (mServer.getStore()) {
            // Removing mBob's comment after the screen has loaded makes the vote request fail, so
            // the shown count must stay 0.
            mServer.getStore().comments.remove(mBobs.id);
        }
        click(find(bobs, R.id.rl_upvote, null));
        waitUntil("the vote refused", () -> ShadowToast.showedToast("This comment no longer exists"));
        settle();
        assertEquals("0", ((TextView) find(bobs, R.id.tv_upvote, null)).getText().toString());

        synchronized (mServer.getStore()) {
            mServer.getStore().posts.remove(mPost.id);
        }
        FragmentActivity gone = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("postId", (int) mPost.id)).setup().get();
        waitUntil("the list refused", () -> ShadowToast.showedToast("This post no longer exists"));
        settle();
        // After the first page is refused, the progress indicator must be hidden.
        assertEquals(View.GONE, gone.findViewById(R.id.pb_progress).getVisibility());
    }

    @Test
    public void seeMoreRepliesLoadsTheRest() {
        // Two more replies to mBob's comment make three with mAnna's; the list shows two of them
        // and a See more replies row.
        seedComment(mPost, mBob, "Two", mBobs);
        seedComment(mPost, mBob, "Three", mBobs);
        FragmentActivity screen = openComments();
        // Each comment once, though the screen asks for the first page three times and scrolling asks for more.
        waitUntil("the next page asked for", () -> mServer.getLog().toString().contains("page=2"));
        settle();
        assertEquals(1, Collections.frequency(shown(screen), "Agreed, great crust"));
        assertTrue(shown(screen).containsAll(Arrays.asList("Thanks Bob", "Two", "See more replies")));
        assertFalse(shown(screen).contains("Three"));
        // Tapping the row loads the remaining replies through the replies endpoint, page 1, and
        // the row disappears.
        tapText(screen.findViewById(R.id.rv_comments), "See more replies");
        waitUntil("all replies", () -> shown(screen).contains("Three") && !shown(screen).contains("See more replies"));
        assertTrue(mServer.getLog().contains("GET /api/comments/" + mBobs.id + "/replies?page=1"));
    }

    @Test
    public void commentCanBeReportedAndItsAuthorBlocked() {
        FragmentActivity screen = openComments();
        View more = find(rowOf(screen.getWindow().getDecorView(), "Agreed, great crust"), R.id.iv_more, null);
        click(more);
        // The menu on another user's comment offers reporting and blocking but no deletion.
        assertEquals(Arrays.asList("Report this comment", "Report this viner", "Block this viner"), popupRows());
        pick("Report this comment");
        sendReport(screen, "report_comment", "Spam");
        waitUntil("the report", () -> !mServer.getStore().messages.isEmpty());
        // The report arrives as a message whose type is comment and whose id is the comment's id.
        assertEquals("comment", mServer.getStore().messages.get(0).get("type"));
        assertEquals(String.valueOf(mBobs.id), mServer.getStore().messages.get(0).get("id"));

        // The same menu view is reused; blocking asks for confirmation and ends with mBob's id in
        // mAnna's blocked set.
        click(more);
        pick("Block this viner");
        confirm(screen, "block_viner", "Do you want to block this viner?");
        waitUntil("Bob blocked", () -> mAnna.blocked.contains(mBob.id));
        assertTrue(ShadowToast.showedToast("Viner blocked"));
    }
}
