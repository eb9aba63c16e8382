/*
 * Lets the user pick one category or one channel for a post and returns the pick to the caller as
 * an activity result. A two-page pager holds a categories page and a channels page, and the search
 * field posts every query change as a SearchToolbarItemEvent on the default EventBus. setCategory
 * and setChannel accept an item only while nothing is selected; removeItemClicked clears the pick
 * so another can be made. The pick is kept across recreation in the saved-state bundle, and the
 * bottom button, enabled only while an item is chosen, puts it into the result intent and
 * finishes.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit;
import com.valridor.R;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.eventbus.SearchToolbarItemEvent;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Channel;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.write_edit_post.choose_channel_or_category.choose_categories.ChooseCategoriesFragment;
import com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels.ChooseChannelsFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class ChooseActivity extends BaseActivity {

    /**
     * Only the presence of this extra is tested; its value is never read.
     */
    public static final String CHOOSE_ONLY_CATEGORY = "OnlyCategory";
    public static final String CATEGORY_SERIALIZABLE_KEY = "CategorySerializable";
    public static final String CHANNEL_SERIALIZABLE_KEY = "ChannelSerializable";
    public static final String CATEGORY_EXTRA_KEY = "category";
    public static int CHOOSE_CHANNEL_OR_CATEGORY_REQUEST;
    public static int CHOOSE_CATEGORY_REQUEST;
    private BaseAdapter mAdapter;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.remove_item_btn)
    ImageView mRemoveItem;
    @BindView(R.id.item_title_tv)
    TextView mItemTitle;
    @BindView(R.id.bottom_button)
    TextView mBottomButton;
    @BindView(R.id.selected_item_layout)
    LinearLayout mSelectedItemLayout;
    @BindView(R.id.search_src_text)
    EditText mSearchEditText;
    @BindView(R.id.search_plate)
    View mSearchPlateView;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBtn;
    /**
     * At most one of category and channel is non-null; the setters and removeItemClicked keep it
     * that way.
     */
    private SubCategoryModel category;
    private Channel channel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose);
        ButterKnife.bind(this);

        mViewPager.setAdapter(mAdapter = new BaseAdapter(SecurePrefManagerInit.getContext(), getSupportFragmentManager()));
        // A limit of 2 keeps both pages alive, so neither is rebuilt when the user moves between
        // them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // Tabs are linked to the pager, which supplies their titles, but the strip itself is
        // hidden.
        mTabLayout.setVisibility(View.GONE);

        // Only category mode changes the bottom button text; otherwise the title is the write-post
        // string and the button keeps its layout text.
        if (getIntent().hasExtra(CHOOSE_ONLY_CATEGORY)) {
            setToolbarTitle(getString(R.string.title_all_categories));
            mBottomButton.setText(R.string.down_button_only_category_text);
        }
        else
            setToolbarTitle(getString(R.string.write_post));

        mSearchEditText.setTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.colorText));
        mSearchEditText.setHintTextColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.colorTextAccent));
        mSearchCloseBtn.setColorFilter(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.colorAccent));

        // Both submit and every text change post the full current query, so clearing the field
        // posts an empty string; returning false leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                EventBus.getDefault().post(new SearchToolbarItemEvent(searchView.getQuery().toString()));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                EventBus.getDefault().post(new SearchToolbarItemEvent(searchView.getQuery().toString()));
                return false;
            }
        });
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        // Starts disabled because nothing is selected yet.
        setSaveButtonEnabled(false);

        // Restores through the setters so the title, selected layout and button state are rebuilt
        // as well; both fields are still null here, so canAddItem lets the saved item through.
        if (savedInstanceState != null) {
            Serializable categoryTmp = savedInstanceState.getSerializable(CATEGORY_SERIALIZABLE_KEY);
            Serializable channelTmp = savedInstanceState.getSerializable(CHANNEL_SERIALIZABLE_KEY);

            if (categoryTmp != null) {
                SubCategoryModel cat = (SubCategoryModel) categoryTmp;
                setCategory(cat);
            } else if (channelTmp != null) {
                Channel ch = (Channel) channelTmp;
                setChannel(ch);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only one item is saved, with category checked first.
        if (category != null) {
            outState.putSerializable(CATEGORY_SERIALIZABLE_KEY, category);
        } else if (channel != null) {
            outState.putSerializable(CHANNEL_SERIALIZABLE_KEY, channel);
        }
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.mToolbarTitle.setText(toolbarTitle);
    }

    @OnClick(R.id.backArrowButton)
    public void onBackArrowClick() {
        onBackPressed();
    }

    /**
     * Reads the live query from the view each time rather than a cached copy.
     */
    public String getSearchedText() {
        return searchView.getQuery().toString();
    }

    @OnClick(R.id.remove_item_btn)
    public void removeItemClicked() {
        // Clearing both fields is what lets the next setCategory or setChannel pass canAddItem.
        category = null;
        channel = null;
        mSelectedItemLayout.setVisibility(View.GONE);
        setSaveButtonEnabled(false);
        hideKeyboard();
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        // If an item is already chosen, canAddItem shows a toast and nothing here changes; the
        // current item must be removed first.
        if (canAddItem()) {
            this.channel = channel;
            category = null;
            // The label is the channel name plus " channel", e.g. "Music channel".
            mItemTitle.setText(channel.getChannelName() + " channel");
            mSelectedItemLayout.setVisibility(View.VISIBLE);
            setSaveButtonEnabled(true);
        }
    }

    public SubCategoryModel getCategory() {
        return category;
    }

    public boolean canAddItem() {
        // Shows a toast as a side effect whenever it returns false.
        boolean canAdd = category == null && channel == null;
        if (!canAdd) {
            ToastMessageHelper.showShortToast(SecurePrefManagerInit.getContext(), R.string.write_post_cat_chan_one_item_text);
        }
        return canAdd;
    }

    public void setCategory(SubCategoryModel category) {
        if (canAddItem()) {
            this.category = category;
            channel = null;
            mItemTitle.setText(category.getCategory() + " category");
            mSelectedItemLayout.setVisibility(View.VISIBLE);
            setSaveButtonEnabled(true);
        }
        // Runs even when the category is refused, unlike setChannel, which never touches the
        // keyboard.
        hideKeyboard();
    }

    public void setSaveButtonEnabled(boolean enabled) {
        // The accent background marks the enabled state and the gray background the disabled one.
        mBottomButton.setEnabled(enabled);
        if (enabled) {
            mBottomButton.setBackgroundColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.colorAccent));
        } else {
            mBottomButton.setBackgroundColor(ContextCompat.getColor(SecurePrefManagerInit.getContext(), R.color.colorMenuGray));
        }
    }

    public void hideKeyboard() {
        KeyboardHelper.hideKeyboard(searchView, this);
    }

    @OnClick(R.id.bottom_button)
    public void onPublishClicked() {
        Intent returnIntent = new Intent();
        // The cast picks the Serializable overload of putExtra. Only the item that was picked is
        // put, so a caller testing hasExtra("category") does not get a null category.
        if (category != null) returnIntent.putExtra(CATEGORY_EXTRA_KEY, (Serializable) category);
        // The channel goes under the literal key "channel", which has no constant of its own.
        if (channel != null) returnIntent.putExtra("channel", channel);
        // RESULT_OK is set whichever item is present; the button is enabled only while one is
        // chosen, so a click normally carries exactly one extra.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.search_view)
    public void searchClicked() {
        searchView.setIconified(false);
    }

    /**
     * Supplies the two pager pages and their titles.
     */
    class BaseAdapter extends FragmentPagerAdapter {
        private Context mContext;

        public BaseAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 1 gives the channels page; position 0 and any other position give the
            // categories page.
            switch (position) {
                case 0:
                default:
                    fragment = new ChooseCategoriesFragment();
                    break;
                case 1:
                    fragment = new ChooseChannelsFragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            // Titles follow the same mapping as getItem: 1 is channels, everything else
            // categories.
            switch (position) {
                case 1:
                    title = ChooseActivity.this.getString(R.string.write_post_channels_title);
                    break;
                default:
                    title = ChooseActivity.this.getString(R.string.write_post_categories_title);
            }
            return title;

        }
    }
}
