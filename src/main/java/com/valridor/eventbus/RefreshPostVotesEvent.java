/*
 * Immutable event pairing an int post id with a NewsfeedModel.CurrentVoteType. Both values are
 * stored as passed, and the vote may be null because nothing checks it.
 */
package com.valridor.eventbus;

import com.valridor.model.NewsfeedModel;

public class RefreshPostVotesEvent {

    private int mPostId;

    private NewsfeedModel.CurrentVoteType mCurrentVote;

    public RefreshPostVotesEvent(int postId, NewsfeedModel.CurrentVoteType currentVote){

        this.mPostId = postId;

        this.mCurrentVote = currentVote;

    }


    public int getPostId(){
        return mPostId;
    }

    public NewsfeedModel.CurrentVoteType getCurrentVote(){
        return mCurrentVote;
    }

}
