/*
 * Picks which page rows to show for a given page view type, returning a fresh list of row
 * delegates in the order they were added. REVIEW and WIKI get the same rows. The paired and
 * blocked variants are reduced versions of their base type. A type with no case here yields an
 * empty list.
 */
package com.valridor.ui.pages.sv_page.adapter;

import com.valridor.ui.common.ViewType;

import java.util.ArrayList;
import java.util.List;

class DelegatesForTagTypeFactory {

    List<PageItemDelegate> delegatesForType(ViewType.PageViewType type) {
        // A new list and new delegates are built on each call, so callers never share delegate
        // instances or their bound state.
        List<PageItemDelegate> delegates = new ArrayList<>();

        // Switching on a null enum throws NullPointerException, so type must be non-null.
        switch (type) {
            case VINER:
                delegates.add(new HeaderVinerDelegate());
                delegates.add(new StoryDelegate());
                delegates.add(new HottestPostsDelegate());
                break;
            // A blocked profile gets only its header row, with no story or post rows.
            case BLOCKED_VINER:
                delegates.add(new HeaderVinerDelegate());
                break;
            case HASHTAG:
                delegates.add(new HeaderHashtagDelegate());
                delegates.add(new HottestPostsDelegate());
                delegates.add(new JustThePicDelegate());
                break;
            case REVIEW:
            // Falls through from REVIEW, so both types get the identical six rows.
            case WIKI:
                delegates.add(new HeaderTagDelegate());
                delegates.add(new InformationDelegate());
                delegates.add(new PostsDelegate());
                delegates.add(new HottestPostsDelegate());
                delegates.add(new HashtagsDelegate());
                delegates.add(new JustThePicDelegate());
                break;
            // Same rows as REVIEW minus the HashtagsDelegate row, giving five rows.
            case PAIRED_REVIEW:
                delegates.add(new HeaderTagDelegate());
                delegates.add(new InformationDelegate());
                delegates.add(new PostsDelegate());
                delegates.add(new HottestPostsDelegate());
                delegates.add(new JustThePicDelegate());
                break;
            // Like REVIEW, but swaps the information row for the business one and adds a map row
            // after it, giving seven rows.
            case TAG_BUSINESS:
                delegates.add(new HeaderTagDelegate());
                delegates.add(new InformationBusinessDelegate());
                delegates.add(new MapDelegate());
                delegates.add(new PostsDelegate());
                delegates.add(new HottestPostsDelegate());
                delegates.add(new HashtagsDelegate());
                delegates.add(new JustThePicDelegate());
                break;
            // A link page leads with a link header and has no information or picture row.
            case TAG_LINK:
                delegates.add(new HeaderLinkDelegate());
                delegates.add(new PostsDelegate());
                delegates.add(new HottestPostsDelegate());
                delegates.add(new HashtagsDelegate());
                break;

            // TAG_LINK without the hashtags row.
            case PAIRED_LINK:
                delegates.add(new HeaderLinkDelegate());
                delegates.add(new PostsDelegate());
                delegates.add(new HottestPostsDelegate());
                break;

        }

        // Empty when the type matched no case above.
        return delegates;
    }
}
