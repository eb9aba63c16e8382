/*
 * Wraps a list of JustThePicture items. Only the list reference is stored, so later changes by the
 * sender show through getLoadedPics.
 */
package com.valridor.eventbus;

import com.valridor.model.page.JustThePicture;

import java.util.List;

public class UpdateLoadedPagesEvent {

    private List<JustThePicture> mLoadedPics;

    public UpdateLoadedPagesEvent(List<JustThePicture> loadedPics){
        this.mLoadedPics = loadedPics;
    }


    public List<JustThePicture> getLoadedPics(){
        return mLoadedPics;
    }
}
