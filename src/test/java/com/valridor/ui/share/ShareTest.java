/*
 * Tests sharing into a new post: a caption typed on the share screen, a category picked on the
 * choose screen, then the stored post checked on the replacement server. The publish helper
 * carries each share through both screens and hands the choose screen's result back to the share
 * screen, and shared finds the resulting post in the store by its caption. Each test seeds a post
 * by one user and has the other user share a post, a tag or a comment, or block a shared comment's
 * author.
 */
package com.valridor.ui.share;

import static com.valridor.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.comments.CommentsActivity;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.posts.PostPages;
import com.valridor.ui.write_edit_post.choose_channel_or_category.ChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sharing a post, a tag or a comment as a new post with a caption, in a category. */
public class ShareTest extends PostPages {

    private Store.Post mPost;

    @Before
    public void setUp() {
        mPost = seedPost(mBob, "Best margherita in town");
    }

    /** Types the caption, taps Next (or the toolbar's publish), picks the News category and publishes. */
    private Store.Post publish(Activity share, String caption, int button) {
        ((EditText) share.findViewById(R.id.share_caption_et)).setText(caption);
        // Either button leads on to the choose screen only when the caption is valid; an empty
        // caption stops with a toast instead, as the caption test shows.
        click(share.findViewById(button));
        Activity choose = next(share);
        assertTrue(choose instanceof ChooseActivity);
        waitUntil("the categories", () -> find(choose.getWindow().getDecorView(), 0, "News") != null);
        tapText(choose.getWindow().getDecorView(), "News");
        click(choose.findViewById(R.id.bottom_button));
        // Robolectric doesn't return a finished activity's result to its caller, so the
        // started-for-result intent and the choose screen's result code and data are passed back
        // by hand; without this, the share screen never sends the share.
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        waitUntil("the share", () -> shared(caption) != null);
        // Waiting for the stored share comes first, because the share screen finishing does not by
        // itself show that the request reached the server.
        waitUntil("the share screen closed", share::isFinishing);
        Store.Post post = shared(caption);
        assertEquals(mAnna.id, post.authorId);
        // Category 11 is the one the News tap above picks; the sharer is the logged-in user, not
        // the author of the shared item.
        assertEquals(Long.valueOf(11), post.categoryId);
        return post;
    }

    private Store.Post shared(String caption) {
        // Locks the store, as the seeding helpers do, while reading its posts. Returns the first
        // post whose description equals the caption, or null, so each share needs a caption no
        // other post has.
        synchronized (mServer.getStore()) {
            return mServer.getStore().posts.values().stream()
                    .filter(p -> caption.equals(p.description)).findFirst().orElse(null);
        }
    }

    @Test
    public void postSharedFromFeedIsStoredAndShownInFeed() {
        // Following the author puts the seeded post in the home feed, where its row carries the
        // share button.
        mAnna.following.add(mBob.id);
        Activity home = signIn("anna", "secret123");
        click(find(rowOf(home.getWindow().getDecorView(), "Best margherita in town"), R.id.share_button, null));
        Activity share = next(home);
        waitUntil("the preview", () -> visibleTexts(share.getWindow().getDecorView()).contains("Best margherita in town"));
        // 300 is the caption counter before anything is typed.
        assertTrue(visibleTexts(share.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Share post", "300", "Next")));

        Store.Post sharing = publish(share, "Look at this", R.id.bottom_button);
        assertEquals(Long.valueOf(mPost.id), sharing.sharedItemId);
        assertEquals("post", sharing.sharedItemType);
        waitUntil("the share in the feed", () -> find(home.getWindow().getDecorView(), 0, "Look at this") != null);
    }

    @Test
    public void sharedTagAndCommentSendTheirIdAndType() {
        Store.Post tagShare = seedPost(mBob, "Everything with basil");
        // Marking the seeded post as a share of hashtag 702 makes its share button share the tag
        // rather than the post, so the new share carries 702 and "hashtag".
        tagShare.sharedItemId = 702L;
        tagShare.sharedItemType = "hashtag";
        Store.Comment comment = seedComment(mPost, mBob, "Agreed, great crust", null);
        logIn(mAnna);

        FragmentActivity page = openPost(tagShare.id);
        click(find(page.getWindow().getDecorView(), R.id.share_button, null));
        Activity share = next(page);
        assertEquals("Share tag", ((TextView) share.findViewById(R.id.toolbar_title)).getText().toString());
        Store.Post sharing = publish(share, "Tag for basil fans", R.id.toolbar_publish);
        assertEquals(Long.valueOf(702), sharing.sharedItemId);
        assertEquals("hashtag", sharing.sharedItemType);

        // The comments screen is built directly for the original post, from the same postId extra
        // that openPost uses.
        Activity comments = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("postId", (int) mPost.id)).setup().get();
        waitUntil("the comment", () -> find(comments.getWindow().getDecorView(), 0, "Agreed, great crust") != null);
        click(find(rowOf(comments.getWindow().getDecorView(), "Agreed, great crust"), R.id.iv_share, null));
        share = next(comments);
        assertEquals("Share comment", ((TextView) share.findViewById(R.id.toolbar_title)).getText().toString());
        sharing = publish(share, "Bob is right", R.id.bottom_button);
        assertEquals(Long.valueOf(comment.id), sharing.sharedItemId);
        assertEquals("comment", sharing.sharedItemType);

        // Shared twice, the comment's row counts both shares.
        click(find(rowOf(comments.getWindow().getDecorView(), "Agreed, great crust"), R.id.iv_share, null));
        publish(next(comments), "Crust fans, look", R.id.bottom_button);
        // A newly built comments screen is read, so the count shown comes from loading the
        // comments again rather than from the row already on screen.
        Activity again = Robolectric.buildActivity(CommentsActivity.class,
                new Intent().putExtra("postId", (int) mPost.id)).setup().get();
        waitUntil("the comment", () -> find(again.getWindow().getDecorView(), 0, "Agreed, great crust") != null);
        assertEquals("2", ((TextView) rowOf(again.getWindow().getDecorView(), "Agreed, great crust")
                .findViewById(R.id.tv_share)).getText().toString());
    }

    @Test
    public void captionIsRequiredAndLimitedToFiveLineBreaks() {
        logIn(mAnna);
        ShareData data = new ShareData();
        data.setPostId((int) mPost.id);
        Activity share = Robolectric.buildActivity(ShareActivity.class, new Intent()
                .putExtra("model_arg", data).putExtra("model_type", ViewType.ShareType.POST)).setup().get();
        // The screen is built straight from ShareData with the POST type, without passing through
        // the post page; settle lets its setup run before the first tap.
        settle();
        click(share.findViewById(R.id.bottom_button));
        assertTrue(ShadowToast.showedToast("Write a caption first"));
        assertNull(shadowOf(share).getNextStartedActivity());

        EditText caption = share.findViewById(R.id.share_caption_et);
        // Characters go in one at a time so that each passes the caption's input handling; the
        // sixth newline is dropped, leaving five line breaks. The result, "1\n2\n3\n4\n5\n6", is
        // 11 characters, and 300 − 11 gives the 289 the counter shows.
        for (char c : "1\n2\n3\n4\n5\n6\n".toCharArray()) {
            caption.append(String.valueOf(c));
        }
        assertEquals("1\n2\n3\n4\n5\n6", caption.getText().toString());
        assertEquals("289", ((TextView) share.findViewById(R.id.counter_share_caption_tv)).getText().toString());
        click(share.findViewById(R.id.toolbar_publish));
        assertEquals(ChooseActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockingASharedCommentsAuthorLeavesThePostsAuthor() {
        // A third user shares the comment, so the comment's author and the author of the sharing
        // post are different people on the same page.
        Store.User carl = addUser(mServer, "carl", "secret123");
        Store.Comment comment = seedComment(mPost, mBob, "Agreed, great crust", null);
        Store.Post commentShare = seedPost(carl, "Bob is right");
        commentShare.sharedItemId = comment.id;
        commentShare.sharedItemType = "comment";
        logIn(mAnna);
        FragmentActivity page = openPost(commentShare.id);
        View root = page.getWindow().getDecorView();

        click(find(rowOf(root, "Agreed, great crust"), R.id.iv_more, null));
        pick("Block this viner");
        confirm(page, "confirm_block_dialog", "Do you want to block this viner?");
        // Only the comment's author ends up blocked; the sharing post's author stays unblocked and
        // can still be blocked from the post's own menu.
        waitUntil("Bob blocked", () -> mAnna.blocked.contains(mBob.id));
        assertFalse(mAnna.blocked.contains(carl.id));
        click(find(root, R.id.more_button, null));
        assertTrue(popupRows().contains("Block this viner"));
    }
}
