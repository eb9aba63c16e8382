/*
 * Operations the link preview presenter calls on its screen: start crawling, load the page, switch
 * the visible state and fill the toolbar.
 */
package com.valridor.ui.common.link_preview;

public interface LinkPreviewContract {

    interface  View {

        void useLinkCrawler();

        void load();

        void showError();

        void showProgress();

        void showWebview();

        void setToolbar(String canonicalLink, String pageTitle);
    }
}
