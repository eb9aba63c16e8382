package com.valridor.ui.pages.sv_page.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valridor.R;
import com.valridor.eventbus.UpdateLoadedPagesEvent;
import com.valridor.model.page.JustThePicture;
import com.valridor.model.page.PageData;
import com.valridor.ui.pages.adapters.JustThePicPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Delegate for the picture strip of a tag page: a pager of thumbnails, three to a page. The
 * pictures arrive after the page itself, so the strip stays hidden until the first page of them
 * comes, and later pages come through UpdateLoadedPagesEvent.
 */
public class JustThePicDelegate implements PageItemDelegate {

    private static final int JUST_THE_PICS_VIEW_TYPE = 70;
    /**
     * JustThePicPagerAdapter shows at most this many pages, so no more pictures are asked for once
     * the strip has them.
     */
    private static final int MAX_STRIP_PAGES = 5;

    private Context mContext;
    private PageActions mCallback;
    /**
     * Thumbnail urls in picture order. A new list is made for every update, so a pager adapter
     * never sees its list change under it.
     */
    private ArrayList<String> mPictureLinks = new ArrayList<>();
    /**
     * Number of pictures held when more were last asked for, so one count asks only once.
     */
    private int mLinksAtLastRequest = -1;
    /**
     * Only the most recently created holder is kept, and picture events are routed to it.
     */
    private JustThePicViewHolder mViewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.page_just_the_pics, parent, false);
        mViewHolder = new JustThePicViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, PageData pageData) {
        // Null until the first page of pictures has arrived.
        setLinks(pageData.getJustThePics());
        ((JustThePicViewHolder) holder).assignPictures();
    }

    @Override
    public int getViewType() {
        return JUST_THE_PICS_VIEW_TYPE;
    }

    @Override
    public void setCallback(PageActions callback) {
        mCallback = callback;
    }

    @Override
    public void registerBusEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * Carries every picture loaded so far, not only the newest page. A holder that no longer sits
     * in the list ignores the event.
     */
    @Subscribe
    public void onEvent(UpdateLoadedPagesEvent event) {
        if (mViewHolder != null && mViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            setLinks(event.getLoadedPics());
            mViewHolder.assignPictures();
        }
    }

    private void setLinks(List<JustThePicture> pictures) {
        ArrayList<String> links = new ArrayList<>();
        if (pictures != null) {
            for (JustThePicture picture : pictures) {
                links.add(picture.getMedia().getMedia());
            }
        }
        mPictureLinks = links;
    }

    class JustThePicViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mPicturesContainer;
        private ViewPager mPicturesPager;
        /**
         * True while a new adapter is set, so the page selections that causes are not taken for
         * the user's.
         */
        private boolean mIsAssigning;

        JustThePicViewHolder(View itemView) {
            super(itemView);
            mPicturesContainer = (LinearLayout) itemView.findViewById(R.id.just_pics_container);
            mPicturesPager = (ViewPager) itemView.findViewById(R.id.just_pics_vp);
            mPicturesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (!mIsAssigning) {
                        loadMoreIfOnLastPage();
                    }
                }
            });
        }

        /**
         * Shows the current links and keeps the page the user was on. With no pictures the strip
         * is hidden.
         */
        void assignPictures() {
            if (mPictureLinks.isEmpty()) {
                mPicturesContainer.setVisibility(View.GONE);
                return;
            }
            mPicturesContainer.setVisibility(View.VISIBLE);

            mIsAssigning = true;
            int currentPage = mPicturesPager.getCurrentItem();
            mPicturesPager.setAdapter(new JustThePicPagerAdapter(mContext, mPictureLinks, mCallback));
            mPicturesPager.setCurrentItem(currentPage, false);
            mIsAssigning = false;

            // The next page is asked for as soon as the user stands on the last one, so there is
            // always a page to swipe to while the server has more.
            loadMoreIfOnLastPage();
        }

        private void loadMoreIfOnLastPage() {
            int pageCount = mPicturesPager.getAdapter() == null ? 0 : mPicturesPager.getAdapter().getCount();
            if (pageCount > 0 && pageCount < MAX_STRIP_PAGES
                    && mPicturesPager.getCurrentItem() == pageCount - 1
                    && mPictureLinks.size() != mLinksAtLastRequest) {
                mLinksAtLastRequest = mPictureLinks.size();
                mCallback.loadMorePictures();
            }
        }
    }
}
