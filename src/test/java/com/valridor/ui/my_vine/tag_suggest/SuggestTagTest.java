/*
 * Fills the two steps of the Suggest a tag screen from My Vine and checks the message the server
 * store records. The first step needs a name and short name and checks the website as a link; the
 * bottom button then moves to the second step, where picking the Person kind shows the over-18
 * question, which must be answered along with the link and what to look for before the confirm
 * dialog sends the suggestion.
 */
package com.valridor.ui.my_vine.tag_suggest;

import static com.valridor.AppRunner.settle;
import static com.valridor.AppRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valridor.R;
import com.valridor.ui.my_profile.ProfileTab;

import org.junit.Test;

import java.util.Map;

/** A tag is suggested in two steps, with evidence, its kind and the over-18 answer. */
public class SuggestTagTest extends ProfileTab {

    @Test
    public void suggestionWithEvidenceReachesTheServer() {
        user("anna");
        Activity suggest = tapRow(open("anna"), "My Vine", R.id.suggest_a_tag);
        tapBottomButton(suggest);
        assertEquals("Fill in the name and the short name", toast());

        EditText name = suggest.findViewById(R.id.tag_name_et);
        name.setText("G");
        // Typing in two steps checks that the field adds its @ prefix once; the sent tag_name has
        // no prefix.
        name.append("reen Cafe");
        assertEquals("@Green Cafe", name.getText().toString());
        type(suggest, R.id.tag_short_name_et, "GreenCafe");
        type(suggest, R.id.tag_description_et, "A vegetarian cafe by the river");
        TextInputLayout website = suggest.findViewById(R.id.tag_website_ti);
        type(suggest, R.id.tag_website_et, "not a link");
        // The website error appears while typing, before any send, and clears once the text is a
        // valid link.
        assertEquals("Enter a valid link", String.valueOf(website.getError()));
        type(suggest, R.id.tag_website_et, "http://greencafe.example.com");
        assertNull(website.getError());
        tapBottomButton(suggest);

        // The sorts list holds the tag kinds; the Person row is clicked through its label.
        RecyclerView kinds = list(suggest, R.id.sorts_rv, 4);
        clickText(row(kinds, "Person"), "Person");
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.over_18_layout).getVisibility());
        type(suggest, R.id.tag_link_et, "http://news.example.com/green-cafe");
        type(suggest, R.id.tag_look_for_et, "The owner's interview");
        tapBottomButton(suggest);
        assertEquals("Fill in the link and what to look for, and choose the kind of tag", toast());

        // Answering with the second over-18 choice is sent below as is_adult 0.
        suggest.findViewById(R.id.over_18_second_choice).performClick();
        settle();
        tapBottomButton(suggest);
        confirmTagDialog(suggest);

        waitUntil("the sent message", () -> "Thank you, your tag suggestion has been sent".equals(toast()));
        Map<String, String> sent = mServer.getStore().messages.get(0);
        assertEquals("tag", sent.get("kind"));
        assertEquals("Green Cafe", sent.get("tag_name"));
        assertEquals("GreenCafe", sent.get("tag_short_name"));
        assertEquals("A vegetarian cafe by the river", sent.get("description"));
        assertEquals("http://greencafe.example.com", sent.get("website"));
        assertEquals("http://news.example.com/green-cafe", sent.get("link"));
        assertEquals("The owner's interview", sent.get("look_for_description"));
        assertEquals("2", sent.get("reason_id"));
        assertEquals("0", sent.get("is_adult"));
    }
}
