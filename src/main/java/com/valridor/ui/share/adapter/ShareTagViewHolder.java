/*
 * Shows one shared tag inside a share feed row and reports taps on its name back through a
 * callback. The constructor binds the annotated views, then keeps the tag, callback and feed
 * position. setTagView must be called after construction to fill the views from that tag.
 */
package com.valridor.ui.share.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.helpers.GlideHelper;
import com.valridor.model.Tag;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareTagViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tag_avatar_iv)
    CircleImageView mTagAvatar;
    @BindView(R.id.tag_name_tv)
    TextView mTagName;
    @BindView(R.id.tag_uniquename_tv)
    TextView mProfileUniquename;
    @BindView(R.id.rate_text_container)
    TextView mRateTextContainer;
    @BindView(R.id.rating_container)
    ConstraintLayout mRateLayout;

    private Tag mTag;
    private ShareAdapterActions mCallback;
    /**
     * Position supplied by the caller at construction and sent back unchanged on a tap; it is not
     * read from the adapter.
     */
    private int mNewsfeedPosition;

    public ShareTagViewHolder(View itemView, Tag tag, ShareAdapterActions callback, int position) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mTag = tag;
        mCallback = callback;
        mNewsfeedPosition = position;
    }


    public void setTagView() {
        // The unique name starts hidden and is shown again only when the tag has one.
        mProfileUniquename.setVisibility(View.GONE);
        GlideHelper.setTagImage(SecurePrefManagerInit.getContext(), mTagAvatar, mTag.getImage(), mTag.getType().name());
        // Link tags and hashtags show no avatar, even though the image load above has already been
        // requested.
        if (mTag.getType() == Tag.TagType.linktag || mTag.getType() == Tag.TagType.hashtag) {
            mTagAvatar.setVisibility(View.GONE);
        }
        mTagName.setText(mTag.getTag());
        if (mTag.getUniqueName() != null) {
            mProfileUniquename.setVisibility(View.VISIBLE);
            mProfileUniquename.setText(SecurePrefManagerInit.getContext().getString(R.string.uniquename_prefix, mTag.getUniqueName()));
        }

        if (mTag.getScoreAvg() != null) {
            // The average arrives as text and is parsed and rounded to one decimal, so "3.76"
            // becomes "3.8". A default locale that writes decimals with a comma would give "3,8",
            // which the next line turns back into "3.8". A non-numeric value makes parseDouble
            // throw.
            String rate = String.format("%.1f", Double.parseDouble(mTag.getScoreAvg()));
            rate = rate.replace(',', '.');
            mRateTextContainer.setText(rate);
        } else {
            mRateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both the name and the unique name views call this; with no callback a tap does nothing.
     */
    @OnClick({R.id.tag_name_tv, R.id.tag_uniquename_tv})
    public void onTagNameClicked() {
        if (mCallback != null) {
            mCallback.onSharedTagClicked(mNewsfeedPosition);
        }
    }



}
