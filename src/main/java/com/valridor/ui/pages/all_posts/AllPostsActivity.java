/*
 * Hosts a searchable, filterable and sortable list of posts for one page, identified by the id,
 * type and filter extras of the starting intent. The list lives in AllPostsFragment, while this
 * screen owns the toolbar, search box and filter and sort popups. An AllPostsPresenter joins the
 * two through the OuterView and InnerView contracts. Each user change is pushed into the presenter
 * as a setter call followed by loadPosts. The presenter's current options are what get saved and
 * restored when the activity is recreated. A filter extra of -1 shows the general filter options;
 * any other value shows star options.
 */
package com.valridor.ui.pages.all_posts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.ReloadPageEvent;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.ViewType;

import java.util.Arrays;
import java.util.List;

/**
 * Activity, displaying all posts of certain page with filter and sort
 */
public class AllPostsActivity extends BaseActivity implements AllPostsContract.OuterView {
    private static final String BUNDLE_SAVED_STATE_FILTER_POS = "filter_option";
    private static final String BUNDLE_SAVED_STATE_SORT_POS = "sort_option";
    private static final String BUNDLE_SAVED_STATE_SEARCH_TEXT = "search text";
    /**
     * Filter extra value for a page without star filtering. Any other value makes
     * isFilteredByStars() true, including the 0 left when the extra is absent.
     */
    public static final int NO_STARS_FILTER_VALUE = -1;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.more_button)
    ImageView mMoreButton;
    @BindView(R.id.filter_iv)
    ImageView mFilterIV;
    @BindView(R.id.filter_tv)
    TextView mFilterTV;
    @BindView(R.id.sort_iv)
    ImageView mSortIV;
    @BindView(R.id.sort_tv)
    TextView mSortTV;
    @BindView(R.id.searchview)
    SearchView mSearchView;
    @BindView(R.id.search_src_text)
    EditText mSearchEditText;
    @BindView(R.id.search_plate)
    View mSearchPlateView;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBtn;
    @BindView(R.id.search_go_btn)
    ImageView mSearchGoBtn;
    @BindView(R.id.search_button)
    ImageView mSearchBtn;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout mCollapsingToolbar;
    /**
     * Labels for the sort popup; a position chosen there is sent to the presenter and later used
     * as an index here by setSortOption.
     */
    @BindArray(R.array.viner_profile_all_posts_sort)
    String[] sortOptions;
    /**
     * Two alternative filter label sets: filterOptions for ordinary pages and filterStarsOptions
     * when isFilteredByStars(). setFilterText indexes whichever one matches, so a position outside
     * that array throws.
     */
    @BindArray(R.array.viner_profile_all_posts_filter)
    String[] filterOptions;
    @BindArray(R.array.viner_profile_all_posts_filter_stars)
    String[] filterStarsOptions;

    private AllPostsPresenter mPresenter;
    /**
     * Enum form of mViewType, looked up by ordinal, so an out-of-range type extra throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    private ViewType.PageViewType mPageViewType;
    private int mViewType;
    private int mId;
    private int mFilter;
    private ListPopupWindow popup;
    /**
     * Screen width in pixels, read in onCreate; both popups are sized from it.
     */
    private int mScreenWidth;
    /**
     * Filter position that setDefaultFiltersSort restores. It is 0 unless the page filters by
     * stars, in which case onCreate copies the intent's filter value on first creation.
     */
    private int mDefaultFilterOption = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_search);
        ButterKnife.bind(this);

        // Without extras, id, type and filter all stay 0.
        if (getIntent().getExtras() != null) {
            mId = getIntent().getExtras().getInt("id");
            mViewType = getIntent().getExtras().getInt("type");
            mFilter = getIntent().getExtras().getInt("filter");
        }

        FragmentManager fm = getSupportFragmentManager();
        // A fragment already in the container means the activity is being recreated and the
        // fragment survived. The presenter is then rebuilt below without loading, because
        // onRestoreInstanceState reloads with the saved options.
        Fragment firstfragment = fm.findFragmentById(R.id.fragment_container);
        if (firstfragment == null) {
            firstfragment = AllPostsFragment.newInstance(mId, mViewType, mFilter);
            FragmentHelper.addFirstFragment(fm, firstfragment,
                    AllPostsFragment.ALL_POSTS_FRAGMENT);

            mPresenter = new AllPostsPresenter(
                    this,
                    this,
                    (AllPostsContract.InnerView) firstfragment,
                    isFilteredByStars());

            ((AllPostsFragment) firstfragment).setPresenter(mPresenter);
            // Must be set before the first loadPosts, which receives it on every reload.
            mPageViewType = ViewType.PageViewType.values()[mViewType];

            if(isFilteredByStars()) {
                mDefaultFilterOption = mFilter;
            }

            // On first creation the initial load happens here; on recreation it is left to
            // onRestoreInstanceState.
            mPresenter.initView();
            mPresenter.loadPosts(mId, mPageViewType);
        }

        // Reached on recreation, since a new activity instance starts with mPresenter null. The
        // surviving fragment is attached to a fresh presenter.
        if (mPresenter == null) {

            mPresenter = new AllPostsPresenter(
                    this,
                    this,
                    (AllPostsContract.InnerView) firstfragment,
                    isFilteredByStars());

            ((AllPostsFragment) firstfragment).setPresenter(mPresenter);
            mPageViewType = ViewType.PageViewType.values()[mViewType];
        }

        setSearchView();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mScreenWidth = displaymetrics.widthPixels;

        // Paired with unsubscribe in onDestroy.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        clearSearchFocus();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Star and general filters are saved under the same key. onRestoreInstanceState reads it
        // back using isFilteredByStars(), which depends only on the intent extra, so the same
        // setter is chosen.
        if(isFilteredByStars()) {
            outState.putInt(BUNDLE_SAVED_STATE_FILTER_POS, mPresenter.getScoreFilterOption());
        } else {
            outState.putInt(BUNDLE_SAVED_STATE_FILTER_POS, mPresenter.getFilterOption());
        }
        outState.putInt(BUNDLE_SAVED_STATE_SORT_POS, mPresenter.getSortOption());
        outState.putString(BUNDLE_SAVED_STATE_SEARCH_TEXT, mPresenter.getSearchQuery());
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Query, filter and sort are all set before the single loadPosts below, so that reload
        // uses the restored options rather than defaults.
        if (savedInstanceState != null) {
            mPresenter.setSearchQuery(savedInstanceState.getString(BUNDLE_SAVED_STATE_SEARCH_TEXT));
            if(isFilteredByStars()) {
                mPresenter.setScoreFilterOption(
                        savedInstanceState.getInt(BUNDLE_SAVED_STATE_FILTER_POS)
                );
            } else {
                mPresenter.setFilterOption(savedInstanceState.getInt(BUNDLE_SAVED_STATE_FILTER_POS));
            }
            mPresenter.setSortOption(savedInstanceState.getInt(BUNDLE_SAVED_STATE_SORT_POS));
        } else {
            mPresenter.initView();
        }
        mPresenter.loadPosts(mId, mPageViewType);
    }

    @Override
    public void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Posts ReloadPageEvent after back navigation has started, and only when the presenter
        // reports that something changed, so listeners can refresh.
        super.onBackPressed();
        if(mPresenter.isSomethingChanged()) {
            BusManager.get().post(new ReloadPageEvent());
        }
    }

    @Override
    public void attachPresenter(AllPostsPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The title comes from a string resource id. A disabled more button is made INVISIBLE rather
     * than GONE, so it keeps its space in the toolbar.
     */
    public void setUpView(int tag_title, boolean isMoreEnabled) {
        mToolbarTitle.setText(getString(tag_title));
        mMoreButton.setEnabled(isMoreEnabled);

        if (isMoreEnabled) {
            mMoreButton.setVisibility(View.VISIBLE);
        } else {
            mMoreButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setSearchView() {
        // The search field is laid out expanded with a transparent plate and themed text, hint and
        // close-button colors.
        mSearchView.setIconifiedByDefault(false);
        mSearchView
                .findViewById(R.id.search_plate)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mSearchEditText.setTextColor(getResources().getColor(R.color.colorText));
        mSearchEditText.setHintTextColor(getResources().getColor(R.color.colorTextAccent));
        mSearchCloseBtn.setColorFilter(getResources().getColor(R.color.colorAccent));

        mSearchView.setIconified(true);
        // The soft keyboard starts hidden when the window opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mPresenter.setSearchQuery(query);
                mPresenter.loadPosts(mId, mPageViewType);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not reload; only clearing the text to empty reloads the
                // unsearched list. Returning true marks every change as handled.
                if (newText.equals("")) {
                    mPresenter.setSearchQuery(newText);
                    mPresenter.loadPosts(mId, mPageViewType);
                }
                return true;
            }
        });
    }

    public void clearSearchFocus() {
        mSearchView.clearFocus();
    }

    @Override
    public void showMessage(int messageId) {
        showToast(getString(messageId), true);
    }

    @Override
    public void showMessage(String message) {
        showToast(message, true);
    }


    @OnClick(R.id.backArrowButton)
    public void onBackArrowClicked() {
        onBackPressed();
        // Keyboard and search focus are cleared after onBackPressed, which may already have begun
        // finishing the activity.
        KeyboardHelper.hideKeyboard(getCurrentFocus(), getApplicationContext());
        clearSearchFocus();
    }

    @OnClick({R.id.filter_iv, R.id.filter_tv})
    public void onFilterClick(){
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        clearSearchFocus();
        // Both filter popups are anchored to the filter icon and are two fifths of the screen
        // wide, e.g. 1080 * 2 / 5 = 432 px. Passing true makes item clicks set a filter rather
        // than the sort.
        if(isFilteredByStars()) {
            showPopupLayout(mFilterIV, Arrays.asList(filterStarsOptions), mScreenWidth * 2 / 5, true);
        } else {
            showPopupLayout(mFilterIV, Arrays.asList(filterOptions), mScreenWidth * 2 / 5, true);
        }
    }

    @OnClick({R.id.sort_iv, R.id.sort_tv})
    public void onSortClick(){
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        clearSearchFocus();
        showPopupLayout(mSortIV, Arrays.asList(sortOptions), mScreenWidth * 2 / 5, false);
    }

    @OnClick(R.id.search_close_btn)
    public void onSearchCloseButtonClick() {
        // Clears both the edit field and the SearchView query without submitting, then reloads
        // with an empty query.
        mSearchEditText.setText("");
        mSearchView.setQuery("", false);
        mSearchView.clearFocus();
        mPresenter.setSearchQuery("");
        mPresenter.loadPosts(mId, mPageViewType);
    }

    @Override
    public void setDefaultFiltersSort() {
        String searchQuery = "";
        mPresenter.setSearchQuery(searchQuery);

        if(isFilteredByStars()) {
            mPresenter.setScoreFilterOption(mDefaultFilterOption);
            mFilterIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star));
        } else {
            mPresenter.setFilterOption(mDefaultFilterOption);
            mFilterIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_filter));
        }

        mPresenter.setSortOption(0);
    }

    @Override
    public void setFilterText(int filterOption) {
        if(isFilteredByStars()) {
            mFilterTV.setText(filterStarsOptions[filterOption]);
        } else {
            mFilterTV.setText(filterOptions[filterOption]);
        }
    }

    @Override
    public void setSortOption(int sortOption) {
        mSortTV.setText(sortOptions[sortOption]);
    }

    public void showPopupLayout(View anchorView, final List<String> options, int width, final boolean isFilter) {
        // A new popup is built on each call and kept in a field so the item listener can dismiss
        // it.
        popup = new ListPopupWindow(this);
        popup.setAdapter(
                new ArrayAdapter<>(this, R.layout.dropdown_item_light, options));
        popup.setAnchorView(anchorView);
        popup.setWidth(width);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long ids) {
                // The chosen row's position goes to the presenter as the star filter, the general
                // filter or the sort option, then the list reloads before the popup closes.
                if (isFilter) {
                    if(isFilteredByStars()) {
                        mPresenter.setScoreFilterOption(position);
                    } else {
                        mPresenter.setFilterOption(position);
                    }
                } else {
                    mPresenter.setSortOption(position);
                }
                mPresenter.loadPosts(mId, mPageViewType);
                popup.dismiss();
            }
        });
        // Modal, so a touch outside closes the popup instead of reaching the screen behind it.
        popup.setModal(true);
        popup.show();
    }

    /**
     * Decided only by the filter extra, so the mode stays the same for the activity's lifetime and
     * across recreation.
     */
    public boolean isFilteredByStars() {
        return mFilter != NO_STARS_FILTER_VALUE;
    }

    @Override
    public void showFiltersSearch() {
        appBarLayout.setExpanded(true, true);
    }

    public void disabledScrollAppBar(boolean enable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbar.getLayoutParams();
        // True pins the collapsing toolbar by clearing all scroll flags. False lets it scroll
        // away, come back on any upward scroll and snap fully open or closed.
        if (enable) {
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);

        }
        // setLayoutParams requests a new layout so the changed flags take effect.
        mCollapsingToolbar.setLayoutParams(params);
    }
}
