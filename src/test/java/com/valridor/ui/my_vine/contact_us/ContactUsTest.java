/*
 * Sends a Contact us message from the My Vine tab and checks the entry the server store records.
 * Sending is refused first without a reason and then without heading and text; the reasons come
 * from a server request made when the screen opens, so the test waits for it before using the
 * popup.
 */
package com.valridor.ui.my_vine.contact_us;

import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valridor.R;
import com.valridor.server.Store;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

import java.util.Map;

/** A message with a reason, heading and text reaches the server. */
public class ContactUsTest extends ProfileTab {

    @Test
    public void messageWithReasonHeadingAndTextIsSent() {
        Store.User anna = user("anna");
        Activity contact = tapRow(open("anna"), "My Vine", R.id.contact_us);
        waitUntil("the reasons", () -> requests("GET /api/contact/reasons/message") == 1);

        tapBottomButton(contact);
        assertEquals("Choose a reason first", toast());
        contact.findViewById(R.id.reasonET).performClick();
        pickFromPopup("Bug report");
        assertEquals("Bug report", text(contact, R.id.reasonET));
        tapBottomButton(contact);
        assertEquals("Write a heading and a message", toast());

        type(contact, R.id.headingET, "Photos do not load");
        type(contact, R.id.textET, "Since today no photo loads in my feed.");
        // 82 is 100 minus the 18 characters of the typed heading.
        assertEquals("82", text(contact, R.id.counterHeadingTV));
        tapBottomButton(contact);

        waitUntil("the sent message", () -> "Thank you, your message has been sent".equals(toast()));
        assertTrue(contact.isFinishing());
        Map<String, String> message = mServer.getStore().messages.get(0);
        assertEquals("message", message.get("kind"));
        assertEquals(String.valueOf(anna.id), message.get("user_id"));
        // The reason reaches the server as an id rather than as its label, and the user as anna's
        // id in text form.
        assertEquals("2", message.get("reason_id"));
        assertEquals("Photos do not load", message.get("heading"));
        assertEquals("Since today no photo loads in my feed.", message.get("text"));
    }
}
