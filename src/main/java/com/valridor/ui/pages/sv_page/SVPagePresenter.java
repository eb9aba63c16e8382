/*
 * Drives a page screen that shows either a user (viner) profile or one of several tag page kinds,
 * turning API responses into a PageData that the views display. loadData picks a request from
 * pageViewType. The interactors get this object as their listener and report back into the
 * callback methods here, which fill pageData, mTag and hottestPosts and then push them to the
 * inner and outer views. Follow, block, picture-paging and report actions read and change that
 * same shared state. setPageData must run before loadData, and loadData before anything that reads
 * pageData. While registered through subscribe, bus events can trigger a full reload.
 */
package com.valridor.ui.pages.sv_page;

import android.content.Context;
import android.content.Intent;

import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.contact.Reason;
import com.valridor.api.pages.PairedHashtag;
import com.valridor.api.pages.Post;
import com.valridor.api.pages.TagPageResponse;
import com.valridor.api.pages.VinerProfileResponse;
import com.valridor.api.pages.just_pics.JustPic;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.FollowChangedEvent;
import com.valridor.eventbus.RefreshFollowEvent;
import com.valridor.eventbus.RefreshPostAuthorMeta;
import com.valridor.eventbus.ReloadPageEvent;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ViewTypeHelper;
import com.valridor.model.Tag;
import com.valridor.model.general.GeneralTag;
import com.valridor.model.page.HottestPosts;
import com.valridor.model.page.JustThePicture;
import com.valridor.model.page.MapInfo;
import com.valridor.model.page.PageData;
import com.valridor.model.page.PageHeaderInfo;
import com.valridor.model.page.PageInformation;
import com.valridor.model.page.PostsStatistics;
import com.valridor.model.page.TagPosts;
import com.valridor.model.tag.ImproveTag;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.my_profile.block_list.BlockListContract;
import com.valridor.ui.my_profile.block_list.BlockListInteractor;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListContract;
import com.valridor.ui.my_profile.follows_list.viners.FollowsListInteractor;
import com.valridor.ui.my_vine.ReasonsInteractor;
import com.valridor.ui.my_vine.ReportInteractor;
import com.valridor.ui.pages.just_pics.JustPicsContract;
import com.valridor.ui.pages.just_pics.JustPicsInteractor;
import com.valridor.ui.share.ShareActivity;
import com.valridor.ui.share.ShareData;
import com.valridor.ui.write_edit_post.WriteEditPostActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance is the listener for every interactor it creates, so results from all requests
 * arrive in the methods below and change the same pageData.
 */
public class SVPagePresenter implements
        SVPageContract.Interactor.OnVinerFinishedListener,
        SVPageContract.Interactor.OnTagFinishedListener,
        SVPageContract.Interactor.OnFollowChangeListener,
        FollowsListContract.Interactor.OnFollowChangeListener,
        BlockListContract.Interactor.OnBlockChangeListener,
        JustPicsContract.Interactor.OnGetJustPicsListener,
        ReasonsInteractor.OnFinishedListener,
        ReportInteractor.OnFinishedListener {

    /**
     * Receives messages, the page title and the report reasons.
     */
    private SVPageContract.OuterView mOuterView;
    /**
     * Receives the assembled PageData, the fade-in call and picture page updates.
     */
    private SVPageContract.InnerView mInnerView;
    private SVPageContract.Interactor mSVPageInteractor;
    private FollowsListContract.Interactor mFollowInteractor;
    private BlockListContract.Interactor mBlockListInteractor;
    private JustPicsContract.Interactor mJustPicsInteractor;
    private ReasonsInteractor mReasonsInteractor;
    private ReportInteractor mReportInteractor;

    /**
     * Used for strings, toasts and starting activities; the viner and business-tag paths also cast
     * it to SVPageActivity, so it must be that activity there.
     */
    private Context mContext;
    private int pageId;
    /**
     * Set by setPageData, but onTagResponse can overwrite it with TAG_BUSINESS, and later loadData
     * calls then take that branch.
     */
    private ViewType.PageViewType pageViewType;
    /**
     * Replaced with a new object on every loadData, so everything in it, including accumulated
     * pictures, starts over on a reload.
     */
    private PageData pageData;
    /**
     * The same list instance is handed to pageData, so onTagFollowChanged can index it with the
     * adapter position.
     */
    private List<HottestPosts> hottestPosts;
    /**
     * Filled only by onTagResponse; writePost, onShareClicked and getImproveTagData read it.
     */
    private Tag mTag;
    private String mToken;

    public SVPagePresenter(Context context, SVPageContract.OuterView pageOuterView, SVPageContract.InnerView pageInnerView) {
        this.mOuterView = pageOuterView;
        this.mInnerView = pageInnerView;
        this.mContext = context;
        // The stored token is read and encoded once here, so every request from this presenter
        // uses that value for its lifetime.
        mToken = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(mContext, "token", "token"));
        this.mSVPageInteractor = new SVPageInteractor();
        this.mFollowInteractor = new FollowsListInteractor();
        this.mBlockListInteractor = new BlockListInteractor();
        this.mJustPicsInteractor = new JustPicsInteractor();
        mReasonsInteractor = new ReasonsInteractor();
        mReportInteractor = new ReportInteractor();
    }

    /**
     * loadData switches on pageViewType, and a switch on a null enum throws NullPointerException,
     * so this has to be called first.
     */
    public void setPageData(int pageId, ViewType.PageViewType pageViewType) {
        this.pageViewType = pageViewType;
        this.pageId = pageId;
    }

    /**
     * The old pageData is discarded at once, but the views are refreshed only when a response
     * callback builds the new data.
     */
    public void loadData() {
        pageData = new PageData();
        switch (pageViewType) {
            case VINER:
                ((SVPageActivity) mContext).setUpView(R.string.viner_profile_toolbar_title, true);
                loadVinerData(pageId);
                break;
            case REVIEW:
            case TAG_BUSINESS:
            case WIKI:
            case TAG_LINK:
            case HASHTAG:
            case PAIRED_LINK:
            case PAIRED_REVIEW:
                // ViewTypeHelper maps the view type to the Tag.TagType sent with the request; any
                // other view type hits default and requests nothing.
                loadTagData(ViewTypeHelper.getTagType(pageViewType), pageId);
                break;
            default:
                break;
        }
    }

    private void loadTagData(Tag.TagType type, int pageId) {
        mSVPageInteractor.sendTagPageRequest(mToken, type, pageId, this);
        // Records the id that follow, block and report calls later send through pageData.getId().
        pageData.setId(pageId);
    }

    /**
     * Linear scan comparing each constant's toString with the response's type string; returns null
     * when none matches.
     */
    private Tag.TagType getTagType(String e) {
        for (Tag.TagType t : Tag.TagType.values()) {
            if (t.toString().equals(e)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public void onTagResponse(TagPageResponse response) {
        // Kept apart from pageData so writePost, sharing and tag improvement can reuse the tag
        // fields.
        mTag = new Tag();
        mTag.setScoreAvg(response.getTag().getScoreAvg());

        if (getTagType(response.getTag().getType()).equals(Tag.TagType.hashtag)) {
            mTag.setHashtag(response.getTag().getTag());
        }

        mTag.setTag(response.getTag().getTag());
        mTag.setImage(response.getTag().getImage());
        mTag.setFollowed(response.getTag().getFollowed());
        mTag.setId(response.getTag().getId().longValue());
        mTag.setType(getTagType(response.getTag().getType()));
        mTag.setLinkType(response.getTag().getLinkType());

        // The unique name is copied only when non-empty, while the header below formats it with
        // the prefix in every case.
        if (response.getTag().getUniqueName() != null && !response.getTag().getUniqueName().equals("")) {
            mTag.setUniqueName(response.getTag().getUniqueName());
        }

        mTag.setGreyed(response.getTag().isGreyed());

        // Header Info
        PageHeaderInfo headerInfo = new PageHeaderInfo();

        headerInfo.setTagId(response.getTag().getId().longValue());
        headerInfo.setType(response.getTag().getType());
        headerInfo.setName(response.getTag().getTag());
        headerInfo.setUniqueName(mContext.getString(R.string.uniquename_prefix, response.getTag().getUniqueName()));
        headerInfo.setFollowed(response.getTag().getIsFollowed());

        // scoreAvg arrives as a string and is parsed to a float; hashtag pages carry no score
        // here, nor the rating block further down.
        if (pageViewType != ViewType.PageViewType.HASHTAG) {
            headerInfo.setScore(Float.parseFloat(response.getTag().getScoreAvg()));
        }
        // The parent tag id comes from the link tag id for paired links and from the review tag id
        // for paired reviews.
        if (pageViewType == ViewType.PageViewType.PAIRED_LINK) {
            headerInfo.setParentTagId(response.getTag().getLinkTagId());
        }
        if (pageViewType == ViewType.PageViewType.PAIRED_REVIEW) {
            headerInfo.setParentTagId(response.getTag().getReviewTagId());
        }

        headerInfo.setFollowers(String.valueOf(response.getTag().getFollowers()));
        headerInfo.setPosts(String.valueOf(response.getTag().getPosts()));
        headerInfo.setImage(response.getTag().getImage());
        headerInfo.setType(response.getTag().getType());

        headerInfo.setTagLink(response.getTag().getLink());

        // Link preview fields are optional and set only when the preview object exists.
        if (response.getTag().getLinkPreview() != null) {
            headerInfo.setDomainLink(response.getTag().getLinkPreview().getHost());
            headerInfo.setLinkPreviewImage(response.getTag().getLinkPreview().getImage());
            headerInfo.setPageTitle(response.getTag().getLinkPreview().getTitle());
        }

        PageInformation information = new PageInformation(response.getTag().getDescription());

        // isBusinessTag is a nullable Boolean: null skips this block, false sets only the details
        // and flag, and true also switches pageViewType to TAG_BUSINESS, which changes the rating,
        // picture and title steps that follow.
        if (response.getTag().getIsBusinessTag() != null) {
            headerInfo.setDetails(response.getTag().getLocation());
            headerInfo.setBusinessPage(response.getTag().getIsBusinessTag());

            if (response.getTag().getIsBusinessTag()) {
                pageViewType = ViewType.PageViewType.TAG_BUSINESS;
                information.setPhone(response.getTag().getPhone());
                information.setWebsite(response.getTag().getWebsite());
                MapInfo mapInfo = new MapInfo();
                mapInfo.setLocation(response.getTag().getLocation());
                mapInfo.setLatitude(response.getTag().getLatitude());
                mapInfo.setLongitude(response.getTag().getLongitude());
                pageData.setMapInfo(mapInfo);
                ((SVPageActivity)mContext).setUpView(R.string.tag_page_title, true);
            }
        }

        hottestPosts = new ArrayList<>();

        List<GeneralTag> generalTags;

        // Unlike the viner path, this loop reads the posts list and each post's primary tag
        // without null checks.
        for (Post post : response.getPosts()) {
            GeneralTag tag = new GeneralTag();
            tag.setFollowed(post.getPrimaryTag().getIsFollowed());
            tag.setAuthorScore(post.getPrimaryTag().getAuthorScore());
            tag.setId(post.getPrimaryTag().getId());
            tag.setTag(post.getPrimaryTag().getTag());
            tag.setType(post.getPrimaryTag().getType());
            tag.setGreyed(post.getPrimaryTag().isGreyed());

            // Uses the seven-argument constructor, which also carries the anonymous flag and
            // whether the current user wrote the post.
            hottestPosts.add(new HottestPosts(
                    tag,
                    post.getAuthor(),
                    DateFormatHelper.getSuffixedDate(post.getDatetime().longValue()),
                    post.getDescription(),
                    post.getId().intValue(),
                    post.getAnonymous().booleanValue(),
                    post.getAreYouPostAuthor().booleanValue()));
        }

        TagPosts tagPosts;

        // Builds six rating buckets in the order 5, 4, 3, 2, 1, then 0 for the NR count; for
        // example S5=3, S1=1, NR=2 with the rest 0 gives (5,3),(4,0),(3,0),(2,0),(1,1),(0,2).
        if (pageViewType != ViewType.PageViewType.HASHTAG) {
            tagPosts = new TagPosts();
            List<PostsStatistics> postStats = new ArrayList<>();
            postStats.add(new PostsStatistics(5, response.getRatings().getS5().intValue()));
            postStats.add(new PostsStatistics(4, response.getRatings().getS4().intValue()));
            postStats.add(new PostsStatistics(3, response.getRatings().getS3().intValue()));
            postStats.add(new PostsStatistics(2, response.getRatings().getS2().intValue()));
            postStats.add(new PostsStatistics(1, response.getRatings().getS1().intValue()));
            postStats.add(new PostsStatistics(0, response.getRatings().getNR().intValue()));
            tagPosts.setPostsStats(postStats);
            tagPosts.setAvgScore(Float.parseFloat(response.getTag().getScoreAvg()));
            tagPosts.setPostsNum(response.getTag().getScoreAvgPosts());

            // Zero influence is optional and set only when the response has it.
            if (response.getRatings().getZeroInfluence() != null) {
                tagPosts.setZeroInfluence(response.getRatings().getZeroInfluence());
            }

            // A null paired-hashtag list yields an empty list rather than null.
            generalTags = new ArrayList<>();
            if (response.getPairedHashtags() != null) {
                for (PairedHashtag pairedHashtag : response.getPairedHashtags()) {
                    GeneralTag tag = new GeneralTag(pairedHashtag.getId().intValue(), pairedHashtag.getType());
                    tag.setTag(pairedHashtag.getTag());
                    tag.setVines(pairedHashtag.getVines());
                    tag.setScoreAvg(pairedHashtag.getScoreAvg());
                    generalTags.add(tag);
                }
            }

            pageData.setPostStats(tagPosts);
            pageData.setHashtags(generalTags);
        }

        // Pictures are requested, starting at page 1, for every tag kind except the two link
        // kinds; the result arrives later in onGetJustPics.
        if (pageViewType != ViewType.PageViewType.TAG_LINK && pageViewType != ViewType.PageViewType.PAIRED_LINK) {
            getJustThePics(1, response.getTag().getId(), response.getTag().getType());
        }

        // Stores pageViewType after any switch to TAG_BUSINESS above.
        pageData.setType(pageViewType);
        pageData.setPageHeaderInfo(headerInfo);
        pageData.setPageInformation(information);
        pageData.setHottestPosts(hottestPosts);

        // The adapter data is set before the fade-in so the fragment appears already filled.
        mInnerView.setPageAdapter(pageData);

        mInnerView.fadeInFragment();

        mOuterView.setTitlePage(pageViewType);
    }

    public void loadVinerData(int vinerId) {
        // The id is stored after the request is sent; block, follow and report use it.
        mSVPageInteractor.sendVinerProfileRequest(vinerId, mToken, this);
        pageData.setId(vinerId);
    }

    public void writePost() {
        Intent intent = new Intent(mContext, WriteEditPostActivity.class);
        // The Serializable cast succeeds only if Tag implements Serializable at runtime.
        intent.putExtra("TagId", (Serializable) mTag);
        mContext.startActivity(intent);
    }

    @Override
    public void onVinerResponse(VinerProfileResponse response) {
        // Header Info
        PageHeaderInfo headerInfo = new PageHeaderInfo();

        headerInfo.setName(response.getViner().getFirstName() + " " + response.getViner().getSurname());
        headerInfo.setUniqueName(mContext.getString(R.string.uniquename_prefix, response.getViner().getUsername()));

        // These ternaries pass null through unchanged, so a missing canBeFollowed, blocked or
        // followed flag stays null, which blockViner and changeFollowUserState treat as not
        // loaded; only isViner falls back to false.
        headerInfo.setCanBeFollowed(response.getViner().getCanBeFollowed() != null ? response.getViner().getCanBeFollowed() : null);
        headerInfo.setBlocked(response.getViner().getBlocked() != null ? response.getViner().getBlocked() : null);
        headerInfo.setIsViner(response.getViner().getIsViner() != null ? response.getViner().getIsViner() : false);
        headerInfo.setFollowed(response.getViner().getIsFollowed() != null ? response.getViner().getIsFollowed() : null);
        // The counts are turned into strings with toString, so they must be present in the
        // response.
        headerInfo.setFollowers(response.getViner().getFollowers().toString());
        headerInfo.setFollowing(response.getViner().getFollowing().toString());
        headerInfo.setPosts(response.getViner().getPosts().toString());
        headerInfo.setSubscribtions(response.getViner().getSubscriptions().toString());

        headerInfo.setAreYouBlocked(response.getViner().areYouBlocked());
        headerInfo.setBlockedPostsByPrivacy(response.getViner().getBlockedPostsByPrivacy());

        String town;

        // The details line is "gender, age | city, country", or "gender, age | country" without a
        // city; for example "male, 25 | Town, Land".
        if (response.getViner().getCity() != null) {
            town = String.format("%s, %s | %s, %s", response.getViner().getGender(), response.getViner().getAge(),
                    response.getViner().getCity(), response.getViner().getCountry());
        } else {
            town = String.format("%s, %s | %s", response.getViner().getGender(), response.getViner().getAge(),
                    response.getViner().getCountry());
        }

        headerInfo.setDetails(town);

        if (response.getViner().getProfileImage() != null) {
            headerInfo.setImage(response.getViner().getProfileImage());
        }

        PageInformation information = new PageInformation(response.getViner().getStory());

        hottestPosts = new ArrayList<>();

        // Posts may be null here, giving an empty list, and a post without a primary tag gets a
        // null tag.
        if (response.getPosts() != null) {
            for (Post post : response.getPosts()) {
                GeneralTag tag = null;
                if (post.getPrimaryTag() != null) {
                    tag = new GeneralTag();
                    tag.setFollowed(post.getPrimaryTag().getIsFollowed());
                    tag.setAuthorScore(post.getPrimaryTag().getAuthorScore());
                    tag.setId(post.getPrimaryTag().getId());
                    tag.setTag(post.getPrimaryTag().getTag());
                    tag.setType(post.getPrimaryTag().getType());
                }

                hottestPosts.add(new HottestPosts(
                        tag,
                        post.getAuthor(),
                        DateFormatHelper.getSuffixedDate(post.getDatetime().longValue()),
                        post.getDescription(),
                        post.getId().intValue()));
            }
        }

        pageData.setPageHeaderInfo(headerInfo);
        pageData.setPageInformation(information);
        pageData.setHottestPosts(hottestPosts);
        // The stored type is always VINER, but the title below uses the pageViewType field.
        pageData.setType(ViewType.PageViewType.VINER);

        mInnerView.setPageAdapter(pageData);

        mInnerView.fadeInFragment();

        mOuterView.setTitlePage(pageViewType);
    }

    /**
     * Several listener interfaces route their failures here with a string resource id.
     */
    @Override
    public void onFailure(int stringId) {
        mOuterView.showMessage(stringId);
    }

    @Override
    public void onReportResponse() {
        mOuterView.showMessage(mContext.getString(R.string.reported_message));
    }

    /**
     * Only the first error's message is shown, and nothing is shown when the error list is null.
     */
    @Override
    public void onError(APIErrorList apiErrors) {
        if (apiErrors.getError() != null) {
            mOuterView.showMessage(apiErrors.getError().get(0).getMessage());
        }
    }

    private void getJustThePics(int page, int tagId, String type) {
        mJustPicsInteractor.getJustPics(mToken, tagId, type, page, this);
    }

    /**
     * The tag id is a Long and is converted through its string form to an int, so 42L becomes "42"
     * and then 42; this needs a header from onTagResponse.
     */
    public void loadMorePics(int page) {
        getJustThePics(page, Integer.parseInt(String.valueOf(pageData.getPageHeaderInfo().getTagId())), pageData.getPageHeaderInfo().getType());
    }

    /**
     * Keeps the pictures already loaded and appends the new page, so paging grows one list; pages
     * is the total passed on to the view.
     */
    @Override
    public void onGetJustPics(ArrayList<JustPic> justPics, int pages) {
        ArrayList<JustThePicture> justThePictures = new ArrayList<>();
        if (pageData.getJustThePics() != null){
            justThePictures.addAll(pageData.getJustThePics());
        }

        for (JustPic jp : justPics) {
            JustThePicture jtp = new JustThePicture();
            jtp.setId(jp.getId());
            jtp.setDatetime(jp.getDatetime());
            jtp.setMedia(jp.getMedia());
            jtp.setAuthor(jp.getAuthor());
            jtp.setAnonymous(jp.isAnonymous());
            justThePictures.add(jtp);
        }

        // The view and pageData both end up with the same merged list.
        mInnerView.updatePics(pages, justThePictures);

        pageData.setJustThePics(justThePictures);
    }

    /**
     * A missing header or blocked flag means the profile did not load, so a connection toast is
     * shown instead of a request.
     */
    public void blockViner() {
        if (pageData.getPageHeaderInfo() == null || pageData.getPageHeaderInfo().getBlocked() == null) {
            ToastMessageHelper.showShortToast(mContext, R.string.check_your_internet_connection);
            return;
        }

        // Sends the opposite of the current blocked flag, so each call toggles the block.
        mBlockListInteractor.block(mToken, pageData.getId(), !pageData.getPageHeaderInfo().getBlocked(), this);
    }

    @Override
    public void onBlockChanged(boolean isBlock, int userId) {
        // Broadcasts the new block state for the user before updating the local flag and showing a
        // toast.
        BusManager.get().post(new RefreshPostAuthorMeta(isBlock, userId));
        pageData.getPageHeaderInfo().setBlocked(isBlock);
        int messageId = isBlock ? R.string.comments_viner_blocked : R.string.comments_viner_unblocked;
        ToastMessageHelper.showShortToast(mContext, messageId);
    }

    /**
     * Returns silently when data is missing, or when the user cannot be followed and is not
     * followed now; unfollowing is still allowed when canBeFollowed is false.
     */
    void changeFollowUserState() {
        if (pageData.getPageHeaderInfo() == null || pageData.getPageHeaderInfo().getCanBeFollowed() == null
                || pageData.getPageHeaderInfo().isFollowed() == null ||
                (!pageData.getPageHeaderInfo().getCanBeFollowed() && !pageData.getPageHeaderInfo().isFollowed())) {
            return;
        }
        // Sends the current followed state with position -1, meaning the profile header rather
        // than a list row.
        mFollowInteractor.changeFollowUserState(mToken, pageData.getPageHeaderInfo().isFollowed(),
                pageData.getId(), -1, this);
    }

    /**
     * Picks the reason-list key from the report type, defaulting to "report"; the reasons come
     * back through onResponseReasonsList.
     */
    public void getReasonList(int functionality, ViewType.ReportType reportType) {
        String key = "report";
        if (reportType == ViewType.ReportType.REPORT_POST) key = "report-post";
        else if (reportType == ViewType.ReportType.REPORT_VINER) key = "report-viner";
        else if (reportType == ViewType.ReportType.REPORT_COMMENT) key = "report-comment";
        mReasonsInteractor.getReasonsList(key, mToken, this);
    }

    public void report(ViewType.ReportType reportType, int reasonId, String otherText, String email) {
        // The target id is the page's own id, which a viner page and a tag page both hold.
        mReportInteractor.sendReport(mToken, pageData.getId(), reportType.value(), reasonId, otherText, email, this);
    }

    /**
     * Adjusts the follower count from the state before the toggle; for example "10" while followed
     * becomes "9", and "10" while not followed becomes "11".
     */
    @Override
    public void onFollowChanged(int atPosition) {
        String f = pageData.getPageHeaderInfo().getFollowers();
        boolean isFollowed = pageData.getPageHeaderInfo().isFollowed();

        pageData.getPageHeaderInfo().setFollowers(isFollowed ? String.valueOf(Integer.parseInt(f) - 1) : String.valueOf(Integer.parseInt(f) + 1));
        pageData.getPageHeaderInfo().setFollowed(!isFollowed);

        // The result goes to the default EventBus, and the new follow state goes to the BusManager
        // bus.
        EventBus.getDefault().post(new FollowChangedEvent.FollowViner(true));
        BusManager.get().post(new RefreshFollowEvent(ViewType.PageViewType.VINER, pageData.getId(), !isFollowed));
    }

    @Override
    public void onFollowFailure(int atPosition, int stringId) {
        // Posts a failed follow result before showing the message.
        EventBus.getDefault().post(new FollowChangedEvent.FollowViner(false));
        onFailure(stringId);
    }

    @Override
    public void onFollowError(int atPosition, APIErrorList apiErrors) {
        EventBus.getDefault().post(new FollowChangedEvent.FollowViner(false));
        onError(apiErrors);
    }

    /**
     * Position -1 means the header; this needs a tag id, which the viner path never sets, so a
     * viner page sends nothing here.
     */
    public void changeFollowState(int layoutPosition) {
        if (layoutPosition == -1) { // header public page
            GeneralTag generalTag = new GeneralTag();
            if (pageData.getPageHeaderInfo() != null && pageData.getPageHeaderInfo().getTagId() != null) {
                generalTag.setId(pageData.getPageHeaderInfo().getTagId().intValue());
                generalTag.setFollowed(pageData.getPageHeaderInfo().isFollowed());
                generalTag.setType(ViewTypeHelper.getTagType(pageData.getType()).toString());

                mSVPageInteractor.changeFollowTagState(mToken, generalTag, layoutPosition, this);
            }
        } else { // hottestPosts list
            if (pageData.getHottestPosts() != null) {
                // Any other position picks the primary tag of that hottest post.
                mSVPageInteractor.changeFollowTagState(mToken, pageData.getHottestPosts().get(layoutPosition).getHottestPostsTag(), layoutPosition, this);
            }
        }
    }

    @Override
    public void onTagFollowChanged(int atPosition) {
        // Flips the header's followed flag and broadcasts the new value with the tag's view type
        // and id.
        if (atPosition == -1) { // header public page
            pageData.getPageHeaderInfo().setFollowed(!pageData.getPageHeaderInfo().getFollowed());
            BusManager.get().post(new RefreshFollowEvent(ViewTypeHelper.getViewType(pageData.getPageHeaderInfo().getType()), pageData.getPageHeaderInfo().getTagId().intValue(), pageData.getPageHeaderInfo().getFollowed().booleanValue()));
        } else { // hottestPosts list
            // Flips the row's tag state in the shared hottestPosts list, then broadcasts the
            // flipped value.
            hottestPosts.get(atPosition).getHottestPostsTag().setFollowed(!hottestPosts.get(atPosition).getHottestPostsTag().getFollowed().booleanValue());
            BusManager.get().post(new RefreshFollowEvent(ViewTypeHelper.getViewType(hottestPosts.get(atPosition).getHottestPostsTag().getType()),
                    hottestPosts.get(atPosition).getHottestPostsTag().getId(), hottestPosts.get(atPosition).getHottestPostsTag().getFollowed().booleanValue()));
        }

        // Reports success with the position on the default EventBus in both cases.
        EventBus.getDefault().post(new FollowChangedEvent.FollowTag(true, atPosition));
    }

    @Subscribe
    public void onEvent(RefreshFollowEvent event) {
        // Delivered only while registered through subscribe.
        refreshMyfeed(event.type, event.id, event.follow);
    }

    @Subscribe
    public void onEvent(ReloadPageEvent event) {
        loadData();
    }

    /**
     * The follow flags are updated in the current list before loadData swaps in a new, empty
     * PageData and requests fresh data.
     */
    private void refreshMyfeed(ViewType.PageViewType type, int id, boolean isFollowed) {
        ViewTypeHelper.refreshGTagListFollow(pageData.getHottestPosts(), type, id, isFollowed);
        loadData();
    }

    @Override
    public void onTagFollowFailure(int stringId, int atPosition) {
        // Posts a failed result with the position before showing the message.
        EventBus.getDefault().post(new FollowChangedEvent.FollowTag(false, atPosition));
        onFailure(stringId);
    }

    @Override
    public void onTagFollowError(APIErrorList apiErrors, int atPosition) {
        EventBus.getDefault().post(new FollowChangedEvent.FollowTag(false, atPosition));
        onError(apiErrors);
    }

    /**
     * Returns false unless the header and its blocked flag are both present.
     */
    boolean isVinerBlocked() {
        return pageData != null && pageData.getPageHeaderInfo() != null && pageData.getPageHeaderInfo().getBlocked() != null ?
                pageData.getPageHeaderInfo().getBlocked() : false;
    }

    PageData getPageData() {
        return pageData;
    }

    /**
     * Needs mTag and pageInformation from a tag response; null description, phone or website
     * become empty strings.
     */
    ImproveTag getImproveTagData() {
        ImproveTag tagData = new ImproveTag();

        tagData.setId(mTag.getId().toString());
        // name() gives the enum constant's declared name, whatever its toString returns.
        tagData.setType(mTag.getType().name());
        tagData.setName(mTag.getTag());
        tagData.setDescription(pageData.getPageInformation().getInfo() == null ?
                "" : pageData.getPageInformation().getInfo());
        tagData.setPhoneNumber(pageData.getPageInformation().getPhone() == null ?
                "" : pageData.getPageInformation().getPhone());
        tagData.setWebsite(pageData.getPageInformation().getWebsite() == null ?
                "" : pageData.getPageInformation().getWebsite());

        return tagData;
    }

    @Override
    public void onGetFailure(int stringId) {
        // Picture-request failures use the same message path as page requests.
        onFailure(stringId);
    }

    @Override
    public void onGetError(APIErrorList apiErrors) {
        onError(apiErrors);
    }

    public void subscribe() {
        BusManager.get().register(this);
    }

    public void unsubscribe() {
        BusManager.get().unregister(this);
    }

    @Override
    public void onResponseReasonsList(List<Reason> response) {
        // The list goes straight to the outer view for the report dialog.
        mOuterView.setReportReasons(response);
    }

    @Override
    public void onErrorReasonsList(APIErrorList apiErrors) {
        onError(apiErrors);
    }

    @Override
    public void onFailureReasonsList() {
        // No message id comes with this failure, so a generic one is shown.
        onFailure(R.string.something_went_wrong);
    }

    public void setTitlePage() {
        mOuterView.setTitlePage(pageViewType);
    }

    public void onShareClicked() {
        // Shares the current tag through ShareData with the TAG share type; mTag is set only after
        // a tag response.
        Intent shareIntent = new Intent(mContext, ShareActivity.class);
        ShareData shareData = new ShareData();
        shareData.setTag(mTag);
        shareIntent.putExtra("model_arg", shareData);
        shareIntent.putExtra("model_type", ViewType.ShareType.TAG);
        mContext.startActivity(shareIntent);
    }
}
