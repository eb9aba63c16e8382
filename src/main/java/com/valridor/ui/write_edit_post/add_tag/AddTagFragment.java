/*
 * Lets the user choose a tag for a post: a search box drives tag queries through an AddTagContract
 * presenter, results fill a paged list, and picking a result sets a main tag and, for review, wiki
 * or linktag tags, an optional second hashtag under it. The chosen tags live in mSelectedTag and
 * mHashtag, and setViews redraws the tag chips, search bar and buttons from them after each
 * change. Text changes restart the search at page 1, scrolling fetches later pages, and the filter
 * and sort popups swap the keys sent with each request. State goes into the saved bundle and comes
 * back in onViewStateRestored, and the bottom button returns the selected tag as the activity
 * result.
 */
package com.valridor.ui.write_edit_post.add_tag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SafeNull;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TutorialHelper;
import com.valridor.model.Tag;
import com.valridor.ui.common.EndlessRecyclerViewScrollListener;
import com.valridor.ui.dialogs.TutorialDialog;
import com.valridor.ui.signing.CustomTextWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTagFragment extends Fragment implements AddTagContract.View {

    public static final String TAG_ADDTAG_FRAGMENT = AddTagFragment.class.getSimpleName();
    /**
     * Keys under which onSaveInstanceState stores the selection, modes, query and empty-search
     * flag for onViewStateRestored to read back.
     */
    public static final String TAG_BUNDLE = "TagBundle";
    public static final String HASHTAG_BUNDLE = "HashtagBundle";
    public static final String FILTER_BUNDLE = "FilterBundle";
    public static final String SORT_BUNDLE = "SortBundle";
    public static final String QUERY_BUNDLE = "QueryBundle";
    public static final String SEARCH_EMPTY = "SearchEmpty";
    /**
     * This is the body of a character class with no brackets; callers wrap it in "[...]" for the
     * input filter, the text-change check and the replacement in onSearchClicked.
     */
    public static final String ALPHANUM_REGEX = "A-Za-za-z\u017c\u017a\u0107\u0144\u00f3\u0142\u0119\u0105\u015b\u00e4\u00f6\u00fc\u017b\u0179\u0106\u0104\u015a\u0118\u0141\u00d3\u0143\u00c4\u00d6\u00dc\u00df0-9";

    /**
     * Descriptions and keys are paired by index: mFilterMode picks the label shown and the key
     * sent, so both arrays must have the same order and length.
     */
    @BindArray(R.array.write_post_add_tag_filters)
    String[] mFilterDescription;
    @BindArray(R.array.write_post_filter_keys)
    String[] mFilterKeys;
    /**
     * Paired with mSortKeys by index through mSortMode, the same way as the filter arrays.
     */
    @BindArray(R.array.search_tag_sort)
    String[] mSortDescription;
    @BindArray(R.array.search_tag_sort_keys)
    String[] mSortKeys;
    @BindView(R.id.filter_img)
    ImageView mFilterIV;
    @BindView(R.id.sort_img)
    ImageView mSortIV;
    @BindView(R.id.filter_tags_text)
    TextView mFilterTV;
    @BindView(R.id.sort_tags_text)
    TextView mSortTV;
    @BindView(R.id.top_panel_tags)
    LinearLayout mTopPanel;
    @BindView(R.id.searched_tags_recycler)
    ObservableRecyclerView mRecycler;
    @BindView(R.id.search_tag_et)
    EditText mSearchET;
    @BindView(R.id.search_add_tag_button)
    Button mSearchAddTagButton;
    @BindView(R.id.first_tag)
    RelativeLayout mFirstTagContainer;
    @BindView(R.id.second_tag)
    RelativeLayout mSecondTagContainer;
    @BindView(R.id.first_tag_display_name) TextView mFirstTagDisplayName;
    @BindView(R.id.first_tag_vines_container) TextView mFirstTagVinesContainer;
    @BindView(R.id.first_tag_rate_text_container) TextView mFirstTagRateContainer;
    @BindView(R.id.first_tag_small_star) ImageView mFirstTagSmallStar;
    @BindView(R.id.first_tag_image_container) ImageView mFirstTagImage;
    @BindView(R.id.second_tag_display_name) TextView mSecondTagDisplayName;
    @BindView(R.id.second_tag_vines_container) TextView mSecondTagVinesContainer;
    @BindView(R.id.second_tag_rate_text_container) TextView mSecondTagRateContainer;
    @BindView(R.id.second_tag_small_star) ImageView mSecondTagSmallStar;
    @BindView(R.id.second_tag_image_container) ImageView mSecondTagImage;
    @BindView(R.id.clearTextButton) ImageView mClearTextButton;
    @BindView(R.id.main_appbar_collapsing) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.main_appbar_layout) AppBarLayout mAppbar;
    @BindView(R.id.bottom_button) TextView mBottomButton;

    /**
     * Encoded once in onCreate and passed with every presenter request.
     */
    private String mEncodedToken;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Tag> mSearchedList;
    private LinearLayoutManager mLayoutManager;
    private AddTagAdapter mAdapter;
    private AddTagContract.Presenter mPresenter;
    private EndlessRecyclerViewScrollListener mEndlessRecyclerListener;
    /**
     * Display width in pixels, used to size the filter and sort popups.
     */
    private int mScreenWidth;
    private ListPopupWindow mPopup;

    /**
     * Null means nothing chosen; review, wiki and linktag tags are kept as given, other picks
     * become a hashtag-type Tag, and its hashtag field holds the chosen subtag name.
     */
    private Tag mSelectedTag = null;
    /**
     * The full subtag object, whose post count and score fill the second chip.
     */
    private Tag mHashtag = null;
    private int mFilterMode = 0;
    private int mSortMode = 0;
    private String mLastQuery = "";
    /**
     * True until a tag is picked; while true, a text change reporting start, before and count all
     * zero loads recent tags instead of searching.
     */
    private boolean mIsEmptySearch = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored token is read from shared preferences and encoded before any request uses it.
        String token = SharedPrefHelper.getSharedPref(getContext(), "token", "token");
        mEncodedToken = SecurityHelper.encodeToken(token);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mScreenWidth = displaymetrics.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_tag, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter must exist before setRecycler, which asks it for the adapter's click
        // callback.
        mPresenter = new AddTagPresenter(this);
        KeyboardHelper.setupUI(rootView, getContext());

        mLayoutManager = new LinearLayoutManager(getActivity());
        // Passing true clears the scroll flags, so the app bar stays pinned.
        disabledScrollAppBar(true);
        setRecycler();
        setSaveButtonEnabled(false);
        setSearchListener();

        if(TutorialHelper.isTutorialShouldBeShowed(getContext(), SharedPrefHelper.SP_TUTORIAL_ADD_TAG)){
            TutorialDialog.newInstance(TutorialHelper.Tutorial_Type.ADD_TAG).show(getChildFragmentManager(), TutorialHelper.Tutorial_Type.ADD_TAG.getType());
        }
        return rootView;
    }

    /**
     * Requests page 1 with the current filter and sort keys; with withRecent it asks for recent
     * tags and sends an empty query, otherwise it searches all tags with the field's text. It does
     * not clear the list or reset paging.
     */
    private void performEmptySearch(boolean withRecent) {
        String query = mSearchET.getText().toString();
        int firstPage = 1;
        setAddTagButtonEnabled(false);
        if (!withRecent)
            mPresenter.searchAllTags(mEncodedToken, query, firstPage, mFilterKeys[mFilterMode], mSortKeys[mSortMode]);
        else {
            mPresenter.getRecentTags(mEncodedToken, "", firstPage, mFilterKeys[mFilterMode], mSortKeys[mSortMode]);
        }
    }

    private void performSearch(int page) {
        String query = mSearchET.getText().toString();

        // A first page starts a new result set: old rows go, the app bar opens and the paging
        // listener restarts its count.
        if (page == 1) {
            mSearchedList.clear();
            mAdapter.notifyDataSetChanged();
            mAppbar.setExpanded(true, true);
            mEndlessRecyclerListener.resetListener();
        }
        // With no tag selected this always searches all tags; with a review, wiki or linktag
        // parent that has no subtag yet it searches hashtags under that parent by id and type;
        // other selections send no request.
        if (query.length() >= 0 && mSelectedTag == null) {
            mPresenter.searchAllTags(mEncodedToken, query, page, mFilterKeys[mFilterMode], mSortKeys[mSortMode]);

        } else if ((mSelectedTag.getType() == Tag.TagType.review || mSelectedTag.getType() == Tag.TagType.wiki || mSelectedTag.getType() == Tag.TagType.linktag) && mSelectedTag.getHashtag() == null) {
            mPresenter.searchHashtagsForReviewTag(mEncodedToken, mSelectedTag.getId(), mSelectedTag.getType().toString(), query, page);
        }
    }

    private void setRecycler() {
        mSearchedList = new ArrayList<>();
        mAdapter = new AddTagAdapter(mSearchedList, getContext(), mPresenter.getClickCallback());
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Paging listener: it calls onLoadMore with the next page number as the list nears its
        // end.
        mEndlessRecyclerListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {

            @Override
            public int getFooterViewType(int defaultNoFooterViewType) {
                return -1;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // While the presenter reports a load in progress, the page request is skipped, so
                // two pages are not fetched at once.
                if (!mPresenter.getIsLoading()) {
                    performSearch(page);
                }
            }
        };

        mRecycler.addOnScrollListener(mEndlessRecyclerListener);
    }

    private void setSearchListener() {
        // Each insertion must consist only of printable ASCII (space through tilde) or characters
        // from ALPHANUM_REGEX, and the field holds at most 30 characters.
        mSearchET.setFilters(new InputFilter[]{
                new RegexInputFilter("([ -~]|[" + ALPHANUM_REGEX + "])*"),
                new InputFilter.LengthFilter(30)
        });

        // The watcher is added in a posted runnable, so it is attached only after the current
        // setup work; the saved query is then put back through it and cleared so it is applied
        // once.
        mSearchET.post(new Runnable() {
            @Override
            public void run() {
                mSearchET.addTextChangedListener(new CustomTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        super.onTextChanged(charSequence, start, before, count);
                        // The add button needs at least one letter or digit from ALPHANUM_REGEX:
                        // "a!" enables it, while "  !!" keeps it disabled.
                        if (charSequence.toString().length() > 0 && charSequence.toString().matches(".*[" + ALPHANUM_REGEX + "].*")) {
                            setAddTagButtonEnabled(true);
                        }
                        else{
                            setAddTagButtonEnabled(false);
                        }
                        if (charSequence.toString().length() > 0) {
                            mClearTextButton.setVisibility(View.VISIBLE);
                        } else {
                            mClearTextButton.setVisibility(View.INVISIBLE);
                        }
                        // Clearing an already empty field reports 0, 0, 0; before any tag is
                        // chosen that reloads recent tags, and every other change restarts the
                        // search at page 1.
                        if (start == 0 && before == 0 && count == 0 && mIsEmptySearch)
                            performEmptySearch(true);
                        else
                            performSearch(1);
                    }
                });
                mSearchET.setText(mLastQuery);
                mLastQuery = "";
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null tags are stored too, so the key exists in any bundle saved here.
        outState.putParcelable(TAG_BUNDLE, mSelectedTag);
        outState.putParcelable(HASHTAG_BUNDLE, mHashtag);
        outState.putInt(FILTER_BUNDLE, mFilterMode);
        outState.putInt(SORT_BUNDLE, mSortMode);
        outState.putString(QUERY_BUNDLE, mSearchET.getText().toString());
        outState.putBoolean(SEARCH_EMPTY, mIsEmptySearch);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoring only when TAG_BUNDLE is present; without it the fields keep their defaults.
        if (savedInstanceState != null && savedInstanceState.containsKey(TAG_BUNDLE)) {
            mSelectedTag = savedInstanceState.getParcelable(TAG_BUNDLE);
            mHashtag = savedInstanceState.getParcelable(HASHTAG_BUNDLE);
            mFilterMode = savedInstanceState.getInt(FILTER_BUNDLE, 0);
            mSortMode = savedInstanceState.getInt(SORT_BUNDLE, 0);
            mLastQuery = savedInstanceState.getString(QUERY_BUNDLE, "");
            mIsEmptySearch = savedInstanceState.getBoolean(SEARCH_EMPTY);
        }
        // Runs on every view restore, including a first start with no bundle, so the list opens
        // with recent tags and the views match the restored selection.
        performEmptySearch(true);
        setViews();
        setFilters();
    }

    @Override
    public void showMessage(int messageId, boolean isLong) {
        // Messages by resource id show only while the fragment is visible to the user and
        // attached; text messages below check attachment only.
        if (getUserVisibleHint() && SafeNull.isAttached(AddTagFragment.this)) {
            ToastMessageHelper.showToast(getActivity(), messageId, isLong);
        }
    }

    @Override
    public void showTextMessage(String message, boolean isLong) {
        if (SafeNull.isAttached(AddTagFragment.this)) {
            ToastMessageHelper.showToast(getActivity(), message, isLong);
        }
    }

    @Override
    public void onPause() {
        // A pending toast is cancelled so it does not outlive the screen.
        ToastMessageHelper.cancelToast();
        super.onPause();
    }

    /**
     * Colors only the first occurrence of subtext; subtext must occur in fulltext. For "#wine"
     * with "#", index 0 gives a span over character 0 only.
     */
    private void setColor(TextView view, String fulltext, String subtext, int textColor) {
        view.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) view.getText();
        int i = fulltext.indexOf(subtext);
        str.setSpan(new ForegroundColorSpan(textColor), i, i + subtext.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * With a tag selected, the first chip is always shown; review, wiki and linktag parents get
     * star, score, image and an accent-colored "#", and the second chip appears only once mHashtag
     * is set. Hashtag-type selections show their hashtag field with no image.
     */
    private void bindHashtags() {
        if (mSelectedTag != null) {
            mFirstTagContainer.setVisibility(View.VISIBLE);
            // The post count is both the plural quantity and the format argument.
            mFirstTagVinesContainer.setText(getContext().getResources().getQuantityString(R.plurals.num_post, mSelectedTag.getVines(), mSelectedTag.getVines()));
            mFirstTagDisplayName.setTypeface(null, Typeface.BOLD);
            if (mSelectedTag.getType() == Tag.TagType.review || mSelectedTag.getType() == Tag.TagType.wiki || mSelectedTag.getType() == Tag.TagType.linktag) {
                mFirstTagSmallStar.setVisibility(View.VISIBLE);
                mFirstTagRateContainer.setVisibility(View.VISIBLE);
                mFirstTagImage.setVisibility(View.VISIBLE);
                GlideHelper.setTagImage(getContext(), mFirstTagImage, mSelectedTag.getImage(), mSelectedTag.getType().name());
                setColor(mFirstTagDisplayName, "#" + mSelectedTag.getTag(), "#", ContextCompat.getColor(getContext(), R.color.colorAccent));
                mFirstTagRateContainer.setText(mSelectedTag.getScoreAvg());
                if (mHashtag != null) {
                    setSecondTagContainer();
                } else {
                    mSecondTagContainer.setVisibility(View.GONE);
                }
            } else {
                mFirstTagSmallStar.setVisibility(View.INVISIBLE);
                mFirstTagRateContainer.setVisibility(View.INVISIBLE);
                mFirstTagImage.setVisibility(View.GONE);
                // Hashtag-type selections built in setTag keep the name in the hashtag field, not
                // the tag field.
                mFirstTagDisplayName.setText(String.format("#%s", mSelectedTag.getHashtag()));
            }
        } else {
            mFirstTagContainer.setVisibility(View.GONE);
            mSecondTagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The name comes from the parent's hashtag field, while count and score come from mHashtag;
     * star and score stay hidden when the subtag has no score.
     */
    private void setSecondTagContainer() {
        mSecondTagContainer.setVisibility(View.VISIBLE);
        mSecondTagDisplayName.setText(String.format("#%s", mSelectedTag.getHashtag()));
        mSecondTagDisplayName.setTypeface(null, Typeface.BOLD);
        mSecondTagVinesContainer.setText(getContext().getResources().getQuantityString(R.plurals.num_post, mHashtag.getVines(), mHashtag.getVines()));
        mSecondTagImage.setVisibility(View.GONE);
        if (mHashtag.getScoreAvg() != null) {
            mSecondTagSmallStar.setVisibility(View.VISIBLE);
            mSecondTagRateContainer.setVisibility(View.VISIBLE);
            mSecondTagRateContainer.setText(mHashtag.getScoreAvg());
        } else {
            mSecondTagSmallStar.setVisibility(View.INVISIBLE);
            mSecondTagRateContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void setViews() {
        bindHashtags();
        setSearchbarAndSaveButtonState();
    }

    /**
     * The field is emptied first; then one of three states is applied: nothing chosen (full
     * search, filter panel shown), parent without a subtag (hashtag search, panel hidden) or a
     * finished choice (search disabled, list hidden).
     */
    private void setSearchbarAndSaveButtonState() {
        mSearchET.setText("");
        if (mSelectedTag != null) {
            if (mSelectedTag.getType() == Tag.TagType.review || mSelectedTag.getType() == Tag.TagType.wiki || mSelectedTag.getType() == Tag.TagType.linktag) {
                if (mSelectedTag.getHashtag() == null) {
                    showSubTagTutorial();
                    // setSearchEnabled also enables the add button, so it is disabled again below
                    // until text is typed.
                    setSearchEnabled(true);
                    mSearchET.setHint(getString(R.string.search_more_for_hashtags));
                    mRecycler.setVisibility(View.VISIBLE);
                    mTopPanel.setVisibility(View.GONE);
                    setAddTagButtonEnabled(false);
                } else if (mSelectedTag.getHashtag() != null) {
                    setSearchEnabled(false);
                    mSearchET.setHint(getString(R.string.search_tag_hint));
                    mRecycler.setVisibility(View.GONE);
                    mTopPanel.setVisibility(View.GONE);
                }
                // Any selected review, wiki or linktag parent can be saved, with or without a
                // subtag.
                setSaveButtonEnabled(true);
            } else if (mSelectedTag.getType() == Tag.TagType.hashtag) {
                setSearchEnabled(false);
                setSaveButtonEnabled(true);
                setAddTagButtonEnabled(false);
                mSearchET.setHint(getString(R.string.search_tag_hint));
                mRecycler.setVisibility(View.GONE);
                mTopPanel.setVisibility(View.GONE);
            }
        } else {
            setSearchEnabled(true);
            setSaveButtonEnabled(false);
            setAddTagButtonEnabled(false);
            mSearchET.setHint(getString(R.string.search_hint));
            mRecycler.setVisibility(View.VISIBLE);
            mTopPanel.setVisibility(View.VISIBLE);
        }
    }

    private void showSubTagTutorial() {
        // Only review and wiki parents trigger the subtag tutorial; linktag does not.
        if ((mSelectedTag.getType() == Tag.TagType.review || mSelectedTag.getType() == Tag.TagType.wiki) && TutorialHelper.isTutorialShouldBeShowed(getContext(), SharedPrefHelper.SP_TUTORIAL_ADDSUBTAG)) {
            TutorialDialog.newInstance(TutorialHelper.Tutorial_Type.ADD_SUBTAG).show(getChildFragmentManager(), TutorialHelper.Tutorial_Type.ADD_SUBTAG.getType());
        }
    }

    @Override
    public void loadTags(List<Tag> response) {
        mSearchedList.clear();
        mSearchedList.addAll(response);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendTags(List<Tag> response) {
        mSearchedList.addAll(response);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.search_add_tag_button)
    public void onSearchClicked() {
        String searchText = mSearchET.getText().toString();

        // Nothing happens for text that is empty, only spaces or only underscores.
        if (!(searchText.length() > 0 && !searchText.matches("^( )*$") && !searchText.matches("^(_)*$"))) {
            return;
        }
        // Removes a single trailing space.
        if (searchText.charAt(searchText.length() - 1) == ' ') {
            searchText = searchText.substring(0, searchText.length() - 1);
        }

        // Every character outside ALPHANUM_REGEX becomes '_', and the loop then turns each '_',
        // typed ones included, into a space; each swap keeps the length, so index i stays valid.
        // Example: "red-wine!" becomes "red_wine_", then "red wine ", and trims to "red wine".
        searchText = searchText.replaceAll("[^" + ALPHANUM_REGEX + "]", "_");

        for (int i = 0; i < searchText.length(); i++) {
            if ('_' == searchText.charAt(i)) {
                searchText = searchText.substring(0, i) + " " + searchText.substring(i + 1);
            }
        }

        Tag tag = mAdapter.getSearchedTag(searchText.trim());

        setTag(tag);
    }

    @Override
    public void setTag(Tag tag) {
        // First pick: review, wiki and linktag tags are stored as they are; any other type is
        // rebuilt as a hashtag-type Tag with the name in its hashtag field and id and post count
        // copied.
        if (mSelectedTag == null) {
            mTopPanel.setVisibility(View.GONE);
            if (tag.getType() == Tag.TagType.review || tag.getType() == Tag.TagType.wiki || tag.getType() == Tag.TagType.linktag)
                mSelectedTag = tag;
            else {
                mSelectedTag = new Tag();
                mSelectedTag.setId(tag.getId());
                mSelectedTag.setHashtag(tag.getTag());
                mSelectedTag.setVines(tag.getVines());
                mSelectedTag.setType(Tag.TagType.hashtag);
            }
        } else {
            // With a parent already chosen, only a hashtag-type tag is taken as its subtag; other
            // types leave the selection as it is.
            if (tag.getType() == Tag.TagType.hashtag) {
                mSelectedTag.setHashtag(tag.getTag());
                mHashtag = tag;
            }
        }
        // The search runs against the new selection before setViews redraws; clearing the field in
        // setViews then also passes through the watcher once it is attached.
        performSearch(1);
        mIsEmptySearch = false;
        setViews();
    }

    @OnClick(R.id.first_tag_image_container)
    public void deleteFirstTag() {
        // Returns to the starting state, including mIsEmptySearch, so an empty field loads recent
        // tags again.
        mSelectedTag = null;
        mHashtag = null;
        mSearchedList.clear();
        mAdapter.notifyDataSetChanged();
        mTopPanel.setVisibility(View.VISIBLE);
        setAddTagButtonEnabled(false);
        mIsEmptySearch = true;
        setViews();
    }

    @OnClick(R.id.second_tag_image_container)
    public void deleteSecondTag() {
        // Clearing the subtag makes setViews show the parent-without-subtag state, which enables
        // the hashtag search again.
        mSelectedTag.setHashtag(null);
        mHashtag = null;
        setViews();
    }

    /**
     * The bottom save button shows its state by color as well as by being enabled.
     */
    public void setSaveButtonEnabled(boolean enabled) {
        mBottomButton.setEnabled(enabled);
        if (enabled) {
            mBottomButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            mBottomButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorMenuGray));
        }
    }

    /**
     * Also enables or disables the add button, and it greys the hint when search is off.
     */
    public void setSearchEnabled(boolean enabled) {
        setAddTagButtonEnabled(enabled);
        mSearchET.setEnabled(enabled);
        if (enabled) {
            mSearchET.setHintTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            mSearchET.setHintTextColor(ContextCompat.getColor(getContext(), R.color.colorLightGray));
        }
    }

    @Override
    public List<Tag> getRecentTagList() {
        // Recent tags come from the hosting AddTagActivity; any other host, or a null list, gives
        // an empty list, so callers never get null.
        return (getActivity() instanceof AddTagActivity && ((AddTagActivity) getActivity()).getRecentTags() != null) ? ((AddTagActivity) getActivity()).getRecentTags() : new ArrayList<Tag>();
    }

    @Override
    public List<Tag> getRecentSubtagList() {
        // Builds hashtag-type subtags from recent entries whose tag equals the selected tag's tag
        // and that also have a hashtag, using that hashtag as the name and a post count of 0. The
        // result is empty when nothing is selected.
        ArrayList<Tag> subtagsList = new ArrayList<>();
        if (mSelectedTag != null) {
            for (Tag t : getRecentTagList()) {
                if (t.getHashtag() != null && t.getTag() != null) {
                    if(t.getTag().equals(mSelectedTag.getTag())) {
                        Tag subtag = new Tag();
                        subtag.setTag(t.getHashtag());
                        subtag.setId(t.getId());
                        subtag.setVines(0);
                        subtag.setType(Tag.TagType.hashtag);
                        subtagsList.add(subtag);
                    }
                }
            }
        }
        return subtagsList;
    }

    @Override
    public void disabledScrollAppBar(boolean disabled) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        if (disabled) {
            // Zero flags keep the collapsing toolbar fixed; otherwise it scrolls away, comes back
            // on any upward scroll and snaps.
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        // The changed params are set back so the new flags take effect.
        mCollapsingToolbarLayout.setLayoutParams(params);
    }

    public void setAddTagButtonEnabled(boolean enabled) {
        mSearchAddTagButton.setEnabled(enabled);
        if (enabled) {
            // The multiply filter tints the button's background drawable with the accent or the
            // disabled color.
            mSearchAddTagButton.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            mSearchAddTagButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
        } else {
            mSearchAddTagButton.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.addTagButtonDisabled), PorterDuff.Mode.MULTIPLY);
            mSearchAddTagButton.setTextColor(ContextCompat.getColor(getContext(), R.color.addTagButtonTextDisabled));
        }
    }

    /**
     * Labels follow the current modes, so they match the keys sent with the next search.
     */
    private void setFilters() {
        mFilterTV.setText(mFilterDescription[mFilterMode]);
        mSortTV.setText(mSortDescription[mSortMode]);
    }

    /**
     * A new popup is built on each call; the picked position becomes the filter or sort mode, so
     * option order must match the key arrays. Picking an item updates the labels, closes the popup
     * and restarts the search at page 1.
     */
    public void showPopupLayout(View anchorView, List<String> options, int width, final boolean isFilter) {
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_item_light, options));
        mPopup.setAnchorView(anchorView);
        mPopup.setWidth(width);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFilter) {
                    mFilterMode = position;
                } else {
                    mSortMode = position;
                }
                setFilters();
                mPopup.dismiss();
                performSearch(1);
            }
        });
        mPopup.setModal(true);
        mPopup.show();
    }

    @OnClick(R.id.bottom_button)
    public void onSaveButtonClicked(){
        Intent returnIntent = new Intent();
        // The cast requires Tag to be Serializable; the tag goes back under "tag" with RESULT_OK,
        // and the activity finishes.
        returnIntent.putExtra("tag", (Serializable) mSelectedTag);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @OnClick(R.id.clearTextButton)
    public void onClearTextClicked() {
        // The clearing passes through the text watcher like any other edit.
        mSearchET.setText("");
    }

    @OnClick(R.id.filter_img)
    public void onFilterClicked() {
        // Popups are two fifths of the screen width in integer pixels: 1080 gives 2160 / 5 = 432.
        showPopupLayout(mFilterIV, Arrays.asList(mFilterDescription), mScreenWidth * 2 / 5, true);
    }

    @OnClick(R.id.sort_img)
    public void onSortClicked() {
        showPopupLayout(mSortIV, Arrays.asList(mSortDescription), mScreenWidth * 2 / 5, false);
    }

    /**
     * Rejects an insertion unless the whole source text fully matches the pattern; returning ""
     * drops it and null keeps it as typed.
     */
    private class RegexInputFilter implements InputFilter {

        private final String CLASS_NAME = RegexInputFilter.class.getSimpleName();

        private Pattern mPattern;

        RegexInputFilter(Pattern pattern) {
            // A null pattern fails at construction rather than at the first keystroke.
            if (pattern == null) {
                throw new IllegalArgumentException(CLASS_NAME + " requires a regex.");
            }
            mPattern = pattern;
        }

        RegexInputFilter(String pattern) {
            this(Pattern.compile(pattern));
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = mPattern.matcher(source);
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    }

}
