/*
 * Checks what a signed-in person does to the posts in their feed. Each effect is confirmed both on
 * screen and in the local server's store or request log. Setup gives anna a followed tag, two of
 * bob's posts under it, and one post of her own, all three in News. The tests act on rows through
 * HomeFixtures.row and the private helpers at the end: opened taps a view and returns the intent
 * it started, popupRows and tapPopupRow read and choose rows of the latest drop-down, and dialog
 * finds a shown dialog fragment by its tag. Server-side changes are awaited with
 * AppRunner.waitUntil, and rows are read again afterwards because the adapter may rebind them.
 */
package com.valridor.ui.home.feed.newsfeed.myfeed;

import static com.valridor.ui.home.HomeFixtures.feedList;
import static com.valridor.ui.home.HomeFixtures.post;
import static com.valridor.ui.home.HomeFixtures.row;
import static com.valridor.ui.home.HomeFixtures.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.model.Tag;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.comments.CommentsActivity;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.link_preview.LinkPreviewActivity;
import com.valridor.ui.home.HomeFixtures;
import com.valridor.ui.influence.InfluenceActivity;
import com.valridor.ui.pages.sv_page.SVPageActivity;
import com.valridor.ui.posts.PostActivity;
import com.valridor.ui.posts.PostPages;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;
import com.valridor.ui.todo.ToDoActivity;
import com.valridor.ui.trending.tags.TrendingTagsActivity;
import com.valridor.ui.write_edit_post.WriteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/** What a person does to a post in the feed: vote, follow, open, report, block, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyfeedFragmentTest {

    private BackendServer mServer;
    /**
     * The store is shared with the server's threads, so values they write are read under its lock,
     * as vote() does.
     */
    private Store mStore;
    private Store.User mAnna;
    private Store.User mBob;
    private Store.Post mPizzaOne;
    private Store.Post mPizzaTwo;

    @Before
    public void setUp() throws Exception {
        HomeFixtures.freshProcess();
        mServer = BackendServer.start();
        mStore = mServer.getStore();
        mAnna = AppRunner.addUser(mServer, "anna", "secret123");
        mBob = AppRunner.addUser(mServer, "bob", "secret123");
        // Anna follows PIZZA_PLACE, so both of bob's posts reach her feed.
        mStore.tags.get(HomeFixtures.PIZZA_PLACE).followers.add(mAnna.id);
        // FOOD is a second tag. PIZZA_PLACE comes first, so it is the primary one.
        mPizzaOne = post(mServer, mBob, "Pizza one", HomeFixtures.NEWS, HomeFixtures.PIZZA_PLACE, HomeFixtures.FOOD);
        mPizzaTwo = post(mServer, mBob, "Pizza two", HomeFixtures.NEWS, HomeFixtures.PIZZA_PLACE);
        // Her own post has no tag, only the News category.
        post(mServer, mAnna, "Anna's own", HomeFixtures.NEWS);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void voteAgainRemovesItAndTheOppositeMovesIt() {
        RecyclerView list = feedList(AppRunner.signIn("anna", "secret123"));
        // Rows are found by description, not position, because positions depend on the order posts
        // were created.
        View pizza = row(list, "Pizza one");

        pizza.findViewById(R.id.vote_up_button).performClick();
        // The counts change on the tap itself, before the server has answered.
        assertEquals("Up 1 Down 0 Shares 0", text(pizza, R.id.bottom_information));
        // The store keeps each user's vote on a post as "up", "down" or no entry.
        AppRunner.waitUntil("the up vote", () -> "up".equals(vote()));
        // Rebinding shows that the count comes from the list's data, not only from the tapped
        // view.
        pizza = rebound(list, "Pizza one");
        assertEquals("Up 1 Down 0 Shares 0", text(pizza, R.id.bottom_information));
        // The sum is ups minus downs: 1 - 0 = 1.
        assertEquals("1", text(pizza, R.id.votes_sum_tv));

        // A down vote over an up vote moves it, so the sum goes from 1 to -1 rather than to 0.
        pizza.findViewById(R.id.vote_down_button).performClick();
        AppRunner.waitUntil("the vote moved down", () -> "down".equals(vote()));
        pizza = rebound(list, "Pizza one");
        assertEquals("Up 0 Down 1 Shares 0", text(pizza, R.id.bottom_information));
        assertEquals("-1", text(pizza, R.id.votes_sum_tv));

        // The same vote a second time removes it.
        pizza.findViewById(R.id.vote_down_button).performClick();
        // Both the missing store entry and the DELETE request are awaited, so removal is told
        // apart from a vote that was never stored.
        AppRunner.waitUntil("the vote removed", () -> vote() == null && mServer.getLog().stream()
                .anyMatch(r -> r.startsWith("DELETE /api/posts/" + mPizzaOne.id + "/vote")));
        pizza = rebound(list, "Pizza one");
        assertEquals("Up 0 Down 0 Shares 0", text(pizza, R.id.bottom_information));
        assertEquals("0", text(pizza, R.id.votes_sum_tv));
    }

    @Test
    public void authorWhoBlockedYouRefusesTheVote() {
        // Bob's block list holds anna before she signs in.
        mBob.blocked.add(mAnna.id);
        RecyclerView list = feedList(AppRunner.signIn("anna", "secret123"));
        row(list, "Pizza one").findViewById(R.id.vote_up_button).performClick();
        AppRunner.settle();
        assertEquals("This viner has blocked you, so you cannot vote on their posts", ShadowToast.getTextOfLatestToast());
        // The counts stay at zero, so no change was shown for the refused vote.
        assertEquals("Up 0 Down 0 Shares 0", text(row(list, "Pizza one"), R.id.bottom_information));
        // No vote request of any kind reached the server.
        assertFalse(mServer.getLog().stream().anyMatch(r -> r.contains("/vote")));
    }

    @Test
    public void followingATagOrCategoryShowsOnEveryPostOfIt() {
        RecyclerView list = feedList(AppRunner.signIn("anna", "secret123"));
        // Pizza two's first tag is PIZZA_PLACE, followed in setup, so its follow button starts
        // selected.
        assertTrue(row(list, "Pizza two").findViewById(R.id.first_tag_follow_button).isSelected());

        // Both posts have PIZZA_PLACE as their first tag, so a tap on one row must change the
        // other row as well.
        row(list, "Pizza one").findViewById(R.id.first_tag_follow_button).performClick();
        // The toast appears on the tap itself, before the store change that is awaited next.
        assertEquals("You no longer follow this tag", ShadowToast.getTextOfLatestToast());
        AppRunner.waitUntil("the unfollow", () -> !mStore.tags.get(HomeFixtures.PIZZA_PLACE).followers.contains(mAnna.id));
        // settle lets the rows rebind once the store has changed.
        AppRunner.settle();
        assertFalse(row(list, "Pizza two").findViewById(R.id.first_tag_follow_button).isSelected());

        // All three posts are in News, so following it from one row selects the button on the
        // other rows, anna's own post included.
        row(list, "Pizza two").findViewById(R.id.button_follow_category).performClick();
        assertEquals("You now follow this category", ShadowToast.getTextOfLatestToast());
        AppRunner.waitUntil("the category follow", () -> mAnna.followedCategories.contains(HomeFixtures.NEWS));
        AppRunner.settle();
        assertTrue(row(list, "Pizza one").findViewById(R.id.button_follow_category).isSelected());
        assertTrue(row(list, "Anna's own").findViewById(R.id.button_follow_category).isSelected());

        // Unfollowing from anna's own row undoes the follow on bob's rows too.
        row(list, "Anna's own").findViewById(R.id.button_follow_category).performClick();
        AppRunner.waitUntil("the category unfollow", () -> !mAnna.followedCategories.contains(HomeFixtures.NEWS));
        AppRunner.settle();
        assertFalse(row(list, "Pizza one").findViewById(R.id.button_follow_category).isSelected());
    }

    @Test
    public void rowPartsOpenTheirScreens() {
        // Bob's up vote gives Pizza one an influence above zero. That keeps its influence button
        // enabled, which opened asserts before tapping.
        mPizzaOne.votes.put(mBob.id, "up");
        // A post in channel 502, whose row shows the channel's name where a category would be.
        post(mServer, mAnna, "On my channel", null).channelId = 502L;
        Activity home = AppRunner.signIn("anna", "secret123");
        RecyclerView list = feedList(home);
        // The extras carry the post id as an int, so the long id is narrowed to compare with them.
        int id = (int) mPizzaOne.id;

        assertEquals(id, opened(home, row(list, "Pizza one"), R.id.comments_button, CommentsActivity.class)
                .getIntExtra("postId", -1));
        Intent post = opened(home, row(list, "Pizza one"), R.id.feed_description, PostActivity.class);
        assertEquals(id, post.getIntExtra("postId", -1));
        // Posts opened from the feed carry origin 0.
        assertEquals(0, post.getIntExtra("post origin", -1));
        Intent author = opened(home, row(list, "Pizza one"), R.id.author_name, SVPageActivity.class);
        assertEquals(String.valueOf(mBob.id), author.getStringExtra("page_id"));
        // Page type 0 opens a user's page by the author's id, passed as a string. The tag below
        // uses type 1 and id 701, which is PIZZA_PLACE.
        assertEquals(0, author.getIntExtra("page_type", -1));
        Intent tag = opened(home, row(list, "Pizza one"), R.id.first_tag_name, SVPageActivity.class);
        assertEquals("701", tag.getStringExtra("page_id"));
        assertEquals(1, tag.getIntExtra("page_type", -1));
        assertEquals(id, opened(home, row(list, "Pizza one"), R.id.influ_button, InfluenceActivity.class)
                .getIntExtra("influenceId", -1));
        Intent share = opened(home, row(list, "Pizza one"), R.id.share_button, ShareActivity.class);
        assertEquals(id, ((ShareData) share.getSerializableExtra("model_arg")).getPostId());
        assertEquals(ViewType.ShareType.POST, share.getSerializableExtra("model_type"));
        // Row 0 is the trending header, whose "see all" opens the trending tags screen.
        opened(home, HomeFixtures.rowAt(list, 0), R.id.trending_tags_see_all, TrendingTagsActivity.class);
        // A channel post shows its channel where a category would be; its name opens the channel.
        View channelPost = row(list, "On my channel");
        assertEquals("Street food", text(channelPost, R.id.tv_category));
        opened(home, channelPost, R.id.tv_category, ToDoActivity.class);

        // Without votes, comments or shares the influence is 0.0x and its button is off.
        assertEquals("0.0x", text(row(list, "Pizza two"), R.id.influ_tv));
        // The influence button is disabled here, so opened, which asserts it is enabled, would
        // fail on it.
        assertFalse(row(list, "Pizza two").findViewById(R.id.influ_button).isEnabled());
    }

    @Test
    public void reportAPostAndItsAuthorWithReasonMessageEmailAndCode() {
        Activity home = AppRunner.signIn("anna", "secret123");
        RecyclerView list = feedList(home);
        // The more button opens a drop-down that popupRows reads from the latest popup window.
        row(list, "Pizza one").findViewById(R.id.more_button).performClick();
        assertEquals(Arrays.asList("Report this post", "Report this viner", "Block this viner"), popupRows());
        // Row 0 reports the post.
        tapPopupRow(0);

        // The report form is a dialog fragment tagged "report".
        View report = dialog(home, "report");
        report.findViewById(R.id.reasonET).performClick();
        // The reason field opens a second drop-down. Waiting for three rows makes sure it, and not
        // the more menu, is the latest popup.
        AppRunner.waitUntil("the reasons", () -> popupRows().size() == 3);
        assertEquals(Arrays.asList("Spam", "Offensive content", "False information"), popupRows());
        // Position 1 is "Offensive content", sent below as reason id 2.
        tapPopupRow(1);
        assertEquals("Offensive content", text(report, R.id.reasonET));
        ((TextView) report.findViewById(R.id.message_et)).setText("Rude words");

        // A wrong e-mail is marked and refused.
        ((TextView) report.findViewById(R.id.email_et)).setText("anna@");
        // The error is set as soon as the field holds the bad address, before any tap on next.
        assertEquals("Enter a valid email address",
                ((TextInputLayout) report.findViewById(R.id.email_ti)).getError().toString());
        report.findViewById(R.id.button_next).performClick();
        AppRunner.settle();
        // The form does not move on to the code while a field is wrong.
        assertEquals("Some fields are not filled in correctly", ShadowToast.getTextOfLatestToast());

        ((TextView) report.findViewById(R.id.email_et)).setText("anna@example.com");
        report.findViewById(R.id.button_next).performClick();
        AppRunner.settle();
        View code = dialog(home, "enter_link_dialog");
        // The code to type back is made of the message's digits. Every other character is dropped,
        // leaving ten digits.
        String shown = text(code, R.id.messageTextView).replaceAll("\\D", "");
        assertEquals(10, shown.length());
        EditText input = ((TextInputLayout) code.findViewById(R.id.inputLayout)).getEditText();

        // A wrong code is refused and nothing is sent.
        input.setText(shown.charAt(0) == '1' ? "2" + shown.substring(1) : "1" + shown.substring(1));
        // The typed code differs in its first digit, so it never matches: a leading 1 becomes 2
        // and anything else becomes 1. For example, "1234567890" is typed as "2234567890".
        code.findViewById(R.id.buttonLeft).performClick();
        AppRunner.settle();
        assertEquals("The code does not match", ShadowToast.getTextOfLatestToast());
        // The refused code sent nothing to the store's messages.
        assertTrue(mStore.messages.isEmpty());

        input.setText(shown);
        code.findViewById(R.id.buttonLeft).performClick();
        // With the right code the report is sent, and the thank-you toast marks that the send has
        // finished.
        AppRunner.waitUntil("the report", () -> "Thank you, your report has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // Each sent report is one map of its fields in the store's messages list, in the order the
        // reports arrived.
        Map<String, String> sent = mStore.messages.get(0);
        assertEquals(String.valueOf(mPizzaOne.id), sent.get("id"));
        assertEquals("post", sent.get("type"));
        // Reason position 1 is sent as id 2.
        assertEquals("2", sent.get("reason_id"));
        assertEquals("Rude words", sent.get("message"));
        assertEquals("anna@example.com", sent.get("email"));

        // Reporting the author lists the viner reasons and sends the author's id.
        row(list, "Pizza one").findViewById(R.id.more_button).performClick();
        // Row 1 of the more menu reports the author instead of the post.
        tapPopupRow(1);
        report = dialog(home, "report");
        report.findViewById(R.id.reasonET).performClick();
        AppRunner.waitUntil("the viner reasons", () -> popupRows().contains("Fake account"));
        // Position 0 of the viner reasons is sent below as reason id 1.
        tapPopupRow(0);
        ((TextView) report.findViewById(R.id.message_et)).setText("Not a real person");
        ((TextView) report.findViewById(R.id.email_et)).setText("anna@example.com");
        report.findViewById(R.id.button_next).performClick();
        AppRunner.settle();
        code = dialog(home, "enter_link_dialog");
        ((TextInputLayout) code.findViewById(R.id.inputLayout)).getEditText()
                .setText(text(code, R.id.messageTextView).replaceAll("\\D", ""));
        // The right code is read from this dialog's own message.
        code.findViewById(R.id.buttonLeft).performClick();
        AppRunner.waitUntil("the second report", () -> mStore.messages.size() == 2);
        // A viner report carries the author's id, bob's, not the post's.
        assertEquals(String.valueOf(mBob.id), mStore.messages.get(1).get("id"));
        assertEquals("viner", mStore.messages.get(1).get("type"));
        assertEquals("1", mStore.messages.get(1).get("reason_id"));
    }

    @Test
    public void blockAndUnblockTheAuthor() {
        Activity home = AppRunner.signIn("anna", "secret123");
        RecyclerView list = feedList(home);
        row(list, "Pizza one").findViewById(R.id.more_button).performClick();
        // Row 2 of the more menu blocks the author.
        tapPopupRow(2);
        View confirm = dialog(home, "confirm_block_dialog");
        assertEquals("Do you want to block this viner?", text(confirm, R.id.messageTextView));
        // The left button confirms the block.
        confirm.findViewById(R.id.buttonLeft).performClick();
        AppRunner.waitUntil("the block", () -> mAnna.blocked.contains(mBob.id));
        // The toast is awaited separately from the store change.
        AppRunner.waitUntil("the toast", () -> "Viner blocked".equals(ShadowToast.getTextOfLatestToast()));

        // Every post of that author now offers to unblock.
        row(list, "Pizza two").findViewById(R.id.more_button).performClick();
        // Bob's other post now offers unblock in its third row, so the block applies to the author
        // on every row.
        assertEquals("Unblock this viner", popupRows().get(2));
        tapPopupRow(2);
        confirm = dialog(home, "confirm_block_dialog");
        assertEquals("Do you want to unblock this viner?", text(confirm, R.id.messageTextView));
        confirm.findViewById(R.id.buttonLeft).performClick();
        AppRunner.waitUntil("the unblock", () -> !mAnna.blocked.contains(mBob.id));
        AppRunner.waitUntil("the toast", () -> "Viner unblocked".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteOwnPostWrittenThroughTheApp() {
        Activity home = AppRunner.signIn("anna", "secret123");
        RecyclerView list = feedList(home);
        // The post is written through the write screen, not seeded, so it holds what the app
        // itself sends.
        Activity write = WriteScreen.open(null);
        WriteScreen.publish(write, "Written today", "News");
        Store.Post written = WriteScreen.storedPost(mServer, "Written today");
        // Six items: the header, four posts and the trailing row.
        AppRunner.waitUntil("the post in the feed", () -> list.getAdapter().getItemCount() == 6);

        row(list, "Written today").findViewById(R.id.more_button).performClick();
        // Anna's own post offers only deletion in its menu.
        assertEquals(Arrays.asList("Delete post"), popupRows());
        tapPopupRow(0);
        // Down to five: the header, three posts and the trailing row.
        AppRunner.waitUntil("the deletion", () -> list.getAdapter().getItemCount() == 5);
        // The remaining posts are listed newest first, the reverse of their creation order in
        // setup.
        assertEquals(Arrays.asList("Anna's own", "Pizza two", "Pizza one"), HomeFixtures.descriptions(list));
        assertEquals("Post deleted", ShadowToast.getTextOfLatestToast());
        // The post is removed from the server's store, not only from the list.
        assertFalse(mStore.posts.containsKey(written.id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressedGifOrPictureIsSavedAndADismissedSaveLeavesABlockABlock() throws Exception {
        // These bytes are served as dance.gif and must come back unchanged in the saved file.
        byte[] gif = "GIF89a-feed".getBytes("US-ASCII");
        // The files and media addresses are set under the store's lock, since the server reads
        // them on its own threads.
        synchronized (mStore) {
            mStore.files.put("dance.gif", gif);
            mPizzaOne.media = mServer.getBaseUrl() + "files/dance.gif";
            // PostPages.PNG is served as slice.png for the second post.
            mStore.files.put("slice.png", PostPages.PNG);
            mPizzaTwo.media = mServer.getBaseUrl() + "files/slice.png";
        }
        FragmentActivity home = (FragmentActivity) AppRunner.signIn("anna", "secret123");
        RecyclerView list = feedList(home);

        // A GIF is saved as the server sent it.
        Set<File> before = saved();
        row(list, "Pizza one").findViewById(R.id.media_image_container).performLongClick();
        AppRunner.settle();
        // PostPages.confirm answers the save question, a dialog tagged confirm_tag_dialog.
        PostPages.confirm(home, "confirm_tag_dialog", "Do you want to save this picture?");
        AppRunner.waitUntil("the saved GIF", () -> saved().size() == before.size() + 1);
        File savedGif = newFile(before);
        // The saved GIF keeps its extension and every byte the server sent.
        assertTrue(savedGif.getName().endsWith(".gif"));
        assertArrayEquals(gif, Files.readAllBytes(savedGif.toPath()));

        // A picture is saved as the row shows it: a PNG of the served pixel, scaled to the row.
        ImageView picture = row(list, "Pizza two").findViewById(R.id.media_image_container);
        // The picture must have loaded into the row before it can be saved as the row shows it.
        AppRunner.waitUntil("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        Set<File> beforePicture = saved();
        picture.performLongClick();
        AppRunner.settle();
        PostPages.confirm(home, "confirm_tag_dialog", "Do you want to save this picture?");
        // The toast is already there after settle, with no waiting needed.
        assertEquals("Photo has been saved", ShadowToast.getTextOfLatestToast());
        BufferedImage served = ImageIO.read(new ByteArrayInputStream(PostPages.PNG));
        BufferedImage png = ImageIO.read(newFile(beforePicture));
        // The saved PNG's first and last pixels both equal the served image's first pixel, so the
        // row's size is filled with the served pixel.
        assertEquals(served.getRGB(0, 0), png.getRGB(0, 0));
        assertEquals(served.getRGB(0, 0), png.getRGB(png.getWidth() - 1, png.getHeight() - 1));

        // A save dialog dismissed with Back leaves nothing behind: the next confirmation blocks.
        picture.performLongClick();
        AppRunner.settle();
        // Back dismisses the save question without an answer.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppRunner.settle();
        Set<File> beforeBlock = saved();
        // After that dismissal a block needs a confirmation again. Confirming it must only block,
        // and must leave no saved file.
        row(list, "Pizza one").findViewById(R.id.more_button).performClick();
        tapPopupRow(2);
        dialog(home, "confirm_block_dialog").findViewById(R.id.buttonLeft).performClick();
        AppRunner.waitUntil("the block", () -> mAnna.blocked.contains(mBob.id));
        AppRunner.settle();
        // The images folder holds exactly the files it held before the block.
        assertEquals(beforeBlock, saved());
    }

    @Test
    public void linkToAPageWithAPictureShowsItsPreview() throws Exception {
        // A local page with a title and a picture (a relative <img>), and the picture itself.
        HttpServer web = WriteScreen.site();
        // The site is reached on its own port. It serves a titled page whose picture is given as a
        // relative address, and the picture itself.
        String site = "http://127.0.0.1:" + web.getAddress().getPort();
        Store.Post page = post(mServer, mBob, "Read this page", HomeFixtures.NEWS, HomeFixtures.PIZZA_PLACE);
        // The link is set directly, so this post never had its page read and has no link title or
        // picture.
        synchronized (mStore) {
            page.link = "https://www.example.com/pizza";
        }
        // The finally block stops the site even when an assertion fails.
        try {
            Activity home = AppRunner.signIn("anna", "secret123");
            RecyclerView list = feedList(home);
            // The write screen is opened for the PIZZA_PLACE review tag, which anna follows, so
            // the written post reaches her feed.
            Activity write = WriteScreen.open(WriteScreen.tag(HomeFixtures.PIZZA_PLACE, Tag.TagType.review, "Pizza Place"));
            // The link button asks for an address in a dialog, and the dialog's left button
            // submits it.
            WriteScreen.tap(write.findViewById(R.id.upload_link_img));
            ((TextInputLayout) WriteScreen.dialogView(write, R.id.inputLayout)).getEditText().setText(site + "/guide/pizza");
            WriteScreen.tap(WriteScreen.dialogView(write, R.id.buttonLeft));
            // Waiting for the page's title makes sure the link was read before publishing.
            WriteScreen.waitFor("the write preview", () -> WriteScreen.texts(write).contains("Pizza guide"));
            WriteScreen.publish(write, "Look at this slice", "News");
            Store.Post written = WriteScreen.storedPost(mServer, "Look at this slice");
            // The relative picture address is stored as an absolute one on the same site.
            assertEquals(Arrays.asList(site + "/guide/pizza", "Pizza guide", site + "/pizza.png"),
                    Arrays.asList(written.link, written.linkTitle, written.linkImage));
            AppRunner.waitUntil("the post in the feed", () -> HomeFixtures.descriptions(list).contains("Look at this slice"));

            // A link whose page was not read has no picture, so no preview box.
            assertFalse(row(list, "Read this page").findViewById(R.id.preview_container).isShown());
            View row = row(list, "Look at this slice");
            assertTrue(row.findViewById(R.id.preview_container).isShown());
            // The canonical text is the host alone, without port or path.
            assertEquals("127.0.0.1", text(row, R.id.link_canonical_url));
            assertEquals("Pizza guide", text(row, R.id.link_title));
            ImageView image = row.findViewById(R.id.link_image);
            AppRunner.waitUntil("the page's picture", () -> image.getDrawable() instanceof BitmapDrawable);
            // Tapping the preview box opens the in-app link preview, passing the post's link.
            assertEquals(written.link, opened(home, row, R.id.preview_container, LinkPreviewActivity.class)
                    .getStringExtra("link_bundle"));

            // The same row view bound again to the unread post, as a reused row when scrolling, shows no box.
            int unread = list.getChildAdapterPosition(row(list, "Read this page"));
            row = row(list, "Look at this slice");
            // Binding the previewed post's row view to the unread post must hide the box again, as
            // happens when a row is reused while scrolling.
            list.getAdapter().onBindViewHolder(list.getChildViewHolder(row), unread);
            assertEquals("Read this page", text(row, R.id.feed_description));
            assertEquals(View.GONE, row.findViewById(R.id.preview_container).getVisibility());
        } finally {
            web.stop(0);
        }
    }

    private static Set<File> saved() {
        // Pictures saved from the feed land in the app's images folder.
        File[] files = new File(BaseCropPhotoActivity.APP_FILES_PATH + BaseCropPhotoActivity.IMAGES_PATH).listFiles();
        // listFiles gives null when the folder does not exist yet, which is read as no saved
        // files.
        return files == null ? new HashSet<>() : new HashSet<>(Arrays.asList(files));
    }

    private static File newFile(Set<File> before) {
        Set<File> now = saved();
        now.removeAll(before);
        // Exactly one file must have appeared since the snapshot.
        assertEquals(1, now.size());
        return now.iterator().next();
    }

    /** Taps a view of a row and returns the request for the screen it opened. */
    private static Intent opened(Activity home, View row, int id, Class<?> screen) {
        View view = row.findViewById(id);
        // A hidden or disabled view is not something a person could tap, so opened refuses it.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        AppRunner.settle();
        // getNextStartedActivity consumes the recorded intent, so each call sees the next screen
        // started after the previous call.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // A missing intent is compared as null against the class name, so the failure shows both
        // values.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The rows of the drop-down shown last (a row's "more" menu, the report reasons). */
    private static List<String> popupRows() {
        List<String> rows = new ArrayList<>();
        ListView popup = popup();
        // With no popup showing, the loop does not run and the list stays empty. Otherwise each
        // row view is built anew from the adapter and its visible texts are collected.
        for (int i = 0; popup != null && i < popup.getAdapter().getCount(); i++) {
            rows.addAll(AppRunner.visibleTexts(popup.getAdapter().getView(i, null, popup)));
        }
        return rows;
    }

    private static void tapPopupRow(int position) {
        ListView popup = popup();
        // The position is also passed as the row id.
        popup.performItemClick(popup.getAdapter().getView(position, null, popup), position, position);
        AppRunner.settle();
    }

    private static ListView popup() {
        // Only the window shown last counts, and it must still be showing with a list as its
        // content, so a dismissed drop-down gives null.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() && window.getContentView() instanceof ListView
                ? (ListView) window.getContentView() : null;
    }

    private static View dialog(Activity home, String tag) {
        Fragment dialog = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
        // The fragment must exist and have a view, that is, be shown.
        assertTrue(tag + " not shown", dialog != null && dialog.getView() != null);
        return dialog.getView();
    }

    private String vote() {
        // Votes are written by the server's threads, so the read takes the store's lock.
        synchronized (mStore) {
            return mPizzaOne.votes.get(mAnna.id);
        }
    }

    /** Binds the rows again from the list's data, as scrolling away and back does. */
    private static View rebound(RecyclerView list, String description) {
        // Every row is bound again, so counts and button states are read afresh from the adapter's
        // data.
        list.getAdapter().notifyDataSetChanged();
        AppRunner.settle();
        return row(list, description);
    }
}
