/*
 * Feeds a RecyclerView with one post row per NewsfeedModel, followed by a single footer row. Each
 * post holder receives the expand-state map and the callbacks held at the time it is created, so
 * setCallback and setShareCallback affect only holders created after they run. The adapter keeps
 * the last footer holder it created and the last post holder it bound. It uses them to push the
 * all-loaded state, to save the expand map into a Bundle, and to refresh share content.
 * restoreStateFromArgs reads back the flag and map that saveStateToArgs wrote, under the same two
 * keys.
 */
package com.valridor.ui.pages.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valridor.R;
import com.valridor.model.NewsfeedModel;
import com.valridor.ui.common.FooterViewHolder;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.posts.MyfeedAdapterActions;
import com.valridor.ui.common.posts.NewsfeedBaseAdapter;
import com.valridor.ui.common.posts.PostViewHolder;
import com.valridor.ui.share.adapter.ShareAdapterActions;

import java.util.HashMap;
import java.util.List;

public class AllPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NewsfeedBaseAdapter {

    /**
     * All Posts Types
     */
    public static final int ALL_POSTS_ROW_VIEW_TYPE = 0;
    public static final int ALL_POSTS_FOOTER_VIEW_TYPE = 1;

    /**
     * Passed to each PostViewHolder at creation; restoreStateFromArgs replaces this field, which
     * only holders created afterwards receive.
     */
    private HashMap<Long, Boolean> expandState = new HashMap<>();
    private MyfeedAdapterActions mCallback;
    private ShareAdapterActions mShareCallback;
    /**
     * Last post holder bound, not necessarily a visible one; saveStateToArgs and
     * refreshShareAdapter act through it.
     */
    private PostViewHolder postViewHolder;
    private boolean allFeedsHasBeenLoaded = false;
    private Activity mContext;
    /**
     * Most recently created footer holder, kept so setAllFeedsHasBeenLoaded can update it in
     * place.
     */
    private FooterViewHolder mAllPostsFooterViewHolder;
    private List<NewsfeedModel> mPosts;
    private LayoutInflater mInflater;


    public AllPostsAdapter(Activity context, List<NewsfeedModel> posts) {
        mContext = context;
        mPosts = posts;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        mInflater = LayoutInflater.from(mContext);
        View cellView;
        switch (viewType) {
            case ALL_POSTS_FOOTER_VIEW_TYPE:
                cellView = mInflater.inflate(R.layout.list_item_footer_view, parent, false);
                mAllPostsFooterViewHolder = new FooterViewHolder(cellView);
                // Applies the current flag at creation; onBindViewHolder binds it again together
                // with the end-of-list text.
                mAllPostsFooterViewHolder.setAllLoadedView(allFeedsHasBeenLoaded);
                holder = mAllPostsFooterViewHolder;
                break;
            case ALL_POSTS_ROW_VIEW_TYPE:
            default:
                cellView = mInflater.inflate(R.layout.list_item_my_feed_new_root_view, parent, false);
                holder = new PostViewHolder(cellView, mContext, mCallback, mShareCallback, expandState, ViewType.OriginPostViewType.ALL_POSTS.value(), this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than view type, so any holder that is neither class is
        // left untouched.
        if (holder instanceof PostViewHolder) {
            postViewHolder = (PostViewHolder) holder;
            // getNewEntity yields null when the lookup throws, and the holder then keeps whatever
            // it showed before.
            if (getNewEntity(position) != null)
                ((PostViewHolder) holder).refresh(getNewEntity(position), false);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(allFeedsHasBeenLoaded, mContext.getString(R.string.no_more_posts));
        }

    }

    private NewsfeedModel getNewEntity(int position) {
        try {
            // Any exception from the list, such as a null list or an index past its end, is logged
            // and turned into a null result.
            if (position < getItemCount()) return mPosts.get(position);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Posts plus the footer; a null list gives a count of 1, showing only the footer.
        return this.getNewsSize() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 posts, positions 0 to 9 are post rows and position 10 is the footer.
        return (position == this.getNewsSize() ? ALL_POSTS_FOOTER_VIEW_TYPE : ALL_POSTS_ROW_VIEW_TYPE);
    }

    public void setCallback(MyfeedAdapterActions callback) {
        this.mCallback = callback;
    }

    public void setShareCallback(ShareAdapterActions shareCallback) {
        mShareCallback = shareCallback;
    }

    @Override
    public int getAbsoluteNewfeedTopSectionSize() {
        // No header rows come before the posts, so the top section size is 0.
        return 0;
    }

    /**
     * Writes the loaded flag and, once any post has been bound, that holder's expand map; the cast
     * to HashMap is what lets it go in as a Serializable.
     */
    public void saveStateToArgs(Bundle b) {
        if (b != null) {
            b.putBoolean("ALL_FEEDS_HAS_BEEN_LOADED", this.allFeedsHasBeenLoaded);
            if (postViewHolder!=null) {
                    b.putSerializable("DROP_DOWN_MAP", (HashMap<Long, Boolean>)this.postViewHolder.getmExpandState());
            }
        }
    }

    public void restoreStateFromArgs(Bundle b) {
        if (b != null) {
            this.allFeedsHasBeenLoaded = b.getBoolean("ALL_FEEDS_HAS_BEEN_LOADED");
            // If the map key is absent, getSerializable returns null and that becomes the field's
            // value.
            expandState = (HashMap<Long, Boolean>) b.getSerializable("DROP_DOWN_MAP");
        }
    }


    public void refreshShareAdapter() {
        if (postViewHolder != null) {
            postViewHolder.refreshShareAdapter();
        }
    }

    /**
     * Only a footer holder that already exists is updated here; otherwise the flag is applied when
     * the footer is created and bound.
     */
    public void setAllFeedsHasBeenLoaded() {
        this.allFeedsHasBeenLoaded = true;
        if (mAllPostsFooterViewHolder != null) {
            mAllPostsFooterViewHolder.setAllLoadedView(false);
        }
    }

    /**
     * Null-safe size that getItemCount and getItemViewType share.
     */
    private int getNewsSize() {
        return mPosts != null ? mPosts.size() : 0;
    }
}
