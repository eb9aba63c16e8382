package com.valridor.ui.write_edit_post.write_post;

import android.app.Activity;
import android.support.design.widget.TextInputEditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.leocardz.link.preview.library.SourceContent;
import com.valridor.api.APIErrorList;
import com.valridor.api.posts.write_post.AnonymousResponse;
import com.valridor.api.posts.write_post.WritePostResponse;
import com.valridor.api.tags.TagsResponse;
import com.valridor.model.Tag;
import com.valridor.ui.write_edit_post.model.PostModel;
import com.tooltip.Tooltip;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Contract for the write-post screen. View is the screen side, Presenter receives user actions and
 * supplies the two adapter click callbacks (one for tags, one for tagged people), and Interactor
 * makes the network requests and reports back through listeners. OnPostPostListener does not
 * extend BaseInterface, so its failure methods are onFailure and onError rather than onGetFailure
 * and onGetError. Failures carry an int, and API errors carry an APIErrorList. The Interactor's
 * sendPost passes the title as a String and every other field as a multipart RequestBody, with the
 * image as a MultipartBody.Part.
 */
public interface WritePostContract {
    /**
     * The interface View.
     */
    interface View {
        /**
         * Show text message.
         *
         * @param message the message
         * @param error   the error
         */
        void showTextMessage(String message, boolean error);

        /**
         * Show message.
         *
         * @param message the message
         * @param error   the error
         */
        void showMessage(int message, boolean error);

        /**
         * Finish activity.
         */
        void finishActivity(String optionalStr);

        /**
         * Lets callers check that the screen still exists before updating it, since Interactor
         * results arrive later through listeners.
         */
        boolean isActivityDestroyed();

        /**
         * On anonymous response.
         *
         * @param response the response
         */
        void onAnonymousResponse(AnonymousResponse response);

        /**
         * On enable next button.
         *
         * @param enable the enable
         */
        void enableNextButton(boolean enable);

        /**
         * Remove item from add tag.
         *
         * @param position the position
         */
        void removeItemFromAddTag(int position);

        /**
         * Remove item from tag people.
         *
         * @param position the position
         */
        void removeItemFromTagPeople(int position);

        /**
         * Tag selected.
         *
         * @param position the position
         * @param isPrimary the boolen
         */
        void tagSelected(int position, boolean isPrimary);

        /**
         * Add tag.
         */
        void addTag();

        /**
         * Add linktags.
         *
         * @param tagList the tag list
         */
        void addLinktags(List<Tag> tagList);

        /**
         * Tag people.
         */
        void tagPeople();

        /**
         * Finish activity.
         */
        void finishActivity();
    }

    /**
     * The interface Presenter.
     */
    interface Presenter {
        /**
         * Check link.
         *
         * @param content the content of the link to be checked
         */
        void checkLink(SourceContent content);

        /**
         * Gets facebook callback.
         *
         * @return the facebook callback
         */
        CallbackManager getFacebookCallback();

        /**
         * Gets add tag click callback.
         *
         * @return the add tag click callback
         */
        AddItemListAdapter.ClickCallback getAddTagClickCallback();

        /**
         * Gets tagged people click callback.
         *
         * @return the tagged people click callback
         */
        AddItemListAdapter.ClickCallback getTaggedPeopleClickCallback();

        /**
         * Set text tooltip.
         *
         * @param textInputEditText the text input edit text
         * @param button            the button
         * @param min               the min
         * @param max               the max
         * @return the tooltip
         */
        Tooltip setTextTooltip(TextInputEditText textInputEditText, TextView button, int min, int max);

        /**
         * Send post.
         *
         * @param postModel the post model
         */
        void sendPost(PostModel postModel);

        /**
         * Send facebook post.
         *
         * @param postModel the post model
         * @param activity the activity
         */
        void sendFacebookPost(PostModel postModel, Activity activity);

        /**
         * Check anonymous.
         */
        void checkAnonymous();
    }

    /**
     * The interface Interactor.
     */
    interface Interactor {

        /**
         * Send post.
         *
         * @param title        the title
         * @param description  the description
         * @param link         the link
         * @param rate         the rate
         * @param isAnonymous  the is anonymous
         * @param latitude     the latitude
         * @param longitude    the longitude
         * @param image        the image
         * @param hashtag      the hashtag
         * @param tags         the tags
         * @param peopleTagged the people tagged
         * @param dateAPI      the date
         * @param listener     the listener
         */
        void sendPost(String title, RequestBody description, RequestBody link, RequestBody rate, RequestBody isAnonymous, RequestBody latitude, RequestBody longitude, MultipartBody.Part image, RequestBody hashtag, RequestBody tags, RequestBody peopleTagged, RequestBody dateAPI, OnPostPostListener listener);

        /**
         * Check link.
         *
         * @param url                    the url
         * @param errorMessage           the error message
         * @param onGetTagsListener      the url response listener
         */
        void checkLink(String url, String errorMessage, OnGetTagsListener onGetTagsListener);

        /**
         * Check anonymous.
         *
         * @param username               the username
         * @param onCheckAnonymousListener      the anonymous response listener
         */
        void checkAnonymous(String username, OnCheckAnonymousListener onCheckAnonymousListener);

        /**
         * The interface Base listener.
         */
        interface BaseInterface {
            /**
             * On get failure.
             *
             * @param e the e
             */
            void onGetFailure(int e);

            /**
             * On get error.
             *
             * @param error the error
             */
            void onGetError(APIErrorList error);
        }

        /**
         * The interface OnCheckAnonymousListener.
         */
        interface OnCheckAnonymousListener extends BaseInterface {
            /**
             * On check anonymous.
             *
             * @param anonymousResponse the anonymous response
             */
            void onCheckAnonymous(AnonymousResponse anonymousResponse);
        }


        /**
         * The interface OnPostPostListener.
         */
        interface OnPostPostListener {

            /**
             * On post response.
             *
             * @param response the response
             */
            void onPostResponse(WritePostResponse response);

            /**
             * On failure.
             *
             * @param e the e
             */
            void onFailure(int e);

            /**
             * On error.
             *
             * @param error the error
             */
            void onError(APIErrorList error);
        }

        /**
         * The interface OnGetTagsListener.
         */
        interface OnGetTagsListener extends BaseInterface {

            /**
             * On tags response.
             *
             * @param tagsResponse the tags response
             */
            void onTagsResponse(TagsResponse tagsResponse);
        }
    }
}
