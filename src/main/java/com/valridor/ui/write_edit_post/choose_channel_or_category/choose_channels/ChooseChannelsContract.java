/*
 * Defines the three roles of the channel picker. The View shows channels and messages, and the
 * Presenter turns user requests into Interactor calls. The Interactor fetches channels and reports
 * back through OnFinishedListener with a result, an API error list or a failure message resource.
 */
package com.valridor.ui.write_edit_post.choose_channel_or_category.choose_channels;

import com.valridor.api.APIErrorList;
import com.valridor.api.channels.ChannelResponse;

public interface ChooseChannelsContract {

    interface View {
        /**
         * isResId tells the view whether messageId is a string resource id.
         */
        void showMessage(int messageId, boolean isResId);

        void showTextMessage(String message, boolean isResId);

        void itemSelected(int itemId);

        void fetchChannels(ChannelResponse channelResponse);
    }

    interface Presenter {
        void getChannels(String token);

        void getChannels(String token, String query);

        void getLastChannels(String token);

        ChooseChannelsAdapter.ClickCallback getCallback();
    }

    interface Interactor {

        interface OnFinishedListener extends BaseInterface {
            void onGetChannelsResponse(ChannelResponse channelResponse);
        }

        interface BaseInterface {
            void onGetFailure(int messageId);

            void onGetError(APIErrorList errorList);
        }

        void getChannels(String token, String query, OnFinishedListener listener);

        void getLastChannels(String token, OnFinishedListener listener);
    }
}
