/*
 * Checks the blocked viners screen reached from the profile settings. Anna has bob and carl
 * blocked and taps each row's icon to choose or unchoose them. One tap of the bottom button must
 * then unblock the chosen ones with a single DELETE request. A second test checks the message
 * shown when nothing is blocked.
 */
package com.valridor.ui.my_profile.block_list;

import static com.valridor.AppRunner.settle;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

import java.util.Collections;

/** Blocked viners chosen in the block list are unblocked in one save. */
public class BlockListTest extends ProfileTab {

    /**
     * A second toggle on the same row undoes the first.
     */
    private static void toggle(RecyclerView list, String username) {
        row(list, username).findViewById(R.id.block_unblock_container).performClick();
        settle();
    }

    @Test
    public void chosenVinersAreUnblockedInOneSave() {
        Store.User anna = user("anna");
        Store.User carl = user("carl");
        anna.blocked.add(user("bob").id);
        anna.blocked.add(carl.id);
        Activity settings = openSetting("anna", "Blocked viners");
        RecyclerView list = list(settings, R.id.block_list_rv, 2);
        assertNotNull(findText(row(list, "@bob"), "Bob Tester"));

        toggle(list, "@bob");
        // Carl is chosen, then kept blocked again: only Bob is sent.
        toggle(list, "@carl");
        toggle(list, "@carl");
        tapBottomButton(settings);

        waitUntil("the success message", () -> "Success".equals(toast()));
        // Only carl remains blocked, and exactly one request carried the unblock.
        assertEquals(Collections.singleton(carl.id), anna.blocked);
        assertEquals(1, requests("DELETE /api/user/blocklist"));
        // Back on the settings list.
        waitUntil("the settings list", () -> field(settings, "First name") != null);
    }

    @Test
    public void anEmptyBlockListSaysSo() {
        user("anna");
        Activity settings = openSetting("anna", "Blocked viners");
        // Polls until the empty text is shown, then checks its wording.
        waitUntil("the empty list text",
                () -> settings.findViewById(R.id.block_list_empty_tv).getVisibility() == View.VISIBLE);
        assertEquals("You have not blocked anyone", text(settings, R.id.block_list_empty_tv));
    }
}
