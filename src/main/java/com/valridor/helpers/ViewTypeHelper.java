/*
 * Keeps already-loaded list items in step with a follow, vote or comment-count change, and maps
 * between tag types and page view types. The mapping methods turn Tag.TagType into
 * ViewType.PageViewType and back, with review or REVIEW as the fallback. They also give the parent
 * and child tag type that a paired page hangs under. The refresh methods walk a list or item
 * passed in and change matching objects in place, returning nothing, so callers see the change
 * through the objects they already hold. Tags are matched by type against the view type's
 * serialized name and then by id. Posts are matched by id, and a post's shared post is handled by
 * separate methods.
 */
package com.valridor.helpers;

import com.valridor.model.Comment;
import com.valridor.model.NewsfeedModel;
import com.valridor.model.Post;
import com.valridor.model.Tag;
import com.valridor.model.Viner;
import com.valridor.model.page.HottestPosts;
import com.valridor.ui.common.ViewType;

import java.util.List;

/**
 * Only static methods and no fields, so it keeps no state between calls.
 */
public class ViewTypeHelper {

    /**
     * Each tag type maps to the page of the same kind, and the default branch returns REVIEW for
     * any constant not listed. Example: pairedLinktag gives PAIRED_LINK.
     */
    public static ViewType.PageViewType getViewType(Tag.TagType type) {
        ViewType.PageViewType viewType;
        switch (type) {
            case review:
                viewType = ViewType.PageViewType.REVIEW;
                break;
            case linktag:
                viewType = ViewType.PageViewType.TAG_LINK;
                break;
            case hashtag:
                viewType = ViewType.PageViewType.HASHTAG;
                break;
            case pairedLinktag:
                viewType = ViewType.PageViewType.PAIRED_LINK;
                break;
            case pairedReview:
                viewType = ViewType.PageViewType.PAIRED_REVIEW;
                break;
            case wiki:
                viewType = ViewType.PageViewType.WIKI;
                break;
            default:
                viewType = ViewType.PageViewType.REVIEW;
                break;
        }
        return viewType;
    }

    /**
     * Looks for the tag type whose enum name equals typeString exactly, case included, and then
     * maps it through the enum overload. The loop has no break, but enum names are unique, so at
     * most one constant matches. A null or unknown string keeps the starting value review and
     * gives REVIEW. For example "wiki" gives WIKI, while "Wiki" gives REVIEW.
     */
    public static ViewType.PageViewType getViewType(String typeString) {
        Tag.TagType tagType = Tag.TagType.review;
        for (Tag.TagType type : Tag.TagType.values()) {
            if (type.name().equals(typeString)) {
                tagType = type;
            }
        }

        return getViewType(tagType);
    }

    /**
     * Reverses getViewType(Tag.TagType) for the six tag-backed pages. TAG_BUSINESS shares review,
     * and any other page, such as CATEGORY or CHANNEL, also falls back to review.
     */
    public static Tag.TagType getTagType(ViewType.PageViewType viewType) {
        Tag.TagType tagType;
        switch (viewType) {
            case REVIEW:
            case TAG_BUSINESS:
                tagType = Tag.TagType.review;
                break;
            case TAG_LINK:
                tagType = Tag.TagType.linktag;
                break;
            case HASHTAG:
                tagType = Tag.TagType.hashtag;
                break;
            case PAIRED_LINK:
                tagType = Tag.TagType.pairedLinktag;
                break;
            case PAIRED_REVIEW:
                tagType = Tag.TagType.pairedReview;
                break;
            case WIKI:
                tagType = Tag.TagType.wiki;
                break;
            default:
                tagType = Tag.TagType.review;
                break;
        }
        return tagType;
    }

    /**
     * PAIRED_LINK sits under linktag; PAIRED_REVIEW and every other page give review.
     */
    public static Tag.TagType getTagParentType(ViewType.PageViewType viewType) {
        Tag.TagType tagType;
        switch (viewType) {
            case PAIRED_LINK:
                tagType = Tag.TagType.linktag;
                break;
            case PAIRED_REVIEW:
                tagType = Tag.TagType.review;
                break;
            default:
                tagType = Tag.TagType.review;
                break;
        }
        return tagType;
    }

    /**
     * Goes the opposite way to getTagParentType: TAG_LINK gives pairedLinktag, while REVIEW and
     * any other page give pairedReview.
     */
    public static Tag.TagType getTagChildType(ViewType.PageViewType viewType) {
        Tag.TagType tagType;
        switch (viewType) {
            case REVIEW:
                tagType = Tag.TagType.pairedReview;
                break;
            case TAG_LINK:
                tagType = Tag.TagType.pairedLinktag;
                break;
            default:
                tagType = Tag.TagType.pairedReview;
                break;
        }
        return tagType;
    }

    /**
     * value is the id of the followed tag, category or channel, and viewType chooses which of
     * these is checked. For tag pages the post's own tags are updated, and so are the tags of its
     * shared post when there is one, so a reshare shows the same follow state. View types not
     * listed in the switch leave every post untouched.
     */
    public static void refreshPostslistFollow(List<NewsfeedModel> postsList, ViewType.PageViewType viewType, int value, boolean isFollowed) {
        for (NewsfeedModel post : postsList) {
            switch (viewType) {
                case REVIEW:
                case TAG_BUSINESS:
                case TAG_LINK:
                case HASHTAG:
                case PAIRED_LINK:
                case PAIRED_REVIEW:
                case WIKI:
                    for (Tag tag : post.getTags()) {
                        applyTagFollow(tag, viewType, value, isFollowed);
                    }
                    if (post.getSharedItem() != null && post.getSharedItem().getPost() != null) {
                        NewsfeedModel sharedPost = post.getSharedItem().getPost();
                        for (Tag tag : sharedPost.getTags()) {
                            applyTagFollow(tag, viewType, value, isFollowed);
                        }
                    }
                    break;
                case CATEGORY:
                    // Posts without a category are skipped, and the category id is compared with
                    // equals against the boxed value.
                    if (post.getCategory() != null && post.getCategory().getId().equals(value)) {
                        post.getCategory().setIsFollowed(isFollowed);
                    }
                    break;
                case CHANNEL:
                    // For channels, following is stored as the subscribed flag.
                    if (post.getChannel() != null && post.getChannel().getId().equals(value)) {
                        post.getChannel().setSubscribed(isFollowed);
                    }
                    break;
            }
        }
    }

    /**
     * A tag changes only when its type name equals the view type's serialized name and its id
     * equals value. Tags of another type that share the same id stay as they are.
     */
    private static void applyTagFollow(Tag tag, ViewType.PageViewType viewType, int value, boolean isFollowed) {
        if (tag.getType().name().equals(viewType.getSerializedName())) {
            if (tag.getId() == value) {
                tag.setFollowed(isFollowed);
            }
        }
    }

    /**
     * Adds replyAmount to the comment count of every post whose id equals value. The amount is
     * added as given, so a negative one lowers the count. Example: 5 comments and replyAmount 2
     * give 7. Shared posts inside an item are left to refreshSharedPostCounter.
     */
    public static void refreshPostCounter(List<NewsfeedModel> postsList, int value, int replyAmount) {
        for (NewsfeedModel post : postsList) {
            if (post.getId() == value) {
                post.setCommentsAmount(post.getCommentsAmount() + replyAmount);
            }
        }
    }

    /**
     * Applies the same adjustment to the post inside each item's shared item. Items with no shared
     * item or no shared post are skipped.
     */
    public static void refreshSharedPostCounter(List<NewsfeedModel> postsList, int value, int replyAmount) {
        for (NewsfeedModel post : postsList) {
            if (post.getSharedItem() != null && post.getSharedItem().getPost() != null) {
                if (post.getSharedItem().getPost().getId() == value) {
                    post.getSharedItem().getPost().setCommentsAmount(post.getSharedItem().getPost().getCommentsAmount() + replyAmount);
                }
            }
        }
    }

    /**
     * Uses the same type-and-id match as applyTagFollow, but over a plain tag list.
     */
    public static void refreshTagListFollow(List<Tag> tagsList, ViewType.PageViewType viewType, int value, boolean isFollowed) {
        for (Tag tag : tagsList) {
            if (tag.getType().name().equals(viewType.getSerializedName())) {
                if (tag.getId() == value) {
                    tag.setFollowed(isFollowed);
                }
            }
        }
    }

    /**
     * The tag's getType() value is compared directly with the view type's serialized name, with no
     * name() call, and then the id is checked. Entries without a tag are skipped.
     */
    public static void refreshGTagListFollow(List<HottestPosts> posts, ViewType.PageViewType viewType, int value, boolean isFollowed) {
        for (HottestPosts tag : posts) {
            if (tag.getHottestPostsTag() != null) {
                if (tag.getHottestPostsTag().getType().equals(viewType.getSerializedName())) {
                    if (tag.getHottestPostsTag().getId() == value) {
                        tag.getHottestPostsTag().setFollowed(isFollowed);
                    }
                }
            }
        }
    }

    /**
     * Viners are matched by id alone, with no type check, and every entry with that id gets the
     * new flag.
     */
    public static void refreshVinersListFollow(List<Viner> vinersList, int value, boolean isFollowed) {
        for (Viner viner : vinersList) {
            if (viner.getId() == value) {
                viner.setFollowed(isFollowed);
            }
        }
    }

    /**
     * Only the single tag from post.getTag() is checked, and posts whose tag is null are skipped.
     * isFollowed is a boxed Boolean here and is unboxed when passed to applyTagFollow.
     */
    public static void refreshSearchPostslistFollow(List<Post> postsList, ViewType.PageViewType viewType, int value, Boolean isFollowed) {
        for (Post post : postsList) {
            switch (viewType) {
                case REVIEW:
                case TAG_BUSINESS:
                case TAG_LINK:
                case HASHTAG:
                case PAIRED_LINK:
                case PAIRED_REVIEW:
                case WIKI:
                    if (post.getTag() != null) {
                        applyTagFollow(post.getTag(), viewType, value, isFollowed);
                    }
                    break;
                case CATEGORY:
                    if (post.getCategory() != null && post.getCategory().getId().equals(value)) {
                        post.getCategory().setIsFollowed(isFollowed);
                    }
                    break;
                case CHANNEL:
                    if (post.getChannel() != null && post.getChannel().getId().equals(value)) {
                        post.getChannel().setSubscribed(isFollowed);
                    }
                    break;
            }
        }
    }

    /**
     * Counts are adjusted from the old vote, which is overwritten only at the end. Example with 10
     * up and 3 down: an old up vote and a new down vote give 9 and 4; an old up vote and a new
     * null give 9 and 3; an old null and a new up vote give 11 and 3. An unchanged vote changes
     * nothing.
     */
    public static void refreshPostListVotes(List<NewsfeedModel> postsList, int value,
                                            NewsfeedModel.CurrentVoteType currentVoteNewState) {
        for (NewsfeedModel post : postsList) {
            // The inequality test makes a repeated vote do nothing, so the same event applied
            // twice does not count twice.
            if (post.getId() == value && post.getCurrentVote() != currentVoteNewState) {
                if (post.getCurrentVote() == null) {
                    if (currentVoteNewState == NewsfeedModel.CurrentVoteType.up) {
                        post.setVotesUp(post.getVotesUp() + 1);
                    } else if (currentVoteNewState == NewsfeedModel.CurrentVoteType.down) {
                        post.setVotesDown(post.getVotesDown() + 1);
                    }
                } else {
                    if (post.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                        post.setVotesUp(post.getVotesUp() - 1);
                        // A null new state means the vote was withdrawn, so only the old side is
                        // taken back.
                        if (currentVoteNewState != null) {
                            post.setVotesDown(post.getVotesDown() + 1);
                        }
                    } else if (post.getCurrentVote() == NewsfeedModel.CurrentVoteType.down) {
                        post.setVotesDown(post.getVotesDown() - 1);
                        if (currentVoteNewState != null) {
                            post.setVotesUp(post.getVotesUp() + 1);
                        }
                    }

                }
                // Written last because every branch above reads the old vote.
                post.setCurrentVote(currentVoteNewState);
            }
        }
    }

    /**
     * Uses the same counting as refreshPostListVotes, but on the shared post inside each item
     * rather than on the item itself. Example with 10 up and 3 down: an old down vote and a new up
     * vote give 11 and 2.
     */
    public static void refreshSharedPostListVotes(List<NewsfeedModel> postsList, int value,
                                                  NewsfeedModel.CurrentVoteType currentVoteNewState) {
        for (NewsfeedModel post : postsList) {
            if (post.getSharedItem() != null && post.getSharedItem().getPost() != null) {
                NewsfeedModel sharedPost = post.getSharedItem().getPost();
                if (sharedPost.getId() == value && sharedPost.getCurrentVote() != currentVoteNewState) {
                    if (sharedPost.getCurrentVote() == null) {
                        if (currentVoteNewState == NewsfeedModel.CurrentVoteType.up) {
                            sharedPost.setVotesUp(sharedPost.getVotesUp() + 1);
                        } else if (currentVoteNewState == NewsfeedModel.CurrentVoteType.down) {
                            sharedPost.setVotesDown(sharedPost.getVotesDown() + 1);
                        }
                    } else {
                        if (sharedPost.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                            sharedPost.setVotesUp(sharedPost.getVotesUp() - 1);
                            if (currentVoteNewState != null) {
                                sharedPost.setVotesDown(sharedPost.getVotesDown() + 1);
                            }
                        } else if (sharedPost.getCurrentVote() == NewsfeedModel.CurrentVoteType.down) {
                            sharedPost.setVotesDown(sharedPost.getVotesDown() - 1);
                            if (currentVoteNewState != null) {
                                sharedPost.setVotesUp(sharedPost.getVotesUp() + 1);
                            }
                        }
                    }
                    sharedPost.setCurrentVote(currentVoteNewState);
                }
            }
        }
    }

    /**
     * Works on one post as refreshPostListVotes does on a list. Nothing changes unless the post's
     * id equals value and the new vote differs from the stored one.
     */
    public static void refreshPostVotes(NewsfeedModel post, int value,
                                        NewsfeedModel.CurrentVoteType currentVoteNewState) {
        if (post.getId() == value && post.getCurrentVote() != currentVoteNewState) {
            if (post.getCurrentVote() == null) {
                if (currentVoteNewState == NewsfeedModel.CurrentVoteType.up) {
                    post.setVotesUp(post.getVotesUp() + 1);
                } else if (currentVoteNewState == NewsfeedModel.CurrentVoteType.down) {
                    post.setVotesDown(post.getVotesDown() + 1);
                }
            } else {
                if (post.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                    post.setVotesUp(post.getVotesUp() - 1);
                    if (currentVoteNewState != null) {
                        post.setVotesDown(post.getVotesDown() + 1);
                    }
                } else if (post.getCurrentVote() == NewsfeedModel.CurrentVoteType.down) {
                    post.setVotesDown(post.getVotesDown() - 1);
                    if (currentVoteNewState != null) {
                        post.setVotesUp(post.getVotesUp() + 1);
                    }
                }

            }
            post.setCurrentVote(currentVoteNewState);
        }
    }

    /**
     * Works on one item as refreshSharedPostListVotes does on a list. An item with no shared item
     * or shared post is left as it is.
     */
    public static void refreshSharedPostVotes(NewsfeedModel post, int value,
                                              NewsfeedModel.CurrentVoteType currentVoteNewState) {
        if (post.getSharedItem() != null && post.getSharedItem().getPost() != null) {
            NewsfeedModel sharedPost = post.getSharedItem().getPost();
            if (sharedPost.getId() == value && sharedPost.getCurrentVote() != currentVoteNewState) {
                if (sharedPost.getCurrentVote() == null) {
                    if (currentVoteNewState == NewsfeedModel.CurrentVoteType.up) {
                        sharedPost.setVotesUp(sharedPost.getVotesUp() + 1);
                    } else if (currentVoteNewState == NewsfeedModel.CurrentVoteType.down) {
                        sharedPost.setVotesDown(sharedPost.getVotesDown() + 1);
                    }
                } else {
                    if (sharedPost.getCurrentVote() == NewsfeedModel.CurrentVoteType.up) {
                        sharedPost.setVotesUp(sharedPost.getVotesUp() - 1);
                        if (currentVoteNewState != null) {
                            sharedPost.setVotesDown(sharedPost.getVotesDown() + 1);
                        }
                    } else if (sharedPost.getCurrentVote() == NewsfeedModel.CurrentVoteType.down) {
                        sharedPost.setVotesDown(sharedPost.getVotesDown() - 1);
                        if (currentVoteNewState != null) {
                            sharedPost.setVotesUp(sharedPost.getVotesUp() + 1);
                        }
                    }
                }
                sharedPost.setCurrentVote(currentVoteNewState);
            }
        }
    }

    /**
     * There is no id check and no guard against an equal state, unlike the post methods. A VOTE_UP
     * or VOTE_DOWN state adds one to its own side. The opposite side loses one only when the
     * stored vote equals that side's getValue(). Example with 4 up, 2 down and a stored down vote:
     * VOTE_UP gives 5 and 1.
     */
    public static void refreshCommentVotes(Comment comment, Comment.CommentVote commentVoteNewState) {
        if (commentVoteNewState == Comment.CommentVote.VOTE_UP) {
            comment.setVotesUp(comment.getVotesUp() + 1);
            if (comment.getCurrentVote() != null) {
                if (comment.getCurrentVote().equals(Comment.CommentVote.VOTE_DOWN.getValue())) {
                    comment.setVotesDown(comment.getVotesDown() - 1);
                }
            }
        } else if (commentVoteNewState == Comment.CommentVote.VOTE_DOWN) {
            comment.setVotesDown(comment.getVotesDown() + 1);
            if (comment.getCurrentVote() != null) {
                if (comment.getCurrentVote().equals(Comment.CommentVote.VOTE_UP.getValue())) {
                    comment.setVotesUp(comment.getVotesUp() - 1);
                }
            }
        }
        // The comment stores its vote as getValue() of the enum, which is the form the checks
        // above compare against.
        comment.setCurrentVote(commentVoteNewState.getValue());
    }

}
