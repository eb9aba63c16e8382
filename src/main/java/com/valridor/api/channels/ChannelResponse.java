package com.valridor.api.channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Channel;

import java.util.List;

/**
 * Channels a post can be written to: {"channels":[...]}. The list may be absent.
 */
public class ChannelResponse {

    @SerializedName("channels")
    @Expose
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return channels;
    }
}
