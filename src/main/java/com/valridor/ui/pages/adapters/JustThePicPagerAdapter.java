/*
 * Pages a list of picture URLs three per page, loading each image with its progress bar through
 * GlideHelper. Taps are reported through PageActions as indices into the full list. getCount caps
 * the pager at five pages. On the fifth page, when a third link exists there, a see-more text
 * replaces the third image and reports that link's index. instantiateItem inflates and binds a
 * page and records the third image's width for getWidth.
 */
package com.valridor.ui.pages.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.GlideHelper;
import com.valridor.ui.pages.sv_page.adapter.PageActions;

import java.util.ArrayList;

public class JustThePicPagerAdapter extends PagerAdapter {

    private int width;
    Context mContext;
    LayoutInflater mLayoutInflater;
    private ArrayList<String> mPicturesLinks = new ArrayList<String>();
    private PageActions mCallback;

    public JustThePicPagerAdapter(Context context, ArrayList<String> pictureLinks, PageActions callback) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPicturesLinks = pictureLinks;
        mCallback = callback;
    }

    @Override
    public int getCount() {
        // Rounds up to whole pages: 7 links give ceil(7/3.0) = 3 pages and 0 links give 0 pages.
        int correctedSize = (int) Math.ceil(mPicturesLinks.size() / 3.0);
        // Caps the pager at 5 pages: 20 links would give 7 and are clamped to 5, so links past
        // index 14 never get a page.
        if(correctedSize >= 6) correctedSize = 5;
        return correctedSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.list_item_picture, container, false);
        PictureViewHolder pictureViewHolder = new PictureViewHolder(itemView, position);
        pictureViewHolder.bind();
        // Read right after inflation, before layout, so the width may be 0; each new page
        // overwrites the value.
        width = pictureViewHolder.getItemWidth();
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root view of list_item_picture must be a LinearLayout for this cast to succeed.
        container.removeView((LinearLayout) object);
    }

    public int getWidth() {
        return width;
    }

    class PictureViewHolder {
        @BindView(R.id.picture_iv_1)
        ImageView mPicture1;
        @BindView(R.id.picture_iv_2)
        ImageView mPicture2;
        @BindView(R.id.picture_iv_3)
        ImageView mPicture3;
        @BindView(R.id.picture_see_more)
        TextView mSeeMoreText;
        @BindView(R.id.progress_bar_1)
        ProgressBar mProgressBar1;
        @BindView(R.id.progress_bar_2)
        ProgressBar mProgressBar2;
        @BindView(R.id.progress_bar_3)
        ProgressBar mProgressBar3;
        private final View mItemView;
        int mPosition;

        public PictureViewHolder(View itemView, int position) {
            mItemView = itemView;
            mPosition = position;
            ButterKnife.bind(this, itemView);
        }

        public int getItemWidth() {
            return mPicture3.getWidth();
        }

        public void bind() {
            // Page 2 starts at link index 6 and covers indices 6, 7 and 8.
            int currentPositionInList = mPosition * 3;
            // Slot one is loaded with no check, because position below ceil(size/3) guarantees
            // position*3 < size.
            GlideHelper.setImageWithProgress(mItemView.getContext(), mPicture1, mPicturesLinks.get(currentPositionInList), mProgressBar1);
            if (currentPositionInList + 1 < mPicturesLinks.size()) {
                mProgressBar2.setVisibility(View.VISIBLE);
                GlideHelper.setImageWithProgress(mItemView.getContext(), mPicture2, mPicturesLinks.get(currentPositionInList + 1), mProgressBar2);
                if (currentPositionInList + 2 < mPicturesLinks.size()) {
                    mProgressBar3.setVisibility(View.VISIBLE);
                    // On page index 4, for example with 15 links, slots one and two show links 12
                    // and 13 and the see-more text takes the place of link 14.
                    if (mPosition!=4 || mPicturesLinks.size()<14) GlideHelper.setImageWithProgress(mItemView.getContext(), mPicture3, mPicturesLinks.get(currentPositionInList + 2), mProgressBar3);
                    else {
                        mProgressBar3.setVisibility(View.GONE);
                        mSeeMoreText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @OnClick(R.id.picture_iv_1)
        public void onPictureOneClick() {
            // Reports the absolute index, so slot one of page 2 gives 6.
            mCallback.onPictureClicked(mPosition * 3);
        }

        @OnClick(R.id.picture_iv_2)
        public void onPictureTwoClick() {
            mCallback.onPictureClicked((mPosition * 3) + 1);

        }

        @OnClick({R.id.picture_iv_3, R.id.picture_see_more})
        public void onPictureThreeClick() {
            // Shared by the third image and the see-more text; both report position*3+2, which is
            // 14 on page 4.
            mCallback.onPictureClicked((mPosition * 3) + 2);
        }
    }
}
