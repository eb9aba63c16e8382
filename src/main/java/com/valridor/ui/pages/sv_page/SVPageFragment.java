/*
 * Shows one page as a RecyclerView list filled by SVPageAdapter and turns the adapter's
 * PageActions callbacks into presenter calls or new screens. The page id and type come from the
 * fragment arguments and go to the presenter before it is asked to load. The presenter is given
 * this fragment as its inner view, so contract methods such as setPageAdapter, updatePics and
 * fadeInFragment are implemented here for it to call. Most click handlers read the presenter's
 * current PageData, so they rely on data having been loaded. Picture paging state lives here:
 * updatePics sets the page count and loadMorePictures asks for the next page.
 */
package com.valridor.ui.pages.sv_page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import com.valridor.R;
import com.valridor.eventbus.UpdateLoadedPagesEvent;
import com.valridor.helpers.AnimateViewsHelper;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.page.HottestPosts;
import com.valridor.model.page.JustThePicture;
import com.valridor.model.page.PageData;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.pages.all_hashtags.AllHashtagsActivity;
import com.valridor.ui.pages.all_posts.AllPostsActivity;
import com.valridor.ui.pages.follows.PageFollowsListActivity;
import com.valridor.ui.pages.just_pics.JustPicsActivity;
import com.valridor.ui.pages.score_profile.ScoreProfileActivity;
import com.valridor.ui.pages.sv_page.adapter.PageActions;
import com.valridor.ui.pages.sv_page.adapter.SVPageAdapter;
import com.valridor.ui.posts.PostActivity;
import com.valridor.ui.posts.PostFragment;
import com.valridor.ui.posts.full_photo.FullPhotoActivity;
import com.valridor.ui.todo.ToDoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * SVPage Fragment Controller class
 */
public class SVPageFragment extends Fragment implements SVPageContract.InnerView,
        PageActions {
    /**
     * Tag name taken from the class's simple name, e.g. "SVPageFragment".
     */
    public final static String SVPAGE_FRAGMENT = SVPageFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public final static String PAGE_BUNDLE_ID = "page_id";
    public final static String PAGE_BUNDLE_TYPE = "page_type";
    public final static String TAG_ID = "tag_id";
    public final static String TAG_TYPE = "tag_type";
    @BindView(R.id.page_rv)
    RecyclerView mPageSVRV;
    private SVPageAdapter mSVPageAdapter;
    private SVPagePresenter mPresenter;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int pageId;
    /**
     * Both counters start at 1, so the first picture page counts as loaded; loadMorePictures does
     * nothing until updatePics reports more than one page.
     */
    private int mMaxPicsPages = 1;
    private int mLoadedPicsPages = 1;
    private ViewType.PageViewType pageType;

    public SVPageFragment() {
    }

    /**
     * The id is stored under PAGE_BUNDLE_ID and the type as its int value; onCreateView reads that
     * int back as an index into PageViewType.values(), so value() must equal the constant's
     * position.
     */
    public static SVPageFragment newInstance(int tagId, ViewType.PageViewType type) {
        SVPageFragment fragment = new SVPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_BUNDLE_ID, tagId);
        bundle.putInt(PAGE_BUNDLE_TYPE, type.value());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes effect only if called before onCreateView, which otherwise builds its own presenter.
     */
    public void setPresenter(SVPagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_sv, container, false);
        ButterKnife.bind(this, view);

        // Without arguments pageId stays 0 and pageType stays null, and both are still passed to
        // the presenter below.
        if (getArguments() != null) {
            pageId = getArguments().getInt(PAGE_BUNDLE_ID);
            pageType = ViewType.PageViewType.values()[getArguments().getInt(PAGE_BUNDLE_TYPE)];
        }

        // The cast throws ClassCastException if the host activity does not implement
        // SVPageContract.OuterView.
        if (mPresenter == null) {
            mPresenter = new SVPagePresenter(getActivity(),
                    (SVPageContract.OuterView) getActivity(),
                    this);
        }

        // setPageData must come before loadData so the load uses this page's id and type.
        mPresenter.setPageData(pageId, pageType);
        mPresenter.loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter is created only in setPageAdapter, so it can still be null if the view goes
        // away before data arrived.
        if (mSVPageAdapter != null) {
            mSVPageAdapter.unregisterBusEvents();
        }
        super.onDestroyView();
    }

    @Override
    public void setPageAdapter(PageData pageData) {
        // Each call replaces the adapter and installs a new layout manager, so the scroll position
        // is lost on reload. The replaced adapter's delegates leave the bus.
        if (mSVPageAdapter != null) {
            mSVPageAdapter.unregisterBusEvents();
        }
        mSVPageAdapter = new SVPageAdapter(
                getContext(),
                pageData,
                this);
        mPageSVRV.setAdapter(mSVPageAdapter);
        mPageSVRV.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void updatePics(int pages, List<JustThePicture> pictures) {
        // The new page count caps later loadMorePictures calls; the pictures go out on the default
        // EventBus to whatever is registered there.
        mMaxPicsPages = pages;
        EventBus.getDefault().post(new UpdateLoadedPagesEvent(pictures));
        // A full refresh happens only for three or fewer pictures: 2 pictures call
        // notifyDataSetChanged, 10 leave the update to the bus event.
        if (pictures.size() <= 3) {
            mSVPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshAdapter() {
        mSVPageAdapter.notifyDataSetChanged();
    }

    @Override
    public void fadeInFragment() {
        // Fades in only from fully transparent, so repeated calls do not restart the animation on
        // a visible list.
        if (mPageSVRV.getAlpha() == 0) {
            AnimateViewsHelper.fadeIn(mPageSVRV);
        }
    }

    @Override
    public void onFollowVinerClicked() {
        mPresenter.changeFollowUserState();
    }

    @Override
    public void onChatClicked() {
        startActivity(new Intent(getActivity(), ToDoActivity.class));
    }

    @Override
    public void onLinkClicked(String canonicalUrl, String pageTitle) {
        // The preview gets the page header's tag link along with the clicked URL and title.
        ScreenNavigationHelper.goToLinkPreview(getActivity(),
                mPresenter.getPageData().getPageHeaderInfo().getTagLink(),
                canonicalUrl,
                pageTitle
        );
    }

    @Override
    public void onPhotoClicked() {
        // Opens the full photo only when the header image is non-null and non-empty.
        if (mPresenter.getPageData().getPageHeaderInfo().getImage() != null &&
                !mPresenter.getPageData().getPageHeaderInfo().getImage().isEmpty()) {

            FullPhotoActivity.startNewActivity(
                    getContext(),
                    mPresenter.getPageData().getPageHeaderInfo().getImage()
            );
        }
    }

    @Override
    public void onPictureClicked(int position) {
        // Positions at or beyond the picture list size are ignored.
        if (position < mPresenter.getPageData().getJustThePics().size()) {
            Intent intent = new Intent(getActivity(), JustPicsActivity.class);
            // The list is cast to ArrayList for the extra; a PageData list of another type throws
            // ClassCastException here.
            intent.putExtra(
                    "pic_list_arg",
                    (ArrayList<JustThePicture>) mPresenter.getPageData().getJustThePics()
            );
            intent.putExtra(
                    "pic_id_arg",
                    mPresenter.getPageData().getJustThePics().get(position).getId()
            );
            intent.putExtra(
                    "tag_id",
                    mPresenter.getPageData().getPageHeaderInfo().getTagId()
            );
            intent.putExtra(
                    "tag_type",
                    mPresenter.getPageData().getPageHeaderInfo().getType()
            );
            // The total picture page count goes along so the next screen knows how far paging can
            // go.
            intent.putExtra(
                    "max_pixs",
                    mMaxPicsPages
            );
            startActivity(intent);
        }
    }

    @Override
    public void loadMorePictures() {
        // With mMaxPicsPages 3, calls request page 2, then page 3, then nothing more; the counter
        // rises before the request is sent.
        if (mLoadedPicsPages < mMaxPicsPages) {
            mLoadedPicsPages++;
            mPresenter.loadMorePics(mLoadedPicsPages);
        }
    }

    @Override
    public void onWritePostClicked() {
        mPresenter.writePost();
    }

    @Override
    public void onFollowTagClicked() {
        // Passes -1 where list rows pass their layout position.
        mPresenter.changeFollowState(-1);
    }

    @Override
    public void onSubscriptionsClicked() {
        startActivity(new Intent(getActivity(), ToDoActivity.class));
    }

    @Override
    public void onFollowersClicked() {
        Intent intent = new Intent(getActivity(), PageFollowsListActivity.class);
        // Followers and followings send the same extras and differ only in FOLLOWS_ARG.
        intent.putExtra(PageFollowsListActivity.FOLLOWS_ARG, PageFollowsListActivity.FOLLOWERS);
        intent.putExtra("follows_id", mPresenter.getPageData().getId());
        intent.putExtra("follows_type", pageType.value());
        startActivity(intent);
    }

    @Override
    public void onFollowingsClicked() {
        Intent intent = new Intent(getActivity(), PageFollowsListActivity.class);
        intent.putExtra(PageFollowsListActivity.FOLLOWS_ARG, PageFollowsListActivity.FOLLOWING);
        intent.putExtra("follows_id", mPresenter.getPageData().getId());
        intent.putExtra("follows_type", pageType.value());
        startActivity(intent);
    }

    @Override
    public void onGoToTagParentClicked() {
        // The parent's type is derived from this page's type; the id comes from the header's
        // parent tag id.
        String type = ViewTypeHelper.getTagParentType(mPresenter.getPageData().getType()).toString();
        ScreenNavigationHelper.goToTagPage(
                getContext(),
                String.valueOf(mPresenter.getPageData().getPageHeaderInfo().getParentTagId()),
                type
        );
    }

    @Override
    public void onShareClicked() {
        mPresenter.onShareClicked();
    }

    @Override
    public void onPhoneClicked(String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in and places no call;
            // ActivityNotFoundException means no installed app handles it, which shows a toast
            // instead.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException anf) {
            ((BaseActivity) getActivity()).showToast(getString(R.string.no_app_can_handle), false);
        }
    }

    @Override
    public void onWebsiteClicked(String website) {
        // Add protocol if not present
        if (!website.contains("http://") && !website.contains("https://")) {
            String protocol = "http://";
            website = protocol + website;
        }

        // Title and canonical URL are passed empty for a plain website.
        ScreenNavigationHelper.goToLinkPreview(getContext(), website, "", "");
    }

    @Override
    public void onSeeScoreProfile() {
        Intent intent = new Intent(getActivity(), ScoreProfileActivity.class);
        // This screen gets the page type by serialized name, while the post and follows screens
        // get value().
        intent.putExtra("bundle_tag_id", pageId);
        intent.putExtra("bundle_tag_type", pageType.getSerializedName());
        startActivity(intent);
    }

    @Override
    public void onScoreClicked(int score) {
        // Offline, only a short toast is shown and no screen opens.
        if (InternetConnectionHelper.isConnected(getContext())) {
            // The filter index is the score shifted down by one
            Intent intent = new Intent(getActivity(), AllPostsActivity.class);
            intent.putExtra("id", mPresenter.getPageData().getId());
            intent.putExtra("type", pageType.value());
            // Score 1 gives filter 0 and score 3 gives filter 2; score 0 would give -1, the same
            // filter onSeeAllPostsClick sends.
            intent.putExtra("filter", score - 1);
            startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(getContext(), R.string.no_internet_connection);
        }
    }

    @Override
    public void onHashtagClick(int position) {
        // Id and type are read from the hashtag at the clicked position, which must be inside the
        // list.
        String id = String.valueOf(mPresenter.getPageData().getHashtags().get(position).getId());
        String type = mPresenter.getPageData().getHashtags().get(position).getType();

        ScreenNavigationHelper.goToTagPage(getContext(), String.valueOf(id), type);
    }

    @Override
    public void onSeeAllHashtagsClick() {
        Intent intent = new Intent(getActivity(), AllHashtagsActivity.class);
        intent.putExtra("tag_id", pageId);
        // The tag type is passed as the enum name returned by ViewTypeHelper.getTagType.
        intent.putExtra("tag_type", ViewTypeHelper.getTagType(pageType).name());
        startActivity(intent);
    }

    @Override
    public void onPostClicked(int position) {
        if (InternetConnectionHelper.isConnected(getContext())) {
            Intent intent = new Intent(getContext(), PostActivity.class);
            // The post id comes from the hottest posts list; the origin is always VINER_PROFILE,
            // whatever the page type.
            intent.putExtra(PostFragment.ARG_POST_ID, mPresenter.getPageData().getHottestPosts().get(position).getId());
            intent.putExtra(PostFragment.ARG_POST_ORIGIN, ViewType.OriginPostViewType.VINER_PROFILE.value());
            startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(getContext(), R.string.no_internet_connection);
        }
    }

    @Override
    public void goToTagPage(int position) {
        // Opens the tag attached to the hottest post at this position.
        ScreenNavigationHelper.goToTagPage(
                getContext(),
                String.valueOf(mPresenter.getPageData().getHottestPosts().get(position).getHottestPostsTag().getId()),
                mPresenter.getPageData().getHottestPosts().get(position).getHottestPostsTag().getType()
        );
    }

    @Override
    public void changeFollowState(int layoutPosition) {
        mPresenter.changeFollowState(layoutPosition);
    }

    @Override
    public void onVinerClicked(int position) {
        // The author id is converted with toString, so a null id throws here.
        ScreenNavigationHelper.goToVinerPage(
                getContext(),
                mPresenter.getPageData().getHottestPosts().get(position).getAuthor().getId().toString()
        );
    }

    @Override
    public void onSeeAllPostsClick() {
        if (InternetConnectionHelper.isConnected(getContext())) {
            Intent intent = new Intent(getActivity(), AllPostsActivity.class);
            intent.putExtra("id", mPresenter.getPageData().getId());
            intent.putExtra("type", pageType.value());
            // -1 is the filter value for all posts, unlike onScoreClicked, which derives it from a
            // score.
            intent.putExtra("filter", -1);
            startActivity(intent);
        } else {
            ToastMessageHelper.showShortToast(getContext(), R.string.no_internet_connection);
        }
    }
}
