/*
 * Robolectric tests drive the home screen's categories tab (tab 0) against a local BackendServer
 * that is started fresh before each test and stopped after it. Three tests sign a user in and one
 * skips login as a guest; each then opens tab 0 and reads the menu's RecyclerView through two
 * helpers: rows flattens the visible texts of every adapter position, and icon finds the follow
 * checkbox on a named row. Assertions check both the views and the server's Store, so follows,
 * sent verification codes and uploaded files are read back from server state.
 */
package com.valridor.ui.home.menu_categories;

import static com.valridor.ui.home.HomeFixtures.menuList;
import static com.valridor.ui.home.HomeFixtures.menuRow;
import static com.valridor.ui.home.HomeFixtures.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.api.categories.CategoryModel;
import com.valridor.server.BackendServer;
import com.valridor.server.Store;
import com.valridor.ui.home.HomeFixtures;
import com.valridor.ui.signing.AutoLoginActivity;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.write_edit_post.WriteScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The categories menu (tab 0): groups from the server, follow icons, the search, the guest's header. */
@RunWith(RobolectricTestRunner.class)
public class MenuCategoriesFragmentTest {

    /**
     * Replaced in every setUp, so each test starts with the users, tags and files of a new server.
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        HomeFixtures.freshProcess();
        mServer = BackendServer.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so servers do not pile up between tests.
        mServer.stop();
    }

    @Test
    public void groupsFollowIconsAndSearch() {
        Store.User anna = AppRunner.addUser(mServer, "anna", "secret123");
        // Anna follows the FOOD tag and category 21 on the server side; the test later shows that
        // 21 is the one behind "Restaurants", since unfollowing that row removes 21.
        mServer.getStore().tags.get(HomeFixtures.FOOD).followers.add(anna.id);
        anna.followedCategories.add(21L);
        Activity home = AppRunner.signIn("anna", "secret123");
        tapTab(home, 0);
        RecyclerView list = menuList(home);
        // The profile loads asynchronously, so the header is read only once the username shows
        // "@anna".
        AppRunner.waitUntil("the profile", () -> "@anna".equals(HomeFixtures.text(home.getWindow().getDecorView(), R.id.tv_username)));
        List<String> header = AppRunner.visibleTexts(home.findViewById(R.id.cl_logged));
        assertTrue(header.toString(), header.containsAll(Arrays.asList("Anna Tester", "@anna", "Verify your account")));
        // Before any click every group is collapsed, so only the group titles appear.
        assertEquals(Arrays.asList("Main", "Followed tags", "Food and drink", "Travel"), rows(list));

        menuRow(list, "Followed tags").performClick();
        AppRunner.settle();
        // containsAll rather than equals: the test checks only that the followed tag and the "See
        // all tags" row appear, not their order or the other rows.
        assertTrue(rows(list).toString(), rows(list).containsAll(Arrays.asList("food", "See all tags")));

        // Opening a group closes the other; the icons show what Anna follows.
        menuRow(list, "Food and drink").performClick();
        AppRunner.settle();
        // Followed tags is collapsed again here, and Food and drink shows its two children in
        // place.
        assertEquals(Arrays.asList("Main", "Followed tags", "Food and drink", "Restaurants", "Recipes", "Travel"), rows(list));
        assertTrue(icon(list, "Restaurants").isSelected());
        assertFalse(icon(list, "Recipes").isSelected());

        icon(list, "Recipes").performClick();
        // The toast is checked right after the click, while the follow itself is awaited in the
        // Store on the next line.
        assertEquals("You now follow this category", ShadowToast.getTextOfLatestToast());
        AppRunner.waitUntil("the follow", () -> anna.followedCategories.contains(22L));
        // settle lets the list rebind after the server change, so isSelected reflects the new
        // state.
        AppRunner.settle();
        assertTrue(icon(list, "Recipes").isSelected());
        icon(list, "Restaurants").performClick();
        AppRunner.waitUntil("the unfollow", () -> !anna.followedCategories.contains(21L));
        AppRunner.settle();
        assertFalse(icon(list, "Restaurants").isSelected());

        // The search lists every item whose name holds the text, whatever its case.
        EditText search = home.findViewById(R.id.search_src_text);
        search.requestFocus();
        // "RE" matches "Restaurants" and "Recipes" ignoring case and no other shown item, hence
        // the expected count of 2.
        search.setText("RE");
        RecyclerView found = home.findViewById(R.id.rv_menu_categories_search);
        // Results arrive after typing, so the wait needs both the list shown and exactly two
        // items.
        AppRunner.waitUntil("the search results", () -> found.isShown() && found.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Restaurants", "Recipes"), rows(found));
    }

    @Test
    public void theMenuComesBackFromItsParcelledState() {
        Store.User anna = AppRunner.addUser(mServer, "anna", "secret123");
        mServer.getStore().tags.get(HomeFixtures.FOOD).followers.add(anna.id);
        Activity home = AppRunner.signIn("anna", "secret123");
        tapTab(home, 0);
        RecyclerView list = menuList(home);
        AppRunner.waitUntil("the profile", () -> "@anna".equals(HomeFixtures.text(home.getWindow().getDecorView(), R.id.tv_username)));

        // As when the process was stopped: the saved state goes through a Parcel and back.
        Fragment menu = HomeFixtures.shownPage(home);
        Bundle state = new Bundle();
        menu.onSaveInstanceState(state);
        // The Bundle is written into a Parcel and read back, which forces every saved value to be
        // truly marshalled.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start, otherwise createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without this class loader the CategoryModel entries in the Bundle could not be
        // unmarshalled.
        restored.setClassLoader(CategoryModel.class.getClassLoader());
        menu.onViewStateRestored(restored);
        AppRunner.settle();
        // After the restore the groups come back collapsed, in the same order as before saving.
        assertEquals(Arrays.asList("Main", "Followed tags", "Food and drink", "Travel"), rows(list));
        menuRow(list, "Followed tags").performClick();
        AppRunner.settle();
        // The follow state ("food", followed in the Store) survives the round trip.
        assertTrue(icon(list, "food").isSelected());
    }

    @Test
    public void guestGetsTheMenuAndALoginButton() {
        Activity login = AppRunner.settleOn(Robolectric.buildActivity(AutoLoginActivity.class).setup().get());
        login.findViewById(R.id.skip_login).performClick();
        Activity home = AppRunner.settleOn(login);
        tapTab(home, 0);
        RecyclerView list = menuList(home);
        assertEquals("Main", rows(list).get(0));
        assertTrue(rows(list).containsAll(Arrays.asList("Food and drink", "Travel")));
        menuRow(list, "Travel").performClick();
        AppRunner.settle();
        // A guest sees the children but cannot toggle follows: the checkbox is disabled.
        assertFalse(icon(list, "Hotels").isEnabled());

        View button = home.findViewById(R.id.button_login);
        assertTrue(button.isShown());
        assertFalse(home.findViewById(R.id.cl_logged).isShown());
        button.performClick();
        // The login button starts SignInActivity and finishes the home activity.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * Native graphics make decoded bitmaps hold real pixels, which the avatar checks at the end
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resendTheVerificationEmailAndUploadAnAvatarFromTheGallery() throws Exception {
        Store.User anna = AppRunner.addUser(mServer, "anna", "secret123");
        Activity home = AppRunner.signIn("anna", "secret123");
        tapTab(home, 0);
        menuList(home);
        AppRunner.waitUntil("the profile", () -> home.findViewById(R.id.tv_verify_account).isShown());

        // The e-mail is not confirmed: "Verify your account" asks the server to send it again.
        WriteScreen.tap(home.findViewById(R.id.tv_verify_account));
        assertTrue(WriteScreen.dialogTexts(home).contains("Resend"));
        // buttonLeft is the resend action, as the dialog text checked just above shows.
        WriteScreen.tap(WriteScreen.dialogView(home, R.id.buttonLeft));
        AppRunner.waitUntil("the e-mail", () -> "We sent you the verification e-mail again".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the resend under the user's e-mail address.
        assertTrue(mServer.getStore().sentCodes.containsKey("anna@example.com"));
        // The Store is shared with the server, so the flag is changed under its lock.
        synchronized (mServer.getStore()) {
            anna.emailConfirmed = true; // she follows the link in the e-mail
        }

        // The avatar: Gallery, a gallery app hands back a blue picture, the circle crop saves it.
        Activity crop = WriteScreen.cropPicked(home, home.findViewById(R.id.avatar_container), 300, 300);
        WriteScreen.tap(crop.findViewById(R.id.saveButton));
        WriteScreen.finish(crop);

        AppRunner.waitUntil("the avatar", () -> anna.profileImage != null);
        // The file id is the last path segment of profileImage: for ".../files/abc" it is "abc",
        // the key into files.
        String id = anna.profileImage.substring(anna.profileImage.lastIndexOf('/') + 1);
        BufferedImage upload = ImageIO.read(new ByteArrayInputStream(mServer.getStore().files.get(id)));
        // 0xff0000ff is opaque blue in ARGB; the centre pixel is read so crop edges do not matter.
        assertEquals(0xff0000ff, upload.getRGB(upload.getWidth() / 2, upload.getHeight() / 2));
        // The menu asks for the profile again: the new picture, and no more "Verify your account".
        ImageView avatar = home.findViewById(R.id.avatar_container);
        // The wait holds until the avatar shows a bitmap whose centre pixel is blue, after the
        // refreshed profile is loaded.
        AppRunner.waitUntil("the new avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2) == Color.BLUE);
        // With emailConfirmed set, the refreshed profile no longer shows the verify prompt.
        assertFalse(home.findViewById(R.id.tv_verify_account).isShown());
    }

    /**
     * Walks every adapter position and appends all visible texts of that row, so a row may add
     * more than one string.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.addAll(AppRunner.visibleTexts(HomeFixtures.rowAt(list, i)));
        }
        return rows;
    }

    private static View icon(RecyclerView list, String item) {
        // childCategoryCB is the follow checkbox inside the row whose text is item.
        return menuRow(list, item).findViewById(R.id.childCategoryCB);
    }
}
