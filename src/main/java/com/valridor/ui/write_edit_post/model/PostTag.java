package com.valridor.ui.write_edit_post.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valridor.model.Tag;

/**
 * One tag of a post as the server reads it (a JSON array of these goes in the "tags" part of
 * POST posts and the "tags" query of posts/scored-tags): the tag's id (-1 for a new hashtag or a
 * link tag built on the phone), type, names, link, the author's score and whether it is the
 * post's primary tag.
 */
public class PostTag {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("type")
    private Tag.TagType type;

    @Expose
    @SerializedName("tag")
    private String tag;

    @Expose
    @SerializedName("hashtag")
    private String hashtag;

    @Expose
    @SerializedName("score")
    private int score;

    @Expose
    @SerializedName("primary_tag")
    private boolean primaryTag;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("linkType")
    private String linkType;

    public PostTag(Tag tag) {
        this.id = tag.getId();
        this.type = tag.getType();
        this.tag = tag.getTag();
        this.hashtag = tag.getHashtag();
        this.score = tag.getAuthorScore();
        this.primaryTag = tag.isPrimaryTag();
        this.link = tag.getLink();
        this.linkType = tag.getLinkType();
    }
}
