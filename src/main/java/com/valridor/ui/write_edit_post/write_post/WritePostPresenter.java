/*
 * Presenter for the write-post screen: it turns a PostModel into multipart request parts and hands
 * them, with the encoded token, to the interactor, which reports back through the listener methods
 * implemented here. sendPost is reached directly or through sendFacebookPost, whose share-dialog
 * success stores nothing new but resubmits the post kept in the post field. checkLink keeps the
 * checked SourceContent in the link field until onTagsResponse turns its final URL into two link
 * tags and clears it. Because sendPost finishes the activity right after queuing the request, the
 * post failure callbacks check whether the activity is gone and route messages over the event bus
 * instead.
 */
package com.valridor.ui.write_edit_post.write_post;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.leocardz.link.preview.library.SourceContent;
import com.valridor.R;
import com.valridor.api.APIErrorList;
import com.valridor.api.posts.write_post.AnonymousResponse;
import com.valridor.api.posts.write_post.WritePostResponse;
import com.valridor.api.tags.TagsResponse;
import com.valridor.eventbus.BackToNewsfeedEvent;
import com.valridor.eventbus.BusManager;
import com.valridor.eventbus.PostResponseMessageEvent;
import com.valridor.eventbus.ReloadEvent;
import com.valridor.eventbus.ReloadPageEvent;
import com.valridor.helpers.InternetConnectionHelper;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TemporaryImageRemover;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.TooltipHelper;
import com.valridor.model.Tag;
import com.valridor.model.Viner;
import com.valridor.ui.signing.CustomTextWatcher;
import com.valridor.ui.write_edit_post.model.PostModel;
import com.valridor.ui.write_edit_post.model.PostTag;
import com.tooltip.Tooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WritePostPresenter implements WritePostContract.Presenter, WritePostContract.Interactor.OnGetTagsListener, WritePostContract.Interactor.OnPostPostListener, WritePostContract.Interactor.OnCheckAnonymousListener,
        FacebookCallback<Sharer.Result> {

    private Context mContext;
    private WritePostContract.View mView;
    private WritePostContract.Interactor mInteractor;

    /**
     * Encoded once in the constructor and passed to every interactor call, so a token changed
     * later in shared preferences is not picked up by this presenter.
     */
    private String encodedToken;

    /**
     * Built in initializeCallbacks and handed out by the two getters, one for the tag list and one
     * for the tagged-people list.
     */
    private AddItemListAdapter.ClickCallback addTagCallback;
    private AddItemListAdapter.ClickCallback tagPeopleCallback;

    /**
     * Shared by every ShareDialog this presenter creates; share results reach onSuccess, onCancel
     * or onError only if the host forwards activity results into it.
     */
    private CallbackManager callbackManager;

    /**
     * Set by sendFacebookPost so onSuccess can submit the same post after a successful share;
     * while it is null, onSuccess sends nothing.
     */
    private PostModel post;

    /**
     * Pending link from checkLink, read and then cleared by onTagsResponse.
     */
    private SourceContent link;

    public WritePostPresenter(Context context, WritePostContract.View view) {
        mContext = context;
        mView = view;
        mInteractor = new WritePostInteractor();

        String token = SharedPrefHelper.getSharedPref(mContext, "token", "token");
        encodedToken = SecurityHelper.encodeToken(token);

        // The SDK is initialized before the CallbackManager is created and before any ShareDialog
        // is built in sendFacebookPost.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        initializeCallbacks();
    }

    @Override
    public Tooltip setTextTooltip(final TextInputEditText textInputEditText, final TextView mCounterTV, final int helpTextId, final int fieldLengthId) {
        // The tooltip is only created and returned here; showing or dismissing it is left to the
        // caller, while this method wires the character counter.
        Tooltip finalTooltip = TooltipHelper.createToolTipDialogBoxCounter(textInputEditText, helpTextId, 80, mContext);

        // The counter starts at the full limit from the integer resource, as if the field were
        // empty.
        mCounterTV.setText(String.valueOf(mContext.getResources().getInteger(fieldLengthId)));

        textInputEditText.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining equals limit minus current length, e.g. a limit of 200 with 35
                // characters typed shows 165; recomputed on every change, so pasted or deleted
                // text is covered too.
                int charactersLeft = mContext.getResources().getInteger(fieldLengthId) - textInputEditText.length();
                mCounterTV.setText(String.valueOf(charactersLeft));
            }
        });

        return finalTooltip;
    }

    @Override
    public void sendFacebookPost(PostModel post, Activity activity) {
        // A new dialog per call, but each one registers the same callbackManager with this
        // presenter as its callback.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, this);

        this.post = post;

        // If the dialog cannot show link content, nothing is shown and no callback fires, so the
        // post is not sent through this path.
        if(ShareDialog.canShow(ShareLinkContent.class)) {

            // The first tag flagged primary becomes the hashtag; it stays null when no tag is
            // primary.
            String primaryTag = null;
            for (Tag tag : post.getTagList()) {
                if (tag.isPrimaryTag()) {
                    primaryTag = tag.getTag();
                    break;
                }
            }
            // Media wins over a URL: a post with both shares only the photo, with the post text as
            // its caption.
            if(post.getMediaPath() != null) {
                Uri uri = Uri.parse(post.getMediaPath());
                // decodeFile reads only the path part of the parsed URI.
                Bitmap image = BitmapFactory.decodeFile(uri.getPath());
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(image)
                        .setCaption(post.getPostContent())
                        .build();

                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag(primaryTag).build())
                        .build();

                shareDialog.show(content);
            } else if(post.getUrlPath() != null) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(post.getPostContent())
                        .setContentDescription(post.getPostExtraContent())
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag(primaryTag).build())
                        .setContentUrl(Uri.parse(post.getUrlPath()))
                        .build();

                shareDialog.show(content);
            } else {
                // Posts with neither media nor a URL share the app's own link from resources, so
                // the link content still has a URL.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(post.getPostContent())
                        .setContentDescription(post.getPostExtraContent())
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag(primaryTag).build())
                        .setContentUrl(Uri.parse(mContext.getString(R.string.valridor_facebook_link)))
                        .build();

                shareDialog.show(content);
            }
        }
    }

    @Override
    public CallbackManager getFacebookCallback() {
        // The host passes its activity results to this manager so the share callbacks below can
        // fire.
        return callbackManager;
    }

    @Override
    public void sendPost(PostModel post) {

        RequestBody requestFile;
        MultipartBody.Part body = null;

        String imagePath = post.getMediaPath();
        // Null and empty both mean no media; body then stays null and the request carries no media
        // part.
        if(imagePath != null && !imagePath.equals("")) {
            Uri uri = Uri.parse(imagePath.substring(7, imagePath.length()));
            File file = new File(uri.getPath());
            // This check runs before file.exists(), and a missing file also returns false here, so
            // the toast shows and nothing is sent.
            if(!isFileSizeAccpetedByAPI(file)) {
                Toast.makeText(mContext, "File is too big", Toast.LENGTH_SHORT).show();
                return;
            }

            if(file.exists()) {
                requestFile = RequestBody.create(MediaType.parse("image/*"), file);

                // MultipartBody.Part is used to send also the actual file name
                body = MultipartBody.Part.createFormData("media", file.getName(), requestFile);
            }
        }

        // Each Tag is converted to a PostTag, and the resulting list is serialized to JSON below.
        List<PostTag> newTags = new ArrayList<>();
        for(Tag tag : post.getTagList()) {
            newTags.add(new PostTag(tag));
        }

        // Tagged people are sent as a JSON array of ids only, e.g. [12,34].
        String people = new Gson().toJson(getVinersIdList(post.getTaggedPeopleList()));
        String tags = new Gson().toJson(newTags);

        RequestBody description = RequestBody.create(
                MediaType.parse("text/plain"), post.getPostContent());
        // Optional parts are null when the model field is absent; sharedItemId treats 0 as absent.
        RequestBody descriptionMore = post.getPostExtraContent() == null ? null : RequestBody.create(
                MediaType.parse("text/plain"), post.getPostExtraContent());
        RequestBody sharedItemId = post.getSharedItemId() == 0 ? null : RequestBody.create(
                MediaType.parse("text/plain"), String.valueOf(post.getSharedItemId()));
        RequestBody shareType = post.getShareType() == null ? null : RequestBody.create(
                MediaType.parse("text/plain"), post.getShareType());
        RequestBody link = post.getUrlPath() == null ? null : RequestBody.create(
                MediaType.parse("text/plain"), post.getUrlPath());
        // The anonymous flag travels as the text "1" or "0".
        RequestBody isAnonymous = RequestBody.create(
                MediaType.parse("text/plain"), String.valueOf((post.isAnonymous()) ? 1 : 0));

        RequestBody category = post.getCategoryID() == null ? null : RequestBody.create(
                MediaType.parse("text/plain"), post.getCategoryID());
        RequestBody channel = post.getChannelID() == null ? null : RequestBody.create(
                MediaType.parse("text/plain"), post.getChannelID());

        RequestBody taggedPeople = RequestBody.create(
                MediaType.parse("text/plain"), people);
        RequestBody postTags = RequestBody.create(
                MediaType.parse("text/plain"), tags);

        Log.i("PostUpload", post.toString());
        // Connectivity is checked before queuing; when offline, the activity stays open and the
        // next button is re-enabled so the user can retry.
        if(InternetConnectionHelper.isConnected(mContext)) {
            mView.showMessage(R.string.post_added_started_info, false);
            mInteractor.sendPost(encodedToken, description, descriptionMore, sharedItemId, shareType, link, isAnonymous,
                    body, category, channel, taggedPeople, postTags, this);
            // The activity finishes as soon as the request is queued, without waiting for the
            // response, so the post listener methods below may run after the view is destroyed.
            mView.finishActivity();
        } else {
            mView.showMessage(R.string.check_your_internet_connection, false);
            mView.enableNextButton(true);
        }

    }

    /**
     * Limit is in kilobytes: bytes divided by 1024 must be at most 10000, e.g. 10,240,000 bytes
     * gives 10000 KB and passes, while 10,241,024 bytes gives 10001 and fails; a file that does
     * not exist also returns false.
     */
    boolean isFileSizeAccpetedByAPI(File file) {
        boolean canUpload = false;
        if (file.exists()) {
            long size = getFolderSize(file);
            long Filesize = size / 1024;
            Log.d("", "isFileSizeAccpetedByAPI: " + Filesize);
            if (Filesize <= 10000) { // 10MB
                canUpload = true;
            }
        }
        return canUpload;
    }

    /**
     * For a directory, recursively sums the byte lengths of everything inside; a plain file
     * returns its own length.
     */
    public long getFolderSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                size += getFolderSize(file);
            }
        } else {
            size = f.length();
        }
        return size;
    }

    /**
     * Maps tagged users to their ids in list order; duplicate users give duplicate ids.
     */
    private List<Long> getVinersIdList(List<Viner> vinerList) {
        List<Long> idList = new ArrayList<>();

        for(Viner viner : vinerList) {
            idList.add(viner.getId());
        }
        return idList;
    }

    @Override
    public void checkLink(SourceContent sourceContent) {

        String domainLink = sourceContent.getCannonicalUrl();
        if (!domainLink.startsWith("www.")) {
            domainLink = "www." + domainLink;
        }

        // Stored before the request so onTagsResponse can build tags from this link; a second
        // checkLink before the response replaces it.
        link = sourceContent;

        // Only the final URL is sent; the response handler builds its tags from the stored link,
        // not from the response body.
        mInteractor.checkLink(encodedToken, sourceContent.getFinalUrl(), this);
    }

    @Override
    public void onTagsResponse(TagsResponse response) {
        // An earlier response already built the tags for the most recently checked link.
        if (link == null) {
            return;
        }
        List<Tag> tags = new ArrayList<>();

        String domainLink;
        String realLink;
        // Strips the scheme from both copies; domainLink is then cut down to the host, while
        // realLink keeps the path.
        if (link.getFinalUrl().startsWith("https://")) {
            domainLink = link.getFinalUrl().substring("https://".length());
            realLink = link.getFinalUrl().substring("https://".length());
        } else if(link.getFinalUrl().startsWith("http://")) {
            domainLink = link.getFinalUrl().substring("http://".length());
            realLink = link.getFinalUrl().substring("http://".length());
        } else {
            domainLink = link.getFinalUrl();
            realLink = link.getFinalUrl();
        }

        if(domainLink.contains("/")) {
            domainLink = domainLink.substring(0, domainLink.indexOf("/"));
        }
        if(domainLink.startsWith("m.")) {
            domainLink = domainLink.substring("m.".length());
            realLink = realLink.substring("m.".length());
        }
        if(domainLink.startsWith("www.")) {
            domainLink = domainLink.substring("www.".length());
            realLink = realLink.substring("www.".length());
        }

        Tag domainTag = new Tag();
        domainTag.setType(Tag.TagType.linktag);
        domainTag.setId(-1L);
        domainTag.setTag(domainLink);
        if (domainLink.endsWith("/"))
            domainTag.setLink(domainLink);
        else domainTag.setLink(domainLink + "/");
        domainTag.setLinkType("domain");
        domainTag.setScoreAvg("0.0");

        Tag linkTag = new Tag();
        linkTag.setType(Tag.TagType.linktag);
        linkTag.setId(-1L);
        linkTag.setTag(domainLink + " Link");
        linkTag.setLink(realLink);
        linkTag.setLinkType("link");
        linkTag.setScoreAvg("0.0");

        // Added domain first and reversed below, so the view receives the link tag first and the
        // domain tag second.
        tags.add(domainTag);
        tags.add(linkTag);

        //Reverse tags order
        tags = Lists.reverse(tags);

        // Cleared before handing the tags to the view, so each checkLink call yields at most one
        // pair of tags.
        link = null;
        mView.addLinktags(tags);
    }

    @Override
    public void checkAnonymous() {
        mInteractor.checkAnonymous(encodedToken, this);
    }

    /**
     * Runs once from the constructor, so the two getters return these same instances for the
     * presenter's whole life.
     */
    private void initializeCallbacks() {
        addTagCallback = new AddItemListAdapter.ClickCallback() {
            @Override
            public void deleteClicked(int id) {
                mView.removeItemFromAddTag(id);
            }

            @Override
            public void itemSelected(int id, boolean selected) {
                mView.tagSelected(id, selected);
            }

            @Override
            public void addItem() {
                mView.addTag();
            }
        };

        // The people list ignores selection; only delete and add reach the view.
        tagPeopleCallback = new AddItemListAdapter.ClickCallback() {
            @Override
            public void deleteClicked(int id) {
                mView.removeItemFromTagPeople(id);
            }

            @Override
            public void itemSelected(int id, boolean selected) {

            }

            @Override
            public void addItem() {
                mView.tagPeople();
            }
        };
    }

    @Override
    public AddItemListAdapter.ClickCallback getAddTagClickCallback() {
        return addTagCallback;
    }

    @Override
    public AddItemListAdapter.ClickCallback getTaggedPeopleClickCallback() {
        return tagPeopleCallback;
    }

    @Override
    public void onPostResponse(WritePostResponse response) {
        // Success is announced over the bus rather than to the view, which sendPost already
        // finished; temporary image files are removed after the events are posted.
        BusManager.get().post(new ReloadPageEvent());
        BusManager.get().post(new ReloadEvent());
        BusManager.get().post(new BackToNewsfeedEvent());
        BusManager.get().post(new PostResponseMessageEvent(mContext.getString(R.string.post_added)));
        TemporaryImageRemover.removeTemporaryImageFiles();
    }


    @Override
    public void onFailure(int responseID) {
        // When the activity is gone, the message goes over the bus for another screen to show;
        // otherwise the view shows it and re-enables the next button for a retry.
        if(mView.isActivityDestroyed()) {
            BusManager.get().post(new PostResponseMessageEvent(mContext.getString(responseID)));
        }
        else {
            mView.showMessage(responseID, true);
            mView.enableNextButton(true);
        }
    }

    @Override
    public void onError(APIErrorList errorsList) {
        // Only the first API error is used; when the activity is gone, a generic failure string
        // replaces the server message.
        if (errorsList.getError().get(0) != null) {
            if(mView.isActivityDestroyed()) {
                BusManager.get().post(new PostResponseMessageEvent(mContext.getString(R.string.post_send_failure)));
            } else {
                mView.showTextMessage(errorsList.getError().get(0).getMessage(), true);
                mView.enableNextButton(true);
            }
        }
    }

    @Override
    public void onGetFailure(int responseID) {
        // Unlike onFailure, there is no destroyed-activity check here; the view shows the message
        // and re-enables the next button.
        mView.showMessage(responseID, true);
        mView.enableNextButton(true);
    }

    @Override
    public void onGetError(APIErrorList errorsList) {
        // A null list or a null first entry shows nothing; otherwise only the first error's
        // message is shown.
        if (errorsList.getError() != null && errorsList.getError().get(0) != null) {
            mView.showTextMessage(errorsList.getError().get(0).getMessage(), false);
            mView.enableNextButton(true);
        }
    }

    @Override
    public void onCheckAnonymous(AnonymousResponse response) {
        mView.onAnonymousResponse(response);
    }

    /**
     * A successful share is what submits the post to the API; onCancel and onError only log or
     * toast, so after them the post is not sent.
     */
    @Override
    public void onSuccess(Sharer.Result result) {
        Log.i("FacebookSharing", "onSuccess");
        if(post != null) {
            sendPost(post);
        }
    }

    @Override
    public void onCancel() {
        Log.i("FacebookSharing", "onCancel");
    }

    @Override
    public void onError(FacebookException error) {
        Log.i("FacebookSharing", "onError " + error.getMessage());
        ToastMessageHelper.showShortToast(mContext, R.string.facebook_app_error);
    }
}
