/*
 * Edits anna's general profile in the settings list opened from My Profile and checks what the
 * server store holds afterwards. The first test fills text fields, picks the gender from a popup
 * and the birth date from the date dialog, saves, then expects the new values on the server, a
 * second profile load and the same values after the screen is opened again. The second test checks
 * that an unchanged form and an empty first name are each refused with a toast and send no profile
 * update request.
 */
package com.valridor.ui.my_profile.profile_settings;

import static com.valridor.AppRunner.settle;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The general profile information is edited in the settings list and saved. */
public class ProfileSettingsTest extends ProfileTab {

    @Test
    public void editedInfoIsSavedOnTheServerAndShownAgain() {
        Store.User anna = user("anna");
        Activity home = open("anna");
        Activity settings = tapRow(home, "My Profile", R.id.my_profile_settings);
        // The field is looked up repeatedly until the settings list has it, since the list is
        // filled after the screen opens.
        waitUntil("the settings list", () -> field(settings, "First name") != null);
        assertEquals("Anna", field(settings, "First name").getText().toString());

        field(settings, "First name").setText("Annabel");
        field(settings, "Last name").setText("Smith");
        field(settings, "Story").setText("Cooks and travels");
        field(settings, "Country").setText("FR");
        field(settings, "Website").setText("https://bees.example.org");
        field(settings, "Gender").performClick();
        pickFromPopup("Other");
        field(settings, "Date of birth").performClick();
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so month 2 is March and the date comes back as
        // 1985-03-14.
        calendar.updateDate(1985, 2, 14);
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's confirmation reach the Date of birth field before the save is tapped.
        settle();
        tapBottomButton(settings);

        waitUntil("the saved message", () -> "Your changes have been saved".equals(toast()));
        assertEquals("Annabel", anna.firstName);
        assertEquals("Smith", anna.surname);
        assertEquals("Cooks and travels", anna.story);
        assertEquals("FR", anna.country);
        assertEquals("Other", anna.gender);
        assertEquals("1985-03-14", anna.birthDate);
        assertEquals("https://bees.example.org", anna.website);
        // The profile is loaded again after the save and shows the saved values.
        waitUntil("the reload", () -> requests("GET /api/user/profile") == 2);
        assertEquals("Annabel", field(settings, "First name").getText().toString());
        assertEquals("1985-03-14", field(settings, "Date of birth").getText().toString());

        // Left and opened again, the settings show the saved website.
        settings.finish();
        Activity again = tapRow(home, "My Profile", R.id.my_profile_settings);
        waitUntil("the settings list", () -> field(again, "Website") != null);
        assertEquals("https://bees.example.org", field(again, "Website").getText().toString());
    }

    @Test
    public void nothingChangedOrAnEmptyNameSendsNothing() {
        Store.User anna = user("anna");
        Activity settings = openSettings("anna");
        tapBottomButton(settings);
        assertEquals("You have not changed anything", toast());

        field(settings, "First name").setText("");
        tapBottomButton(settings);
        assertEquals("Some fields are not filled in correctly", toast());
        // Zero PUT requests shows that both refusals happen before anything is sent, and the store
        // keeps the original first name.
        assertEquals(0, requests("PUT /api/user/profile"));
        assertEquals("Anna", anna.firstName);
    }
}
