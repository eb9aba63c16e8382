/*
 * Opens the share dialog from the profile tab's "Invite friends" row and checks both of its
 * buttons. The bottom button closes the dialog and starts no activity. The top button opens the
 * system chooser around a plain-text send of the invite message.
 */
package com.valridor.ui.share;

import static com.valridor.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valridor.R;
import com.valridor.ui.my_profile.ProfileTab;
import com.valridor.ui.posts.PostPages;

import org.junit.Test;

/** The share dialog, as "Invite friends" on the profile tab opens it. */
public class ShareDialogTest extends PostPages {

    @Test
    public void inviteFriendsAsksThenOffersTheAppChooser() {
        Activity home = ProfileTab.open("anna");
        tapText(home.findViewById(R.id.my_vine_rv), "Invite friends");
        View dialog = dialog((FragmentActivity) home, "share_dialog");
        assertEquals("[Share, Share, Cancel]", visibleTexts(dialog).toString());

        click(dialog.findViewById(R.id.buttonBottom));
        assertNull(dialog((FragmentActivity) home, "share_dialog"));
        // Cancelling must start nothing, not even the chooser.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The row is tapped again because the cancelled dialog is gone; a fresh dialog is then
        // looked up by its tag.
        tapText(home.findViewById(R.id.my_vine_rv), "Invite friends");
        click(dialog((FragmentActivity) home, "share_dialog").findViewById(R.id.buttonTop));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.home_invite_friends_message), send.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog is dismissed once the chooser has been started.
        assertNull(dialog((FragmentActivity) home, "share_dialog"));
    }
}
