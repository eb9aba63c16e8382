/*
 * Drives a RecyclerView of page rows in which each position is one delegate, in the order the
 * factory returns for the page type. The constructor picks the page type, switching to the blocked
 * layout when the header reports the viewer is blocked. It then builds the delegates and registers
 * each one on the event bus. View types lead from a position to the delegate that creates its
 * holder, and binding hands the whole PageData to the delegate at that position.
 */
package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valridor.model.page.PageData;
import com.valridor.ui.common.ViewType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SVPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PageItemDelegate> delegates;
    private PageData mPagedata;
    private PageActions mCallbacks;

    public SVPageAdapter(Context context, PageData pagedata, PageActions callbacks) {
        mContext = context;
        mPagedata = pagedata;

        ViewType.PageViewType pageType = pagedata.getType();
        // A blocked header overrides the page's own type. Without a header, the page type is used
        // as is.
        if (mPagedata.getPageHeaderInfo() != null && mPagedata.getPageHeaderInfo().areYouBlocked()) {
            pageType = ViewType.PageViewType.BLOCKED_VINER;
        }
        delegates = new DelegatesForTagTypeFactory().delegatesForType(pageType);

        for (PageItemDelegate delegate : delegates) {
            // Each delegate subscribes to the default EventBus as soon as the adapter is built,
            // until unregisterBusEvents.
            delegate.registerBusEvent();
        }
        mCallbacks = callbacks;
    }

    /**
     * Takes the delegates that the constructor registered off the default EventBus again.
     */
    public void unregisterBusEvents() {
        for (PageItemDelegate delegate : delegates) {
            if (EventBus.getDefault().isRegistered(delegate)) {
                EventBus.getDefault().unregister(delegate);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes the delegate list directly, so there is one row per delegate.
        return delegates.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return delegates.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every delegate gets the callback on each creation. If two delegates share a view type,
        // the later one creates the holder, and null is returned when none matches.
        for (PageItemDelegate delegate : delegates) {
            delegate.setCallback(mCallbacks);
            if (viewType == delegate.getViewType()) {
                viewHolder = delegate.onCreateViewHolder(mContext, parent);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegates.get(position).onBindViewHolder(holder, mPagedata);
    }
}
