/*
 * Drives a side menu with two lists: category sections, and a filtered search list of
 * sub-categories that swaps in with a fade while the search field has focus. It also shows a
 * header with either a login button or the signed-in user's name, avatar and verify-account link.
 * Work goes through an MVP pair: onCreate builds and subscribes the presenter before any view
 * exists, and the presenter calls back into initAdapter, setUserInfo, showProgressBar and the
 * message methods. Taps are either forwarded to the presenter or turned into navigation through
 * visible HomeMainFragment instances. List contents, expanded section, search scroll position and
 * user profile survive recreation through the saved-state bundle.
 */
package com.valridor.ui.home.menu_categories;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.categories.CategoryModel;
import com.valridor.api.categories.SubCategoryModel;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SafeNull;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.UserProfile;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.crop_photo.CropCirclePhotoActivity;
import com.valridor.ui.dialogs.ConfirmUnfollowTagDialog;
import com.valridor.ui.dialogs.GalleryDialogFragment;
import com.valridor.ui.dialogs.ResendVerificationEmailDialogFragment;
import com.valridor.ui.home.HomeMainFragment;
import com.valridor.ui.home.search.SearchFragment;
import com.valridor.ui.home.search.SearchTabsEnum;
import com.valridor.ui.my_profile.follows_list.tags.FollowedTagsActivity;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.todo.ToDoActivity;

import java.util.ArrayList;

/**
 * Acts as both the contract view that the presenter drives and the action callback handed to the
 * adapters and the unfollow dialog, so adapters report taps straight back here.
 */
public class MenuCategoriesFragment extends Fragment implements MenuCategoriesContract.View, MenuCategoriesActions {
    /**
     * Bundle keys shared by onSaveInstanceState, onCreateView and onViewStateRestored; renaming
     * one breaks restoring state saved under the old key.
     */
    public static final String SEARCH_ADAPTER_STATE = "categories";
    public static final String SEARCH_LIST = "SEARCH list";
    public static final String CATEGORIES_LIST = "categories list";
    public static final String USER_INFO = "USER";
    public static final String EXPANDED_ITEM = "expanded_item";
    public static final String TAG_FRAGMENT_MENU_CATEGORIES = MenuCategoriesFragment.class.getSimpleName();

    @BindView(R.id.rv_menu_categories) RecyclerView mCategoriesRV;
    @BindView(R.id.rv_menu_categories_search) RecyclerView mCategoriesSearchRV;
    @BindView(R.id.searchview) SearchView mSearchView;
    @BindView(R.id.search_close_btn) ImageView mSearchCloseBtn;
    @BindView(R.id.search_src_text) EditText mSearchEditText;
    @BindView(R.id.search_plate) View mSearchPlateView;
    @BindView(R.id.progress_view) FrameLayout mProgressView;
    @BindView (R.id.tv_name) TextView mName;
    @BindView (R.id.tv_username) TextView mUsername;
    @BindView(R.id.tv_verify_account) TextView mVerifyAccount;
    @BindView (R.id.fragment_menu_categories) LinearLayout mFragment;
    @BindView(R.id.avatar_container) ImageView mAvatarIV;
    @BindView(R.id.ll_no_internet) LinearLayout mNoInternetLayout;
    @BindView(R.id.button_login) TextView mButtonLogin;
    @BindView(R.id.cl_logged) ConstraintLayout mLoggedInCL;

    MenuCategoriesAdapter mAdapter;
    MenuCategoriesSearchAdapter mSearchAdapter;
    MenuCategoriesContract.Presenter mPresenter;

    /**
     * Position handed to each new categories adapter; stays -1 until a previous adapter or the
     * saved bundle supplies one.
     */
    private int mExpandedItem = -1;
    /**
     * Read once in onCreate; an empty value selects the logged-out header and is passed to both
     * adapters as false for the logged-in flag.
     */
    private String mToken;
    /**
     * Kept so the next setCategoriesRVLayoutListener call can remove it before adding a new one.
     */
    private View.OnLayoutChangeListener mCategoriesRVLayoutListener;

    public static MenuCategoriesFragment newInstance() {
        return new MenuCategoriesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because setHeader and both adapter constructors read
        // mToken.
        mToken = SharedPrefHelper.getSharedPref(getActivity(), "token", "");
        // The presenter lives for the fragment's lifetime rather than the view's: it is subscribed
        // here and unsubscribed in onDestroy, so it outlasts view recreation.
        mPresenter = new MenuCategoriesPresenter(this, getContext());
        mPresenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Nullable @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menu_categories, container, false);
        // Binding must come first; setSearchView, setHeader and setupUI all touch the bound views.
        ButterKnife.bind(this, view);
        setSearchView();
        setHeader();
        setupUI(view, getContext());

        // The flag is true exactly when the bundle holds both the categories list and the user
        // profile. That is the same test onViewStateRestored uses before rebuilding from the
        // bundle, so the two conditions must stay in step.
        mPresenter.loadData(
                (savedInstanceState != null)
                        && (savedInstanceState.getParcelableArrayList(CATEGORIES_LIST) != null )
                && (savedInstanceState.getSerializable(USER_INFO)) != null);

        return view;
    }

    private void setHeader() {
        // The logged-in branch hides the verify link; setUserInfo shows it again if the email is
        // unconfirmed.
        if (mToken.isEmpty()) {
            mButtonLogin.setVisibility(View.VISIBLE);
            mLoggedInCL.setVisibility(View.GONE);
        } else {
            mButtonLogin.setVisibility(View.GONE);
            mLoggedInCL.setVisibility(View.VISIBLE);
            mVerifyAccount.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search_close_btn)
    public void onSearchCloseButtonClick() {
        // Clearing both the edit text and the query, then dropping focus, leaves
        // showCategoriesSections with an empty query so it does switch back.
        mSearchEditText.setText("");
        mSearchView.setQuery("", false);
        mSearchView.clearFocus();

        showCategoriesSections();
    }

    private void showCategoriesSections() {
        // A non-empty query keeps the search list on screen. For example, losing focus while "art"
        // is typed changes nothing.
        if (mSearchView.getQuery().toString().isEmpty()) {

            if (mAdapter != null) {
                // Rebinds the categories rows so they show changes made from the search list, such
                // as a follow toggled there.
                mAdapter.notifyDataSetChanged();
            }

            mCategoriesSearchRV.setVisibility(View.GONE);
            mCategoriesRV.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mCategoriesRV.setVisibility(View.VISIBLE);
                    // The ViewPropertyAnimator is reused for this view and keeps its listener, so
                    // it is cleared here to stop later fades from re-running this end action.
                    mCategoriesRV.animate().setListener(null);
                }
            });

        }
    }


    private void setSearchView() {
        mSearchView.setIconifiedByDefault(false);
        // search_plate is also bound as mSearchPlateView; it is looked up again inside the
        // SearchView and given a transparent background.
        mSearchView.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mSearchEditText.setTextColor(getResources().getColor(R.color.colorText));
        mSearchEditText.setHintTextColor(getResources().getColor(R.color.colorTextAccent));
        mSearchCloseBtn.setColorFilter(getResources().getColor(R.color.colorAccent));
        // Starts iconified even though iconified-by-default is off, so the field does not open
        // already expanded.
        mSearchView.setIconified(true);

        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.i("onFocusChange", String.valueOf(b));
                // Gaining focus always switches to the search list, while losing it switches back
                // only if the query is empty.
                if (b) {
                    showSearchRV();
                } else {
                    showCategoriesSections();
                }
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; results are already
                // filtered on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mSearchAdapter != null) {
                    // Filtering runs asynchronously on the search adapter; before
                    // initSearchAdapter has run, typed text filters nothing.
                    mSearchAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }

    private void showSearchRV() {
        // Rebuilt on every focus so the search list reflects the presenter's current data.
        initSearchAdapter();

        mCategoriesRV.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCategoriesRV.setVisibility(View.GONE);
                // The search list appears only after the fade-out finishes, so the two lists are
                // never visible together during the swap.
                mCategoriesSearchRV.setVisibility(View.VISIBLE);
                mCategoriesRV.animate().setListener(null);
            }
        });
    }

    @Override
    public void initAdapter(ArrayList<CategoryModel> categories) {
        if (getContext() != null) {
            showProgressBar(false);

            if (mCategoriesRV.getAdapter() != null) {
                // Keeps the section the user had open when fresh data replaces the adapter;
                // mAdapter is set whenever the list already has an adapter.
                mExpandedItem = mAdapter.getExpandedPosition();
            }

            if (mSearchView.getVisibility() == View.GONE) {
                mSearchView.setVisibility(View.VISIBLE);
            }

            mAdapter = new MenuCategoriesAdapter(getContext(), categories, !mToken.isEmpty(), this, mExpandedItem);
            mCategoriesRV.setAdapter(mAdapter);
            mCategoriesRV.setLayoutManager(new LinearLayoutManager(getContext()));
            // While the search list is up or being refiltered, the categories list stays hidden
            // and only its adapter is refreshed.
            if (mCategoriesSearchRV.getVisibility() != View.VISIBLE) {
                mCategoriesRV.setVisibility(View.VISIBLE);
            }
            // Matches both VISIBLE and INVISIBLE, so a refilter already in progress from an
            // earlier call is redone with the new data.
            if (mSearchAdapter != null && mCategoriesSearchRV.getVisibility() != View.GONE) {
                initSearchAdapter();
                // INVISIBLE keeps the list's layout space while it is blank during filtering; the
                // callback below shows it once results are in.
                mCategoriesSearchRV.setVisibility(View.INVISIBLE);

                mSearchAdapter.getFilter().filter(mSearchView.getQuery(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        Log.i("onFilterComplete", String.valueOf(i));

                        mCategoriesSearchRV.setVisibility(View.VISIBLE);
                    }
                });
            }

            // Re-added on every data load; the remove inside keeps only one listener attached.
            setCategoriesRVLayoutListener();
        }
    }

    /**
     * Every call replaces the listener added by the previous call.
     */
    private void setCategoriesRVLayoutListener() {
        mCategoriesRV.removeOnLayoutChangeListener(mCategoriesRVLayoutListener);
        mCategoriesRVLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list's bottom edge moved up, show nav bar
                if (bottom < oldBottom) {

                        // Relies on the fragment still being attached when layout changes, since
                        // getActivity() is dereferenced directly.
                        for (Fragment fragment : FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
                            if (fragment instanceof HomeMainFragment) {
                                ((HomeMainFragment) fragment).showNavBar(true);
                            }
                        }
                }
            }
        };
        mCategoriesRV.addOnLayoutChangeListener(mCategoriesRVLayoutListener);

    }


    @Override
    public void notifyCategoriesAdapter() {
        // Either adapter may not exist yet, so each is refreshed only when present.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyCategoriesAdapter(SubCategoryModel item) {
        // Only tag and channel items trigger a full reload. The list is hidden until initAdapter,
        // the method here that sets it visible again, receives new data.
        if (item.getType() == SubCategoryModel.ItemType.TAG  || item.getType() == SubCategoryModel.ItemType.CHANNEL) {
            mCategoriesRV.setVisibility(View.GONE);
            mPresenter.getMenuCategories();
        }
    }

    @Override
    public void initSearchAdapter() {
        // The search list is built only after category data has produced mAdapter; before that,
        // this call does nothing.
        if (mAdapter != null) {
            mSearchAdapter = new MenuCategoriesSearchAdapter(mPresenter.getCategoriesSearch(), this, !mToken.isEmpty());
            if (mCategoriesSearchRV.getAdapter() != null) {
                // Passing true to swapAdapter makes the RecyclerView remove and recycle the old
                // rows, so no rows bound by the old adapter are reused.
                mCategoriesSearchRV.swapAdapter(mSearchAdapter, true);
            } else {
                mCategoriesSearchRV.setAdapter(mSearchAdapter);
                // The layout manager is attached only the first time; later rebuilds keep it and
                // its scroll state.
                mCategoriesSearchRV.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }
    }


    @Override
    public void setUserInfo(String name, String uniqueName, String image, Boolean isEmailConfirmed) {
        mName.setText(name);
        // For example, uniqueName "sam" is shown as "@sam".
        mUsername.setText("@" + uniqueName);
        GlideHelper.setProfileImage(getContext(), mAvatarIV, image);

        // isEmailConfirmed is unboxed here, so callers must pass a non-null value.
        if (isEmailConfirmed) {
            mVerifyAccount.setVisibility(View.GONE);
        } else {
            mVerifyAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        // Messages are dropped when the fragment is detached or the host is not a BaseActivity.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(message, false);
        }
    }

    @Override
    public void showMessage(int message) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showToast(getString(message), false);
        }
    }

    @Override
    public void onResendEmailClick() {
        mPresenter.resendVerificationEmail();
    }

    @Override
    public void subscribeToChannel(boolean isSubscribed, SubCategoryModel channel) {
        mPresenter.subscribeToChannel(isSubscribed, channel);
    }

    @Override
    public void followTag(boolean isFollowed, SubCategoryModel tag) {
        mPresenter.followTag(isFollowed, tag);

        // The toast is chosen from the isFollowed value passed in and is shown right after handing
        // off to the presenter, without waiting for a result.
        ToastMessageHelper.showTagFollowUnfollowMessage(getContext(), isFollowed);
    }

    @Override
    public void showProgressBar(Boolean show) {
        if (show) {
            mProgressView.setVisibility(View.VISIBLE);
        } else{
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoInternetLayout(boolean show) {
        if (show) {
            mNoInternetLayout.setVisibility(View.VISIBLE);
        } else {
            mNoInternetLayout.setVisibility(View.GONE);
        }
    }

    @Override public void onTagClicked(SubCategoryModel tag) {
        // The tag id is converted to a string for the navigation helper; the tag type travels
        // alongside it.
        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(tag.getId()), tag.getTagType());
    }

    @Override public void onSeeAllTagsClicked() {
        Intent intent = new Intent(getActivity(), FollowedTagsActivity.class);
        startActivity(intent);
    }

    @Override public void onSubscribeTagClicked() {
        // SearchFragment's static view-state fields are written before the page is inserted.
        // Anything that reads them afterwards sees the tags tab and an empty query.
        SearchFragment.sViewStateTabPosition = SearchTabsEnum.TAB_TAGS.position();
        SearchFragment.sViewStateSearchQuery = "";

        for (Fragment fragment : FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
            if (fragment instanceof HomeMainFragment) {
                ((HomeMainFragment) fragment).insertNestedPage(2, 0);
            }
        }
    }

    @Override public void onCategoryClicked(int pos) {
        // The feed type and category are stored in shared preferences before navigating. For
        // example, pos 3 is stored as category_id "3" and also passed as the second argument to
        // insertNestedPage.
        SharedPrefHelper.addSharedPref(getActivity(), "feed_type", getString(R.string.category));
        SharedPrefHelper.addSharedPref(getActivity(), "category_id", String.valueOf(pos));

        for (Fragment fragment : FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
            if (fragment instanceof HomeMainFragment) {
                // The keyboard is hidden before the page switch, once for each HomeMainFragment
                // found among the visible fragments.
                hideKeyboard();
                ((HomeMainFragment) fragment).insertNestedPage(1, pos);
            }
        }
    }

    private void hideKeyboard() {
        // Skips hiding when the fragment is not attached, since getView and getContext are needed.
        if (SafeNull.isAttached(this)) {
            KeyboardHelper.hideKeyboard(getView(), getContext());
        }
    }

    @Override public void onChannelClicked(int pos) {
        // The position is not used; every channel tap opens the same activity.
        Intent intent = new Intent(getActivity(), ToDoActivity.class);
        startActivity(intent);
    }

    @Override public void onSeeAllChannelsClicked() {
        Intent intent = new Intent(getActivity(), ToDoActivity.class);
        startActivity(intent);
    }

    @Override public void onSubscribeChannelClicked() {
        // Same as the tag path, except the tab position written is the channels tab and the
        // keyboard is hidden first.
        SearchFragment.sViewStateTabPosition = SearchTabsEnum.TAB_CHANNELS.position();
        SearchFragment.sViewStateSearchQuery = "";

        for (Fragment fragment : FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
            if (fragment instanceof HomeMainFragment) {
                hideKeyboard();
                ((HomeMainFragment) fragment).insertNestedPage(2, 0);
            }
        }
    }

    @Override public void onAllOfSVClicked() {
        SharedPrefHelper.addSharedPref(getActivity(), "feed_type", getString(R.string.all_of_sv));
        // category_id is "0" here, and the page argument passed is -1001 rather than a list
        // position.
        SharedPrefHelper.addSharedPref(getActivity(), "category_id", "0");

        for (Fragment fragment : FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
            if (fragment instanceof HomeMainFragment) {
                hideKeyboard();
                ((HomeMainFragment) fragment).insertNestedPage(1, -1001);
            }
        }
    }

    @Override public void onMyFeedClicked() {
        SharedPrefHelper.addSharedPref(getActivity(), "feed_type", getString(R.string.newsfeed));
        // Same stored category_id "0" as the path above, but with the newsfeed feed type and page
        // argument -1000.
        SharedPrefHelper.addSharedPref(getActivity(), "category_id", "0");

        for (Fragment fragment : FragmentHelper.getVisibleFragments(getActivity().getSupportFragmentManager())) {
            if (fragment instanceof HomeMainFragment) {
                hideKeyboard();
                ((HomeMainFragment) fragment).insertNestedPage(1, -1000);
            }
        }
    }

    @Override public void showConfirmUnfollowTagDialog(boolean isFollowed, SubCategoryModel tag) {
        ConfirmUnfollowTagDialog dialog = ConfirmUnfollowTagDialog.newInstance(
        getString(R.string.unfollow_warning_msg),
        getString(R.string.suggest_a_tag_dialog_confirm),
                null,
                false,
                this,
        tag);

        // Shown through the child fragment manager with this fragment passed as the listener, so
        // the dialog's result comes back here along with the tag.
        dialog.show(getChildFragmentManager(), "confirm_tag_dialog");
    }

    @Override public void onFollowCategoryClicked(boolean isFollowed, SubCategoryModel tag) {
        ToastMessageHelper.showCategoryFollowUnfollowMessage(getContext(), isFollowed);

        // The toast is shown before the presenter call, based only on the isFollowed flag passed
        // in.
        mPresenter.followCategory(isFollowed, tag);
    }

    @OnClick (R.id.button_login)
    public void onLoginButtonClick(){
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        startActivity(intent);
        // The host activity is finished after sign-in is started, so back does not return to this
        // menu.
        getActivity().finish();
    }

    @OnClick (R.id.tv_verify_account)
    public void onVerifyAccountClick(){
        ResendVerificationEmailDialogFragment.newInstance().show(getChildFragmentManager(), ResendVerificationEmailDialogFragment.RESEND_EMAIL_TAG);
    }

    @OnClick ({R.id.tv_name, R.id.tv_username})
    public void onUserInfoClick(){
        // Needs a loaded user profile in the presenter, because its id is read directly.
        ScreenNavigationHelper.goToVinerPage(getContext(), mPresenter.getUserProfile().getId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Search state is saved only while the search list is showing with a layout manager. On
        // restore, the saved search state's presence alone decides whether to reopen the search
        // list.
        if((mCategoriesSearchRV.getLayoutManager() != null) &&
                (mCategoriesSearchRV.getVisibility() == View.VISIBLE)) {
            Parcelable searchListState = mCategoriesSearchRV.getLayoutManager().onSaveInstanceState();
            outState.putParcelable(SEARCH_ADAPTER_STATE, searchListState);
            // The filtered list is saved as-is, so on restore it replaces whatever the rebuilt
            // adapter would compute from the presenter.
            outState.putParcelableArrayList(SEARCH_LIST, (ArrayList<SubCategoryModel>) mSearchAdapter.getFilteredSubCategories());
        }
        if(mCategoriesRV.getLayoutManager() != null) {
            // The categories list, the expanded position and the adapter's own state are written
            // together; onViewStateRestored reads all three.
            outState.putParcelableArrayList(CATEGORIES_LIST, (ArrayList<CategoryModel>) mAdapter.getCategoriesList());
            outState.putInt(EXPANDED_ITEM, mAdapter.getExpandedPosition());
            mAdapter.onSaveInstanceState(outState);
        }

        if (mPresenter.getUserProfile() != null) {
            outState.putSerializable(USER_INFO, mPresenter.getUserProfile());
        }

        // super is called after the custom keys are written.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Same condition as the loadData flag in onCreateView; if either key is missing, nothing
        // is restored here and the presenter's load fills the screen.
        if((savedInstanceState != null) &&
                (savedInstanceState.getParcelableArrayList(CATEGORIES_LIST) != null) &&
                (savedInstanceState.getSerializable(USER_INFO)) != null) {

            ArrayList<CategoryModel> mCategoriesList = savedInstanceState.getParcelableArrayList(CATEGORIES_LIST);
            mExpandedItem = savedInstanceState.getInt(EXPANDED_ITEM);
            mAdapter = new MenuCategoriesAdapter(getContext(), mCategoriesList, !mToken.isEmpty(), this, mExpandedItem);
            mCategoriesRV.setAdapter(mAdapter);
            mCategoriesRV.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter.onRestoreInstanceState(savedInstanceState);

            Parcelable searchState = savedInstanceState.getParcelable(SEARCH_ADAPTER_STATE);
            if (searchState != null) {
                // Must run before setFilteredSubCategories, since showSearchRV creates
                // mSearchAdapter and attaches the layout manager used below.
                showSearchRV();

                ArrayList<SubCategoryModel> tagList = savedInstanceState.getParcelableArrayList(SEARCH_LIST);
                // The saved filtered list overrides the adapter built from presenter data, and the
                // saved scroll position is then applied to that list.
                mSearchAdapter.setFilteredSubCategories(tagList);
                mCategoriesSearchRV.getLayoutManager().onRestoreInstanceState(searchState);
            }

            UserProfile userProfile = (UserProfile) savedInstanceState.getSerializable(USER_INFO);

            if (userProfile != null) {
                // Handing the profile back to the presenter keeps getUserProfile usable for later
                // avatar and name taps without a reload.
                mPresenter.setUserProfile(userProfile);
                // For example, first name "Ana" and surname "Lee" are shown as "Ana Lee".
                setUserInfo(userProfile.getFirstName() + " " + userProfile.getSurname(),
                        userProfile.getUsername(),
                        userProfile.getProfileImage(),
                        userProfile.isEmailConfirmed());
            }
        }
    }

    @Override
    public void onResume() {

        // Requesting focus on the root layout, when it can take it, means the search field does
        // not hold focus after resume. Losing focus runs the listener's showCategoriesSections
        // path.
        mFragment.requestFocus();
        super.onResume();
    }

    @OnClick (R.id.avatar_container)
    public void onUserAvatarClick(){
        // The crop activity's class name is passed to the dialog; the result arrives in
        // onActivityResult under the camera or gallery request code.
        GalleryDialogFragment galleryDialogFragment = GalleryDialogFragment.newInstance(
                new Bundle(),
                getString(R.string.choose_image_label),
                getString(R.string.camera_btn),
                getString(R.string.gallery_btn),
                false,
                CropCirclePhotoActivity.class.getName());

        galleryDialogFragment.show(getChildFragmentManager(), "gallery_dialog");
    }

    @OnClick (R.id.tv_try_again)
    public void onTryAgainButtonClick(){
        // Passing false means a retry never counts as restored state.
        mPresenter.loadData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful camera or gallery result is handled; other codes and cancelled results
        // are ignored.
        if ((requestCode == BaseCropPhotoActivity.CAMERA_REQUEST_CODE
                || requestCode == BaseCropPhotoActivity.GALLERY_REQUEST_CODE)
                && resultCode == Activity.RESULT_OK ) {
            // The cropped image location is read from the "photoUri" extra and passed to the
            // presenter.
            String photoUri = data.getExtras().getString("photoUri");
            mPresenter.updateUserAvatar(photoUri);
        }
    }

    public void setupUI(View view, final Context context) {

        if (!(view instanceof SearchView)) {
            // Every view except a SearchView gets this listener. A SearchView's own children are
            // still visited by the recursion below and get it too.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    mSearchView.clearFocus();
                    KeyboardHelper.hideKeyboard(view, context);
                    // Returning false lets the touch carry on to the view's normal handling, so
                    // clicks still work after focus is cleared.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, context);
            }
        }
    }

}
