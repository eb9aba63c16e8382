package com.valridor.ui.my_profile.advanced_privacy;

import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.valridor.AppRunner;
import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

/** Job 6: the three privacy choices are saved on the server and shown again. */
public class AdvancedPrivacyTest extends ProfileTab {

    private static Activity openPrivacy(Activity settings) {
        clickText(settings.findViewById(R.id.settings_rv), "Advanced privacy");
        Activity privacy = AppRunner.next(settings);
        list(privacy, R.id.generic_recycler_view, 3);
        return privacy;
    }

    private static View option(Activity privacy, String question, int optionId) {
        return row(privacy.findViewById(R.id.generic_recycler_view), question).findViewById(optionId);
    }

    @Test
    public void choicesAreSavedAndReadBack() {
        Store.User anna = user("anna");
        Activity settings = openSettings("anna");
        Activity privacy = openPrivacy(settings);
        assertTrue(option(privacy, "Who can follow me", R.id.adv_privacy_first_choice).isSelected());

        option(privacy, "Who can follow me", R.id.adv_privacy_second_choice).performClick();
        assertEquals("Your current followers will keep following you unless you remove them from your followers list",
                toast());
        option(privacy, "Who can find me", R.id.adv_privacy_third_choice).performClick();
        option(privacy, "Who can see my posts", R.id.adv_privacy_second_choice).performClick();
        privacy.findViewById(R.id.save_bnt).performClick();

        waitUntil("the saved message", () -> "Your privacy settings have been saved".equals(toast()));
        assertTrue(privacy.isFinishing());
        assertEquals(Integer.valueOf(1), anna.privacy.get("can_follow"));
        assertEquals(Integer.valueOf(2), anna.privacy.get("can_find"));
        assertEquals(Integer.valueOf(1), anna.privacy.get("can_see_posts"));

        Activity again = openPrivacy(settings);
        assertTrue(option(again, "Who can follow me", R.id.adv_privacy_second_choice).isSelected());
        assertTrue(option(again, "Who can find me", R.id.adv_privacy_third_choice).isSelected());
        assertTrue(option(again, "Who can see my posts", R.id.adv_privacy_second_choice).isSelected());
    }
}
