/*
 * onCreateView builds one expandable group per title in a string array. It wires the groups to the
 * adapter and then either restores the saved expand state or opens the first group.
 * onSaveInstanceState nests the adapter's expand state in the fragment's bundle so the open
 * sections survive recreation. The action methods called by the adapter start activities, show
 * toasts, open a share chooser, or clear preferences and return to sign-in.
 */
package com.valridor.ui.home.profile_details;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.valridor.R;
import com.valridor.helpers.DialogManager;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.home.profile_details.adapter.ProfileDetailsAdapter;
import com.valridor.ui.home.profile_details.adapter.ProfileDetailsAdapterActions;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListActivity;
import com.valridor.ui.my_profile.profile_settings.ProfileSettingsActivity;
import com.valridor.ui.my_vine.contact_us.ContactUsActivity;
import com.valridor.ui.my_vine.tag_suggest.SuggestTagActivity;
import com.valridor.ui.signing.SignInActivity;
import com.valridor.ui.todo.ToDoActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Profile tab of the home screen: two expandable sections, "My Vine" (invite friends, suggest a
 * tag, contact us) and "My Profile" (settings, following, followers, logout). The adapter checks
 * the connection before it forwards a click here.
 */
public class ProfileDetailsFragment extends Fragment implements ProfileDetailsAdapterActions {

    public static final String TAG_FRAGMENT_PROFILE_DETAILS = ProfileDetailsFragment.class.getSimpleName();

    /**
     * The adapter's state is stored under this key as a nested bundle, separate from the
     * fragment's own entries.
     */
    private static final String EXPAND_STATE_KEY = "ProfileDetailsExpandState";

    @BindView(R.id.my_vine_rv)
    RecyclerView mMyVineRV;

    @BindArray(R.array.my_vine_sections)
    String[] mMyVineSectionsLabels;

    private ProfileDetailsAdapter mAdapter;
    private Unbinder mUnbinder;

    public static ProfileDetailsFragment newInstance() {
        return new ProfileDetailsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_details, container, false);
        // The bind must run first because it fills both mMyVineRV and mMyVineSectionsLabels, and
        // getSections reads that array on the next line.
        mUnbinder = ButterKnife.bind(this, view);

        mAdapter = new ProfileDetailsAdapter(getContext(), getSections(), this);
        mMyVineRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mMyVineRV.setAdapter(mAdapter);

        // On first creation savedInstanceState is null. The nested bundle is also missing if
        // nothing was saved under the key, and in both cases the default expansion applies.
        Bundle expandState = savedInstanceState != null ? savedInstanceState.getBundle(EXPAND_STATE_KEY) : null;
        if (expandState != null) {
            mAdapter.onRestoreInstanceState(expandState);
        } else {
            // The first section opens by default.
            mAdapter.toggleGroup(0);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mAdapter is null only if the view was never created. It is not cleared in onDestroyView,
        // so state is still saved after the view is gone.
        if (mAdapter != null) {
            Bundle expandState = new Bundle();
            mAdapter.onSaveInstanceState(expandState);
            outState.putBundle(EXPAND_STATE_KEY, expandState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null, so they must not be used after this
        // point.
        mUnbinder.unbind();
    }

    /**
     * One group per section title, in order, each with a single child: the adapter picks the
     * "My Vine" or "My Profile" row by the child's flat position.
     */
    private List<ExpandableGroup> getSections() {
        List<ExpandableGroup> sections = new ArrayList<>();
        for (String title : mMyVineSectionsLabels) {
            // Each group gets a single empty Bundle as a placeholder child. The list is immutable,
            // so a group always has exactly one child.
            sections.add(new ExpandableGroup<>(title, Collections.singletonList(new Bundle())));
        }
        return sections;
    }

    //-------------------------------------------------------------------------------------------
    // ProfileDetailsAdapterActions
    //-------------------------------------------------------------------------------------------

    @Override
    public void showNoInternetMessage() {
        ToastMessageHelper.showShortToast(getContext(), R.string.no_internet_connection);
    }

    @Override
    public void showUnableToLogoutMessage() {
        ToastMessageHelper.showShortToast(getContext(), R.string.home_unable_to_logout);
    }

    @Override
    public void onChannelsListClicked() {
        startActivity(new Intent(getActivity(), ToDoActivity.class));
    }

    @Override
    public void onCreateChannelClicked() {
        startActivity(new Intent(getActivity(), ToDoActivity.class));
    }

    @Override
    public void onSuggestATagClicked() {
        startActivity(new Intent(getActivity(), SuggestTagActivity.class));
    }

    @Override
    public void onInviteFriendsClicked() {
        // This is a text/plain send intent carrying the invite message. It is wrapped in a titled
        // chooser and shown as a dialog in the child fragment manager, not started directly.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.home_invite_friends_message));
        DialogManager.showShareDialog(Intent.createChooser(sendIntent, getString(R.string.home_invite_friends)),
                getChildFragmentManager());
    }

    @Override
    public void onContactUsClicked() {
        startActivity(new Intent(getActivity(), ContactUsActivity.class));
    }

    /**
     * Runs after the server answered the logout: every stored preference, the token included, is
     * cleared and the sign-in screen replaces the home screen.
     */
    @Override
    public void onMyProfileLogoutClicked() {
        // getActivity is null once the fragment is detached, and then nothing is cleared or
        // started.
        if (getActivity() == null) {
            return;
        }
        SharedPrefHelper.clearSharedPref(getActivity());
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so Back cannot return to
        // the signed-out home screen. Finishing the current activity ends it as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onMyProfileSettingsClicked() {
        startActivity(new Intent(getActivity(), ProfileSettingsActivity.class));
    }

    @Override
    public void onWriteNewClicked() {
        startActivity(new Intent(getActivity(), ToDoActivity.class));
    }

    @Override
    public void onSeeAllMessagesClicked() {
        startActivity(new Intent(getActivity(), ToDoActivity.class));
    }

    @Override
    public void onMyProfileFollowingClicked() {
        // The FOLLOWING constant selects which list the follows page shows, and
        // onMyProfileFollowersClicked passes FOLLOWERS instead.
        ScreenNavigationHelper.goToFollowsPage(getContext(), FollowsListActivity.FOLLOWING);
    }

    @Override
    public void onMyProfileFollowersClicked() {
        ScreenNavigationHelper.goToFollowsPage(getContext(), FollowsListActivity.FOLLOWERS);
    }
}
