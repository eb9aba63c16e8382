/*
 * Immutable event carrying an unfollow flag, a numeric id and an optional type string, all read
 * back through getters.
 */
package com.valridor.eventbus;

public class AddToUnFollowListEvent {
    private boolean isUnfollowedItem;
    private long mId;
    private String mType;

    public AddToUnFollowListEvent(boolean isUnfollowedItem,long id, String type){
        this.isUnfollowedItem = isUnfollowedItem;
        this.mId = id;
        this.mType = type;
    }

    /**
     * This constructor leaves mType null, so getType returns null for events built this way.
     */
    public AddToUnFollowListEvent(boolean isUnfollowedItem, long id){
        this.isUnfollowedItem = isUnfollowedItem;
        this.mId = id;
    }

    public long getId(){
        return mId;
    }

    public boolean isUnfollowed(){
        return isUnfollowedItem;
    }

    public String getType() {
        return mType;
    }

}
