/*
 * Hosts the hashtag list screen. On first creation it adds a list fragment built from the "tag_id"
 * and "tag_type" intent extras, then styles the search box and the sort bar. Query text changes
 * and sort choices from a popup go to the fragment in fragment_container, cast to
 * AllHashtagsFragment, which hands them to its presenter. The activity owns the selected sort
 * index; the fragment reads it when saving state and writes it back through setSortOption on
 * restore. The fragment calls back here to set the toolbar title and to switch app bar scrolling
 * off for short lists.
 */
package com.valridor.ui.pages.all_hashtags;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.ui.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class AllHashtagsActivity extends BaseActivity {

    /**
     * Sort keys sent as the request's sort parameter; getSortMethod maps popup positions onto
     * them.
     */
    private static final String ALPH_ASC = "alphAsc";
    private static final String ALPH_DESC = "alphDesc";
    private static final String SCORE_ASC = "scoreAsc";
    private static final String SCORE_DESC = "scoreDesc";
    private static final String MOST_USED = "mostUsed";

    @BindView(R.id.search_close_btn) ImageView mSearchCloseBtn;
    @BindView(R.id.search_src_text) EditText mSearchEditText;
    @BindView(R.id.searchview) SearchView mSearchView;
    @BindView(R.id.more_button) ImageView mMoreButton;
    @BindView(R.id.filter_tags_btn) RelativeLayout mFilterLayout;
    @BindView(R.id.filters_separator) View mFiltersSeparator;
    /**
     * Labels for the sort popup; their order must match the position mapping in getSortMethod,
     * because the picked index is passed there.
     */
    @BindArray(R.array.all_hashtags_sort) String[] sortOptions;
    @BindView(R.id.rl_sort_container) RelativeLayout mSortContainerRL;
    @BindView(R.id.sort_iv) ImageView mSortIV;
    @BindView(R.id.sort_tv) TextView mSortTV;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.collapsing) CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.search_plate) View mSearchPlateView;

    /**
     * Kept in a field so the item click listener can dismiss it; each showPopupLayout call
     * replaces it.
     */
    private ListPopupWindow popup;
    /**
     * Index into sortOptions of the current sort; the default 0 maps to MOST_USED and picks the
     * label shown at start.
     */
    private int mSortOption = 0;
    private int screenWidth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_search);
        ButterKnife.bind(this);

        FragmentManager fm = getSupportFragmentManager();
        Fragment firstFragment = fm.findFragmentById(R.id.fragment_container);
        // After recreation the fragment manager has already restored the fragment, so it is added
        // only when none exists, which avoids stacking a second one; missing extras arrive as 0
        // and null.
        if (firstFragment == null) {
            firstFragment = AllHashtagsFragment.newInstance(
                    getIntent().getIntExtra("tag_id", 0),
                    getIntent().getStringExtra("tag_type"));
            FragmentHelper.addFirstFragment(fm, firstFragment, AllHashtagsFragment.TAG_ALL_HASHTAGS_FRAGMENT);
        }

        setSearchView();
        setFiltersView();
    }

    @Override
    public void onPause() {
        // Drops focus from the search view whenever the screen leaves the foreground.
        clearSearchFocus();
        super.onPause();
    }

    @OnClick (R.id.backArrowButton)
    public void onBackClicked() {
        // Keyboard and focus are cleared before navigating back so they do not linger on the
        // previous screen.
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        clearSearchFocus();
        onBackPressed();
    }

    /* ====== Search part ====== */
    private void setSearchView(){
        // Keeps the query field expanded instead of collapsing to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.findViewById(R.id.search_plate)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mSearchEditText.setTextColor(getResources().getColor(R.color.colorText));
        mSearchEditText.setHintTextColor(getResources().getColor(R.color.colorTextAccent));
        mSearchCloseBtn.setColorFilter(getResources().getColor(R.color.colorAccent));

        // Together with the hidden soft-input state, keeps the keyboard closed when the screen
        // opens.
        mSearchView.setIconified(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; searching
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke starts a new first-page request through the presenter; clearing
                // the box sends an empty string.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                ((AllHashtagsFragment) fragment).searchHashtags(newText);
                return false;
            }
        });
    }

    /* ====== Filters part ====== */
    private void setFiltersView(){
        // The more button and filter button are hidden, leaving only the sort control.
        mMoreButton.setVisibility(View.GONE);
        mFilterLayout.setVisibility(View.GONE);
        mFiltersSeparator.setVisibility(View.GONE);
        setSortView();
    }

    private void setSortView() {
        // Shows the label for the current index, so sortOptions must hold more than mSortOption
        // entries.
        mSortTV.setText(Arrays.asList(sortOptions).get(mSortOption));
    }

    @OnClick({R.id.sort_iv, R.id.sort_tv})
    public void onSortClick() {
        KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
        clearSearchFocus();
        // The popup is anchored to the whole sort container and lists every label.
        showPopupLayout(mSortContainerRL, Arrays.asList(sortOptions));
    }

    private void onSortItemClicked(int position) {
        // The popup position becomes a sort key, and the fragment's presenter restarts from page 1
        // with it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((AllHashtagsFragment) fragment).sortHashtags(getSortMethod(position));
    }

    /**
     * Example: position 3 gives "scoreDesc" and 4 gives "scoreAsc"; position 0 and any value
     * outside 1 to 4 fall back to MOST_USED.
     */
    public String getSortMethod(int position) {
        String sort;
        switch (position) {
            case 1: sort = ALPH_ASC; break;
            case 2: sort = ALPH_DESC; break;
            case 3: sort = SCORE_DESC; break;
            case 4: sort = SCORE_ASC; break;
            default: sort = MOST_USED; break;
        }
        return sort;
    }

    public int getSortOption() {
        return mSortOption;
    }

    /**
     * Used on restore; it only updates the label, while the fragment sends the sort request
     * separately.
     */
    public void setSortOption(int sortOption) {
        mSortOption = sortOption;
        setSortView();
    }

    /* ====== Interaction ====== */
    public void clearSearchFocus() {
        mSearchView.clearFocus();
    }

    public void setUpView(int toolbarTitle) {
        mToolbarTitle.setText(getString(toolbarTitle));
    }

    /**
     * Builds a fresh modal popup on each call, so taps outside dismiss it instead of reaching the
     * views beneath.
     */
    public void showPopupLayout(View view, final List<String> options) {
        popup = new ListPopupWindow(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.dropdown_item_light,
                options);
        popup.setAdapter(adapter);
        popup.setAnchorView(view);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sends the sort request first, then updates the label and stored index, then
                // closes the popup.
                onSortItemClicked(i);
                mSortTV.setText(options.get(i));
                mSortOption = i;
                popup.dismiss();
            }
        });
        popup.setModal(true);
        popup.show();
    }

    /**
     * The fragment passes true when fewer than seven hashtags arrive. Flags of 0 pin the toolbar;
     * otherwise it scrolls away, reappears on any upward scroll and snaps fully open or closed.
     */
    public void disabledScrollAppBar(boolean isFragmentEmpty) {
        AppBarLayout.LayoutParams collapsingToolbarLayoutParams = (AppBarLayout.LayoutParams)
                mCollapsingToolbar.getLayoutParams();
        if(isFragmentEmpty) {
            collapsingToolbarLayoutParams.setScrollFlags(0);
        } else {
            collapsingToolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
        // Reassigning the params applies the changed flags.
        mCollapsingToolbar.setLayoutParams(collapsingToolbarLayoutParams);
    }
}
