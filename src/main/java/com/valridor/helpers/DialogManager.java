/*
 * Shows the share dialog: a new ShareDialog gets the share intent and is shown on the given
 * fragment manager under the tag "share_dialog".
 */
package com.valridor.helpers;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.valridor.ui.share.ShareDialog;

public class DialogManager {

    private DialogManager() {
    }

    public static void showShareDialog(Intent shareIntent, FragmentManager supportFragmentManager) {
        ShareDialog shareDialog = ShareDialog.newInstance();
        shareDialog.setIntent(shareIntent);
        shareDialog.show(supportFragmentManager, "share_dialog");
    }
}
