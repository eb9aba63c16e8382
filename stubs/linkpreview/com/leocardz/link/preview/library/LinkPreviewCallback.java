// Stand-in for the link-preview library's LinkPreviewCallback (com.leocardz.link.preview.library,
// not served): told on the main thread when a preview starts and when it is ready.
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {

    /**
     * Called before the page is fetched.
     */
    void onPre();

    /**
     * @param sourceContent what was read from the page
     * @param isNull        true when the page could not be fetched (the final URL is then empty)
     */
    void onPos(SourceContent sourceContent, boolean isNull);
}
