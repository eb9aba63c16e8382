/*
 * Event holding a page view type, an int id and a follow flag, all public and mutable.
 */
package com.valridor.eventbus;

import com.valridor.ui.common.ViewType;

public class RefreshFollowEvent {

    /**
     * The no-arg constructor leaves follow false, id 0 and type null until the fields are set
     * directly.
     */
    public RefreshFollowEvent(){}

    public boolean follow;

    public int id;

    public ViewType.PageViewType type;

    public RefreshFollowEvent(ViewType.PageViewType viewType, int id, boolean follow){

        this.follow = follow;

        this.id = id;

        this.type = viewType;

    }

}
