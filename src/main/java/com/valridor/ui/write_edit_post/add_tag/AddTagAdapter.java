/*
 * Lists tags for the add-tag search and turns a tap on a row into a ClickCallback.tagChosen call.
 * onBindViewHolder styles each row by tag type: review, wiki and linktag rows show an image and an
 * accent-colored '#', hashtag rows show '#' plus the tag text, and any other type shows the raw
 * hashtag text. getSearchedTag maps typed text to a listed tag or to a new hashtag placeholder.
 * The adapter keeps the list reference it was given, so rows change only after the owner notifies
 * it.
 */
package com.valridor.ui.write_edit_post.add_tag;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.GlideHelper;
import com.valridor.model.Tag;

import java.util.List;

class AddTagAdapter extends RecyclerView.Adapter<AddTagAdapter.AddTagViewHolder> {
    private List<Tag> mTagList;
    private Context mContext;
    private ClickCallback mClickCallback;

    AddTagAdapter(List<Tag> tagList, Context context, ClickCallback clickCallback) {
        mTagList = tagList;
        mContext = context;
        mClickCallback = clickCallback;
    }

    /**
     * Returns the first tag whose tag or hashtag text equals query, ignoring case. Otherwise it
     * builds a hashtag Tag with id -1 and each space turned into an underscore, so "Cold Brew"
     * becomes "Cold_Brew". The match uses the query before that replacement, so "Cold Brew" does
     * not match a listed "cold_brew". query must be non-null.
     */
    Tag getSearchedTag(String query) {
        Tag newHashtag = null;
        for (Tag searchedHashtag : mTagList) {
            if ((searchedHashtag.getTag() != null && searchedHashtag.getTag().toLowerCase().equals(query.toLowerCase())) ||
                    (searchedHashtag.getHashtag() != null && searchedHashtag.getHashtag().toLowerCase().equals(query.toLowerCase()))) {
                newHashtag = searchedHashtag;
                break;
            }
        }
        if (newHashtag == null) {
            newHashtag = new Tag();
            newHashtag.setId(-1L);
            newHashtag.setType(Tag.TagType.hashtag);
            newHashtag.setTag(query.replaceAll(" ","_"));
        }
        return newHashtag;
    }



    /**
     * Colors the first occurrence of subtext. subtext must occur in fulltext, because indexOf
     * would give -1 and an invalid span range. Example: "#coffee" with "#" colors the range 0 to
     * 1.
     */
    private void setColor(TextView view, String fulltext, String subtext, int color) {
        // SPANNABLE makes getText return a Spannable, which the cast below relies on.
        view.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) view.getText();
        int i = fulltext.indexOf(subtext);
        str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public AddTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_add_tag, parent, false);

        return new AddTagViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddTagViewHolder holder, int position) {
        // Rows are recycled, so text color, typeface and each visibility are set on every bind
        // instead of being left from a previous tag.
        holder.mDisplayName.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        Tag recentSearched = mTagList.get(position);
        // The count from getVines is passed twice: once to pick the plural form and once as the
        // value formatted into it.
        holder.mVinesContainer.setText(mContext.getResources().getQuantityString(R.plurals.num_posts_add_tag, recentSearched.getVines(), recentSearched.getVines()));

        if (recentSearched.getType() == Tag.TagType.review || recentSearched.getType() == Tag.TagType.wiki || recentSearched.getType() == Tag.TagType.linktag) {
            holder.mImageContainer.setVisibility(View.VISIBLE);
            GlideHelper.setTagImage(mContext, holder.mImageContainer, recentSearched.getImage(), recentSearched.getType().name());
        } else {
            holder.mImageContainer.setVisibility(View.GONE);
        }

        if (recentSearched.getType() == Tag.TagType.review || recentSearched.getType() == Tag.TagType.wiki || recentSearched.getType() == Tag.TagType.linktag) {
            setColor(holder.mDisplayName, "#" + recentSearched.getTag(), "#", ContextCompat.getColor(mContext, R.color.colorAccent));

        } else {
            // Hashtag rows prefer getTag and fall back to getHashtag, each with a '#' prefix, so
            // tag "latte" shows "#latte".
            if (recentSearched.getType() == Tag.TagType.hashtag) {
                if (recentSearched.getTag() != null)
                    holder.mDisplayName.setText(String.format("#%s", recentSearched.getTag()));
                else holder.mDisplayName.setText(String.format("#%s", recentSearched.getHashtag()));
            } else {
                // Types other than the four named above show getHashtag as it is, without a '#'.
                holder.mDisplayName.setText(recentSearched.getHashtag());
            }
        }

        holder.mRemoveButton.setVisibility(View.GONE);
        holder.mDisplayName.setTypeface(null, Typeface.NORMAL);

        if (recentSearched.getDescription() != null) {
            holder.mTagDescription.setVisibility(View.VISIBLE);
            holder.mTagDescription.setText(recentSearched.getDescription());
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so rows keep the same
            // layout with or without one.
            holder.mTagDescription.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }

    class AddTagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_container)
        ImageView mImageContainer;
        @BindView(R.id.display_name)
        TextView mDisplayName;
        @BindView(R.id.vines_container)
        TextView mVinesContainer;
        @BindView(R.id.x_btn)
        ImageView mRemoveButton;
        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;
        @BindView(R.id.description_container)
        TextView mTagDescription;

        private AddTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.main_layout)
        void tagClicked() {
            int position = getAdapterPosition();
            // NO_POSITION occurs when the row was removed or the data changed before layout ran
            // again, and indexing the list with it would throw.
            if (position == RecyclerView.NO_POSITION) return;
            clicked(position);
        }
    }

    private void clicked(int position) {
        // Passes a new Tag built from the list entry, not the entry itself.
        mClickCallback.tagChosen(new Tag(mTagList.get(position)));
    }

    public interface ClickCallback {
        void tagChosen(Tag tag);
    }
}
