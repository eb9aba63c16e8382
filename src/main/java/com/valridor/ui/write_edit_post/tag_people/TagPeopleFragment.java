/*
 * Shows one page of people in the tag-people pager and lets the user pick one. The view type from
 * its arguments chooses the source: 1 loads followers and any other value loads following, using a
 * token read and encoded in onCreate. Results flow back through loadViners into a RecyclerView.
 * While the fragment is started it also receives SearchToolbarItemEvent from the EventBus and
 * filters the list. Picking a person ends the activity with that person as its result.
 */
package com.valridor.ui.write_edit_post.tag_people;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.valridor.R;
import com.valridor.eventbus.SearchToolbarItemEvent;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Viner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TagPeopleFragment extends Fragment implements TagPeopleContract.View {
    public static final String BUNDLE_EXTRA_TAG_PEOPLE_VIEW_TYPE = "TagPeopleViewTypeBundle";

    @BindView(R.id.followers_recycler)
    RecyclerView mRecycler;

    private TagPeopleListAdapter mAdapter;
    private TagPeopleContract.Presenter mPresenter;
    private List<Viner> mItems;
    private int mViewType;
    private String encodedToken;

    public static TagPeopleFragment newInstance(int viewType) {
        Bundle bundle = new Bundle();
        // The int is stored boxed as a Serializable Integer, which is why onCreateView casts it
        // back to Integer.
        bundle.putSerializable(BUNDLE_EXTRA_TAG_PEOPLE_VIEW_TYPE, viewType);
        TagPeopleFragment tagPeopleFragment = new TagPeopleFragment();
        tagPeopleFragment.setArguments(bundle);
        return tagPeopleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; onCreate runs before onCreateView, so encodedToken is
        // set before the first request.
        String token = SharedPrefHelper.getSharedPref(getContext(), "token", "token");
        encodedToken = SecurityHelper.encodeToken(token);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only between onStart and onStop keeps events from reaching a stopped page.
        // EventBus throws if the same subscriber is registered twice, so these two calls must stay
        // paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        ToastMessageHelper.cancelToast();
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_people, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is made each time the view is created, so a recreated view makes a fresh
        // request.
        mPresenter = new TagPeoplePresenter(this, getContext());
        if (getArguments() != null) {
            mViewType = (Integer) getArguments().getSerializable(BUNDLE_EXTRA_TAG_PEOPLE_VIEW_TYPE);
        } else {
            // Without arguments the page defaults to followers.
            mViewType = 1;
        }
        // Must run before the request so that mItems and mAdapter exist when loadViners is called
        // back.
        setRecycler();

        if (mViewType == 1) {
            mPresenter.getViners(encodedToken, null);
        } else {
            mPresenter.getFollowing(encodedToken, null);
        }
        KeyboardHelper.setupUI(view, getContext());
        return view;
    }

    private void setRecycler() {
        mItems = new ArrayList<>();
        // The adapter keeps this same list object; loadViners refills it in place, so the adapter
        // sees new items without being replaced.
        mAdapter = new TagPeopleListAdapter(mItems, mViewType, getContext(), mPresenter.getClickCallback());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void showMessage(int resourceId, boolean isLong) {
        ToastMessageHelper.showToast(getActivity(), resourceId, isLong);
    }

    @Override
    public void showTextMessage(String text, boolean isLong) {
        ToastMessageHelper.showToast(getActivity(), text, isLong);
    }

    @Override
    public void returnViner(Viner follower) {
        Intent intent = new Intent();
        intent.putExtra("follower", (Serializable) follower);
        // -1 is Activity.RESULT_OK. The cast throws ClassCastException if the Viner is not
        // Serializable.
        getActivity().setResult(-1, intent);
        getActivity().finish();
    }

    @Override
    public void loadViners(List<Viner> response) {
        // Replaces the contents rather than appending. A null response makes addAll throw.
        mItems.clear();
        mItems.addAll(response);
        mAdapter.notifyLists();
    }

    @Subscribe
    public void onEvent(SearchToolbarItemEvent event) {
        // The same event reaches every page, so an earlier one may already have cleared the query
        if (event.getQuery() != null && event.getQuery().length() == 0) {
            event.setQuery(null);
        }
        // Both branches make the same call, so only the page whose user-visible hint is true
        // filters, whatever its view type.
        if (mViewType == 1 && getUserVisibleHint()) {
            mAdapter.searchPeople(event.getQuery());
        } else if (getUserVisibleHint()) {
            mAdapter.searchPeople(event.getQuery());
        }
    }

    @Override
    public void onPause() {
        // Any toast still showing is cancelled on pause, and again on stop.
        ToastMessageHelper.cancelToast();
        super.onPause();
    }
}
