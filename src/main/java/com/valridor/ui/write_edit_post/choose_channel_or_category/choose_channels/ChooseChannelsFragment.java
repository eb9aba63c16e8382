/*
 * Hosts the channel list used when choosing a channel for a post. It loads recent channels first
 * and switches to search results when the toolbar query changes. onCreateView reads and encodes
 * the stored token and creates the presenter and an adapter around one shared list; onViewCreated
 * then asks for the recent channels. Results arrive in fetchChannels, which refills that list in
 * place. A tapped row's position comes back through the presenter's callback to itemSelected,
 * which hands the channel to the host ChooseActivity.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.valridor.R;
import com.valridor.api.channels.ChannelResponse;
import com.valridor.eventbus.SearchToolbarItemEvent;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.Channel;
import com.valridor.ui.write_edit_post.choose_channel_or_category.ChooseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseChannelsFragment extends Fragment implements ChooseChannelsContract.View {

    private ChooseChannelsContract.Presenter mPresenter;
    private ChooseChannelsAdapter mAdapter;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.rv_title_layout)
    LinearLayout recyclerTitleLayout;

    private List<Channel> channels;
    /**
     * Encoded once when the view is created and reused for every request, including searches.
     */
    private String encodedToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_channels, container, false);
        ButterKnife.bind(this, view);

        String token = SharedPrefHelper.getSharedPref(getContext(), "token", "token");
        encodedToken = SecurityHelper.encodeToken(token);

        //prepare adapter
        channels = new ArrayList<>();
        mPresenter = new ChooseChannelsPresenter(this, getContext());
        mAdapter = new ChooseChannelsAdapter(channels, getContext(), mPresenter.getCallback());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext());

        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the presenter and the encoded token exist before the first
        // request.
        mPresenter.getLastChannels(encodedToken);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means search events reach the
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showMessage(int stringId, boolean isResId) {
        ToastMessageHelper.showToast(getActivity(), stringId, isResId);
    }

    @Override
    public void showTextMessage(String message, boolean isResId) {
        ToastMessageHelper.showToast(getActivity(), message, isResId);
    }

    @Override
    public void fetchChannels(ChannelResponse channelResponse) {
        // Clearing first means a null response or a null channel list leaves an empty list instead
        // of stale rows.
        channels.clear();
        if (channelResponse != null && channelResponse.getChannels() != null) {
            channels.addAll(channelResponse.getChannels());
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemSelected(int itemId) {
        // itemId is the adapter position, which is a valid index because the adapter displays this
        // same list; the host activity must be a ChooseActivity or the cast fails.
        Channel channel = channels.get(itemId);
        ((ChooseActivity) getActivity()).setChannel(channel);
    }

    private void hideListTitle(boolean state) {
        if (state) {
            recyclerTitleLayout.setVisibility(View.GONE);
        } else {
            recyclerTitleLayout.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe
    public void onEvent(SearchToolbarItemEvent event) {
        // A non-empty query hides the list title and searches. An empty query, as after the query
        // is cleared, brings the title back and reloads the recent channels.
        if (event.getQuery().length() > 0) {
            hideListTitle(true);
            mPresenter.getChannels(encodedToken, event.getQuery());
        } else {
            hideListTitle(false);
            mPresenter.getLastChannels(encodedToken);
        }
    }
}
