/*
 * Shows a web page for a link passed in the launching intent, with a toolbar giving the page's
 * canonical address and title. onCreate reads the extras and hands the title data to the
 * presenter. The presenter either fills the toolbar directly or asks this activity to crawl the
 * page; the crawler's onPos then fills the toolbar and goes back to the presenter to start the
 * load. load configures the WebView and switches between spinner, page and error text as progress
 * and main-frame errors arrive. The mLoadFailed flag is shared by the web clients and back
 * navigation, so a page whose main frame failed is not revealed at full progress.
 */
package com.valridor.ui.common.link_preview;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.valridor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LinkPreviewActivity extends AppCompatActivity implements LinkPreviewCallback, LinkPreviewContract.View {

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressView;

    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.close_btn)
    ImageView closeBtn;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    /**
     * Intent extra keys. Senders must use these constants, since the strings themselves are the
     * keys.
     */
    public static final String LINK_URL = "link_bundle";
    public static final String CANONICAL_LINK_URL = "canonical_link_bundle";
    public static final String LINK_PAGE_TITLE = "pagE_title_bundle";
    public static final String DATA_TO_POST = "data_to_post_bundle";

    private String mLink;
    private String mCanonicalLink;
    private String mPageTitle;
    private TextCrawler mTextCrawler;

    private LinkPreviewPresenter mLinkPreviewPresenter;

    /**
     * Optional. When present, load appends it to the link as a name query parameter and posts.
     */
    private String mPostData;

    /**
     * Set by a main-frame load error and cleared whenever a new navigation starts, so
     * onProgressChanged does not reveal a failed page.
     */
    private boolean mLoadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_preview);
        ButterKnife.bind(this);

        // init link and get unfurl data
        mLink = getIntent().getExtras().getString(LINK_URL);
        mCanonicalLink = getIntent().getExtras().getString(CANONICAL_LINK_URL);
        mPageTitle = getIntent().getExtras().getString(LINK_PAGE_TITLE);
        // DATA_TO_POST is optional. Without it, mPostData stays null, which makes load use a plain
        // loadUrl.
        if (getIntent().hasExtra(DATA_TO_POST)) {
            mPostData = getIntent().getExtras().getString(DATA_TO_POST);
        }

        mLinkPreviewPresenter = new LinkPreviewPresenter(this, this);

        // With no link there is nothing to load or crawl, so the error text is shown at once.
        if (mLink != null && !mLink.isEmpty()) {
            mLinkPreviewPresenter.checkBundles(mCanonicalLink, mPageTitle);
        } else {
            showError();
        }
    }

    @Override
    public void useLinkCrawler() {
        // The crawler reports back through onPre and onPos on this activity.
        mTextCrawler = new TextCrawler();
        mTextCrawler.makePreview(this, mLink);
    }

    @Override
    public void load() {
        showProgress();
        // The flag is reset before each load so an earlier error does not keep the new page
        // hidden.
        mLoadFailed = false;
        webview.getSettings().setJavaScriptEnabled(true); // enable javascript
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.setInitialScale(1);

        if (mPostData != null) {
            try {
                // The data goes URL-encoded into the query string, so the posted body is empty.
                // For example, data "a b" gives link?name=a+b.
                mLink += "?name=" + URLEncoder.encode(mPostData, "UTF-8");
                webview.postUrl(mLink, "".getBytes());
            } catch (UnsupportedEncodingException e) {
                Log.e("error", e.toString());
            }
        } else {
            webview.loadUrl(mLink);
        }

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link the page follows is loaded in this same WebView, with the error flag
                // reset. Returning false instead lets the WebView handle the URL itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mLoadFailed = false;
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            }

            // A main-frame load error hides the page and shows the error text.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from sub-resources such as images are ignored, so they do not hide a page
                // whose main document loaded.
                if (request.isForMainFrame()) {
                    mLoadFailed = true;
                    showError();
                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only exactly 100 reveals the page, and not after a main-frame error of the current
                // load. Intermediate progress keeps the spinner.
                if (newProgress == 100 && !mLoadFailed) {
                    // dismiss the loading animation
                    showWebview();
                }
            }
        });


    }

    /**
     * showError, showProgress and showWebview each make exactly one of spinner, page and error
     * text visible.
     */
    @Override
    public void showError() {
        mProgressView.setVisibility(View.GONE);
        webview.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void showWebview() {
        mProgressView.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void setToolbar(String canonicalLink, String pageTitle) {
        toolbarSubtitle.setText(canonicalLink);
        toolbarTitle.setText(pageTitle);
        // Long titles are cut with an ellipsis at the end, and the subtitle row is made visible
        // here.
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbarSubtitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPre() {
        // Called when crawling starts. The spinner shows while the page is fetched for its title,
        // and the error text is left as it is.
        mProgressView.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
    }

    @Override
    public void onPos(SourceContent sourceContent, boolean b) {
        // Whatever the crawler found goes to the toolbar before the presenter checks connectivity
        // and loads.
        setToolbar(sourceContent.getCannonicalUrl(), sourceContent.getTitle());
        mLinkPreviewPresenter.loadUrlLink();
    }

    @OnClick(R.id.close_btn)
    public void onCloseClick() {
        // Closes the activity through the base class directly, skipping the in-page history that
        // onBackPressed walks.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, clearing the error flag so the earlier page can
        // show at full progress. The activity closes only when there is no history.
        if (webview.canGoBack()) {
            mLoadFailed = false;
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
