package com.valridor.ui.home.profile_details.adapter;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.valridor.model.UserMessage;

import java.util.List;

/**
 * Inbox section of the profile details list. Its rows are messages, and the adapter shows its last
 * row as the write-new / see-all footer.
 */
public class ProfileDetailsInboxSection extends ExpandableGroup<UserMessage> {

    public ProfileDetailsInboxSection(String title, List<UserMessage> items) {
        super(title, items);
    }
}
