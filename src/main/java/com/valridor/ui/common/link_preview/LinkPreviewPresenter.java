/*
 * Decides how the link preview screen proceeds. Complete title data from the intent fills the
 * toolbar and loads right away, while missing data makes the view crawl the page first. Loading
 * happens only when the helper reports a connection; otherwise the view shows its error.
 */
package com.valridor.ui.common.link_preview;

import android.content.Context;

import com.valridor.helpers.InternetConnectionHelper;

public class LinkPreviewPresenter {

    private LinkPreviewContract.View mView;
    private Context mContext;

    public LinkPreviewPresenter(Context context, LinkPreviewContract.View view) {

        this.mView = view;
        this.mContext = context;
    }

    public void checkBundles(String canonicalLink, String pageTitle) {

        // Both values must be non-null and non-empty. A single missing one triggers the crawl.
        if (canonicalLink != null && pageTitle != null && !canonicalLink.isEmpty() && !pageTitle.isEmpty()) {
            mView.setToolbar(canonicalLink, pageTitle);
            loadUrlLink();
        } else {
            mView.useLinkCrawler();
        }
    }

    public void loadUrlLink() {
        if (InternetConnectionHelper.isConnected(mContext)) {
            mView.load();
        } else {
            mView.showError();
        }
    }
}
