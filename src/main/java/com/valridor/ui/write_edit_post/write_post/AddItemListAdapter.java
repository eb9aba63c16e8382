package com.valridor.ui.write_edit_post.write_post;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.model.Tag;
import com.valridor.model.Viner;

import java.util.List;

/**
 * Adapter that runs in one of two modes fixed at construction: a tag list or a tagged-people list.
 * In either mode it shows the items followed by one "add" row, and drops the add row once
 * MAX_ELEMETS items exist.
 */
class AddItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flag used as the state by the tag people addapter
     */
    private static final int TAG_PEOPLE_VIEW_TYPE = 1;
    /**
     * Flag used as the state by the add tag addapter
     */
    private static final int ADD_TAG_VIEW_TYPE = 0;
    /**
     * The limit of tags or a person that can be taged in the post
     */
    private static final int MAX_ELEMETS = 5;

    private List<Tag> mTagList; //actual list of tags
    private List<Viner> mFollowerList; //actual list of tagged people
    private ClickCallback mCallback; //list Callback

    private Context mContext;

    /**
     * Holds the adapter's mode, which differs from the per-row viewType RecyclerView passes in.
     * Every row of one adapter uses the layout chosen by this field.
     */
    private int mViewType; //state of the adapter


    /**
     * Creates an instance of the Tag list
     *
     * @param tagList the list of tags
     * @param context the context
     * @param callback the callback
     * @return Add tag instance
     */
    static AddItemListAdapter CreateAddTagAdapter(List<Tag> tagList, Context context, ClickCallback callback) {
        // In this mode only mTagList is set and mFollowerList stays null. getItemCount and the
        // AddTagViewHolder paths read mTagList only.
        AddItemListAdapter instance = new AddItemListAdapter(ADD_TAG_VIEW_TYPE, context, callback);
        instance.setTagList(tagList);
        return instance;
    }

    /**
     * Creates an instance of the Tag People list
     *
     * @param followerList the list of tagged people
     * @param context the context
     * @param callback the callback
     * @return Tag People instance
     */
    static AddItemListAdapter CreateTagPeopleAdapter(List<Viner> followerList, Context context, ClickCallback callback) {
        // In this mode only mFollowerList is set and mTagList stays null, so code reached from
        // TagPeopleViewHolder must not read mTagList.
        AddItemListAdapter instance = new AddItemListAdapter(TAG_PEOPLE_VIEW_TYPE, context, callback);
        instance.setFollowerList(followerList);
        return instance;
    }

    /**
     * Instantiates a new Add item list adapter.
     *
     * @param viewType the view type
     * @param context  the context
     * @param callback the callback
     */
    private AddItemListAdapter(int viewType, Context context, ClickCallback callback) {
        this.mViewType = viewType;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Switches on the adapter mode, not on the viewType argument. The add row uses the same
        // layout as the item rows and differs only in how it is bound.
        switch (mViewType) {
            case TAG_PEOPLE_VIEW_TYPE:
                View viewTagPeople = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_write_post_tag_people, parent, false);
                viewHolder = new TagPeopleViewHolder(viewTagPeople);
                break;

            default:
                View viewAddTag = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_write_post_add_tag, parent, false);
                viewHolder = new AddTagViewHolder(viewAddTag);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions beyond the data belong to the add row. For example, with 3 tags, positions 0
        // to 2 bind tags and position 3 binds the add button.
        if (holder instanceof AddTagViewHolder) { //if the state is ADD TAG
            if (position < mTagList.size()) { //if the position is smaller than the size of the tag list
                //show the tag
                ((AddTagViewHolder) holder).bind(mTagList.get(position));
            } else{ //else show the add tag button
                ((AddTagViewHolder) holder).bindAddTag();
            }
        } else if (holder instanceof TagPeopleViewHolder) { //if the state is TAG PEOPLE
            if (position < mFollowerList.size()) { //if the position is smaller tahn the size of the people list
                //show the person
                ((TagPeopleViewHolder) holder).bind(mFollowerList.get(position));
            } else{ //else show the add person button
                ((TagPeopleViewHolder) holder).bindTagPerson();
            }
        }
    }

    /**
     * The list for the active mode must be non-null. For example, 3 tags give 4 rows (3 tags plus
     * the add row), and 5 tags give 5 rows with no add row.
     */
    @Override
    public int getItemCount() {
        //show the size of the list plus the add button, unless the limit has been reached
        // then show just the list itself
        return mViewType == ADD_TAG_VIEW_TYPE
                ? mTagList.size() == MAX_ELEMETS
                ? mTagList.size()
                : mTagList.size() + 1
                : mFollowerList.size() == MAX_ELEMETS
                ? mFollowerList.size()
                : mFollowerList.size() + 1;
    }

    /**
     * adjusts the color of the trigger character from the tag or name style.
     *
     * @param view   the view
     * @param text   the complete word
     * @param marker the sub word
     * @param color  the color of the sub word
     */
    private void setColor(AppCompatTextView view, String text, String marker, int color) {
        // The text is set as SPANNABLE so that getText returns a Spannable, which the cast on the
        // next line requires.
        view.setText(text, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) view.getText();
        // Only the first occurrence of marker is coloured, so marker must occur in text. Callers
        // build text by prefixing marker. For example, "#food" with "#" gives a span from 0 to 1.
        final int startPos = text.indexOf(marker);
        final int endPos = startPos + marker.length();
        int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        spannable.setSpan(new ForegroundColorSpan(color), startPos, endPos, spanFlags);
    }

    /**
     *is used to check the list. Show the first tag as the primary tag if non of the tags is primary
     */
    void checkList() {
        // Makes sure a non-empty list has at least one primary tag by marking the first one. An
        // empty list is left as it is. Redraws in every case.
        boolean hasPrimaryTag = false;
        for (Tag t : mTagList) {
            if (t.isPrimaryTag()){
                hasPrimaryTag = true;
            }
        }

        if (!hasPrimaryTag && mTagList.size() > 0) {
            mTagList.get(0).setPrimaryTag(true);
        }

        notifyDataSetChanged();
    }

    /**
     * Gets tag list.
     *
     * @return the tag list
     */
    public List<Tag> getTagList() {
        // Returns the list the adapter itself reads, not a copy.
        return mTagList;
    }

    /**
     * Sets tag list.
     *
     * @param tagList the tag list
     */
    private void setTagList(List<Tag> tagList) {
        // Keeps the caller's list by reference. Changes made to that list are what the adapter
        // shows after a notify.
        this.mTagList = tagList;
    }

    /**
     * Gets follower list.
     *
     * @return the follower list
     */
    public List<Viner> getFollowerList() {
        return mFollowerList;
    }

    /**
     * Sets follower list.
     *
     * @param followerList the follower list
     */
    private void setFollowerList(List<Viner> followerList) {
        this.mFollowerList = followerList;
    }

    /**
     * The type Add tag view holder.
     */
    class AddTagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_hashtag_tv)
        AppCompatTextView hashtagTv;
        @BindView(R.id.item_title_tv)
        AppCompatTextView titleTv;
        @BindView(R.id.add_tag_tv)
        TextView mAddTagTV;
        @BindView(R.id.remove_item_btn)
        ImageView removeItemBtn;
        @BindView(R.id.item_title_button)
        RelativeLayout itemTitleRL;
        @BindView(R.id.tag_rating_bar)
        RatingBar ratingBar;

        /**
         * Instantiates a new Add tag view holder.
         *
         * @param itemView the item view
         */
        AddTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Bind.
         *
         * @param tag the tag
         */
        public void bind(Tag tag) { //bins the tag instance to the views in the adapter
            // Holders are reused between tag rows and the add row, so this re-shows the views that
            // bindAddTag hides.
            mAddTagTV.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            hashtagTv.setVisibility(View.GONE);

            String tagStr;
            // Hashtag tags have no rating and show getHashtag. Every other type shows a rating bar
            // and uses getTag as its title.
            if (tag.getType() == Tag.TagType.hashtag) {
                tagStr = tag.getHashtag();
                ratingBar.setVisibility(View.GONE);
            } else {
                tagStr = tag.getTag();
                ratingBar.setVisibility(View.VISIBLE);
            }

            // A primary row gets an accent background and plain text colour throughout. A
            // non-primary row gets a transparent background, with only the leading "#" in accent.
            if (tag.isPrimaryTag()) {
                itemTitleRL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                hashtagTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                titleTv.setText("#" + tagStr);

                // For review, wiki and linktag tags, a non-null hashtag is shown on a second line
                // as "-> hashtag". A null hashtag skips that line.
                if (tag.getType() == Tag.TagType.review || tag.getType() == Tag.TagType.wiki || tag.getType() == Tag.TagType.linktag) {
                    String secondStr;
                    if (tag.getHashtag() == null) {
                        secondStr = "";
                    } else {
                        secondStr = "-> " + tag.getHashtag();
                    }

                    if (!secondStr.equals("")) {
                        hashtagTv.setVisibility(View.VISIBLE);
                        hashtagTv.setText(secondStr);
                    }
                }

            } else {
                itemTitleRL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
                titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                setColor(titleTv, "#" + tagStr, "#", ContextCompat.getColor(mContext, R.color.colorAccent));

                if (tag.getType() == Tag.TagType.review || tag.getType() == Tag.TagType.wiki || tag.getType() == Tag.TagType.linktag) {
                    String secondStr;
                    if (tag.getHashtag() == null) {
                        secondStr = "";
                    } else {
                        secondStr = "-> " + tag.getHashtag();
                    }

                    titleTv.setVisibility(View.VISIBLE);

                    if (!secondStr.equals("")) {
                        hashtagTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        hashtagTv.setVisibility(View.VISIBLE);
                        setColor(hashtagTv, secondStr, "->", ContextCompat.getColor(mContext, R.color.colorAccent));
                    }
                }


            }

            removeItemBtn.setVisibility(View.VISIBLE);
            // The rating is read and written by adapter position. The listener is replaced on
            // every bind, so it always writes to the row currently bound.
            ratingBar.setRating(mTagList.get(getAdapterPosition()).getAuthorScore());
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() { //rating has been chenged
                @Override
                public void onRatingChanged(RatingBar simpleRatingBar, float rating, boolean fromUser) {
                    // Casting truncates the rating to an int score, so 3.5 stores 3. fromUser is
                    // not checked, so changes made in code are stored too.
                    mTagList.get(getAdapterPosition()).setAuthorScore((int) rating);
                }
            });
        }

        /**
         * bind an add tag.
         */
        void bindAddTag() {

            // Hides every item view and resets the background. Without the reset, a reused row
            // that was primary would keep its accent colour.
            mAddTagTV.setVisibility(View.VISIBLE);

            itemTitleRL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTransparent));

            ratingBar.setVisibility(View.GONE);
            removeItemBtn.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            hashtagTv.setVisibility(View.GONE);

            titleTv.setVisibility(View.GONE);
        }

        /**
         * remowes a tag.
         */
        @OnClick(R.id.remove_item_btn)
        void onRemoveClicked() {
            // The callback runs before the notifications. checkList runs last so that, once the
            // tag is gone from the list, a primary tag still exists.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mCallback.deleteClicked(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mTagList.size());

            titleTv.setVisibility(View.GONE);
            hashtagTv.setVisibility(View.GONE);

            checkList();
        }

        /**
         * Item title view to be selected. If the view is in ADD TAG state, then the add tag fragment is started
         */
        @OnClick(R.id.item_title_button)
        void itemTitleClicked() {
            // A position equal to the list size is the add row, which exists only under the limit.
            // Tapping the current primary tag does nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (getAdapterPosition() == mTagList.size()) {
                mCallback.addItem();
            } else if (!mTagList.get(getAdapterPosition()).isPrimaryTag()) {
                // Because of the else-if guard, isPrimaryTag is always false when passed here.
                mCallback.itemSelected(getAdapterPosition(), mTagList.get(getAdapterPosition()).isPrimaryTag());
                // Clearing every flag and then setting one leaves exactly one primary tag.
                for (Tag tag : mTagList) {
                    tag.setPrimaryTag(false);
                }

                mTagList.get(getAdapterPosition()).setPrimaryTag(true);
                notifyDataSetChanged();
            }
        }
    }

    class TagPeopleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_title_tv)
        AppCompatTextView titleTv;
        @BindView(R.id.remove_item_btn)
        ImageView removeItemBtn;

        TagPeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Viner viner) {
            setColor(titleTv, "@" + viner.getUsername(), "@", ContextCompat.getColor(mContext, R.color.colorAccent));
            titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            removeItemBtn.setVisibility(View.VISIBLE);
        }

        void bindTagPerson() {
            // Both bind methods set the text, colour and remove-button visibility, because the
            // same holder serves both row kinds.
            titleTv.setText("Tag person");
            titleTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorHint));
            removeItemBtn.setVisibility(View.GONE);
        }

        @OnClick(R.id.remove_item_btn)
        void onRemoveClicked() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mCallback.deleteClicked(position);
            notifyItemRemoved(position);

            // Rebinds the rows from the removed position onward, using the list of the current
            // mode for the range.
            if (mViewType == ADD_TAG_VIEW_TYPE) {
                notifyItemRangeChanged(position, mTagList.size());
            } else {
                notifyItemRangeChanged(position, mFollowerList.size());
            }
        }

        @OnClick(R.id.item_title_tv)
        void itemTitleClicked() {
            // Only the add row reacts to a title tap. Tapping a person row does nothing.
            if (getAdapterPosition() == mFollowerList.size()) {
                mCallback.addItem();
            }
        }
    }

    /**
     * The interface Click callback.
     */
    public interface ClickCallback {
        /**
         * Delete clicked.
         *
         * @param position the position
         */
        void deleteClicked(int position);

        /**
         * Add item.
         */
        void addItem();

        /**
         * Item selected.
         *
         * @param position     the position
         * @param isPrimaryTag whether the item is the primary tag
         */
        void itemSelected(int position, boolean isPrimaryTag);
    }
}
