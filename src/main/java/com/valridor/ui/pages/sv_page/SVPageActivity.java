/*
 * Hosts one page screen, a viner profile or one of several tag kinds, whose content lives in a
 * single SVPageFragment. An SVPagePresenter is built with the activity, passed twice, and the
 * fragment; it is subscribed in onCreate and unsubscribed in onDestroy. The toolbar's more button
 * opens a popup menu whose entries lead to a report dialog, a block or unblock confirmation, or
 * the tag improvement screen. Dialog callbacks return here and are passed on to the presenter.
 * Report reasons travel from the dialog through getReportReasons to the presenter and back through
 * setReportReasons.
 */
package com.valridor.ui.pages.sv_page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.api.contact.Reason;
import com.valridor.helpers.FragmentHelper;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.dialogs.ReportDialogCallback;
import com.valridor.ui.dialogs.ReportDialogFragment;
import com.valridor.ui.my_vine.tag_improve.ImproveTagActivity;
import com.valridor.ui.pages.adapters.TagMoreAdapter;
import com.valridor.ui.pages.adapters.VinerProfileMoreAdapter;

import java.util.List;

public class SVPageActivity extends BaseActivity implements SVPageContract.OuterView,
        ConfirmDialogCallback, ReportDialogCallback {
    /**
     * Kept so onConfirmClicked can dismiss the dialog it showed; it is null until
     * showBlockVinerDialog runs.
     */
    ConfirmDialogFragment mConfirmDialogFragment;
    @BindArray(R.array.viner_profile_more_list)
    String [] vinerProfileMoreList;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.more_button)
    ImageView mMoreButton;

    /**
     * Decoded from the intent's "page_type" ordinal in onCreate; it picks the overflow menu in
     * onMoreBtnClicked.
     */
    private ViewType.PageViewType pageType;

    private SVPagePresenter mPresenter;


    /**
     * Replaced each time a menu opens; the click listeners dismiss whichever popup this field
     * holds at click time.
     */
    private ListPopupWindow popup;
    /**
     * Set by showReportDialog, and read by setReportReasons and onReportClicked, so those calls
     * must follow a showReportDialog call.
     */
    private ReportDialogFragment mReportDialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page);

        ButterKnife.bind(this);

        FragmentManager fm = getSupportFragmentManager();
        Fragment firstFragment = fm.findFragmentById(R.id.fragment_container);
        // The intent must carry extras: "page_id" as a string holding an integer, and "page_type"
        // as a PageViewType ordinal. Missing extras, or an ordinal outside values(), throw here.
        String id = getIntent().getExtras().getString("page_id");
        int typeValue = getIntent().getExtras().getInt("page_type");
        pageType = ViewType.PageViewType.values()[typeValue];
        // Only a first launch creates the fragment. After recreation the fragment manager already
        // holds the restored fragment, so this block, and the parseInt that throws on a
        // non-numeric id, is skipped.
        if (firstFragment == null){
            firstFragment = SVPageFragment.newInstance(Integer.parseInt(id), pageType);
            mPresenter = new SVPagePresenter(
                    this,
                    this,
                    (SVPageFragment)firstFragment);
            ((SVPageFragment)firstFragment).setPresenter(mPresenter);
            FragmentHelper.addFirstFragment(fm, firstFragment, SVPageFragment.SVPAGE_FRAGMENT);
        }
        // After recreation the activity's fields start out null, so a new presenter is built
        // around the restored fragment; on a first launch mPresenter is already set and this is
        // skipped. If the container holds some other fragment, no presenter exists and subscribe
        // is skipped.
        if (mPresenter == null && firstFragment instanceof SVPageFragment){
            mPresenter = new SVPagePresenter(
                    this,
                    this,
                    (SVPageContract.InnerView) firstFragment);
            ((SVPageFragment)firstFragment).setPresenter(mPresenter);
        }
        if (mPresenter != null){
            mPresenter.subscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribe runs before super.onDestroy, and only if onCreate built a presenter or
        // attachPresenter supplied one.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * The title is a string resource id. Disabling the button as well as hiding it blocks clicks,
     * and INVISIBLE instead of GONE keeps the button's space in the toolbar.
     */
    public void setUpView(int tag_title, boolean isMoreEnabled) {
        mToolbarTitle.setText(getString(tag_title));
        mMoreButton.setEnabled(isMoreEnabled);
        if (isMoreEnabled) {
            mMoreButton.setVisibility(View.VISIBLE);
        } else {
            mMoreButton.setVisibility(View.INVISIBLE);
        }
    }

    /** Interface implementation */

    @Override
    public void setTitlePage(ViewType.PageViewType pageType) {
        // Every listed type enables the more button. WIKI and REVIEW share a title, as do the two
        // paired types, and any other type leaves the toolbar as the layout set it.
        switch (pageType){
            case VINER:{
                setUpView(R.string.viner_profile_toolbar_title, true);
                break;
            }
            case WIKI:
            case REVIEW:{
                setUpView(R.string.non_business_tag_page_title, true);
                break;
            }

            case TAG_BUSINESS: {
                setUpView(R.string.tag_page_title, true);
                break;
            }

            case TAG_LINK: {
                setUpView(R.string.linktag_page_title, true);
                break;
            }
            case HASHTAG: {
                setUpView(R.string.hashtag_page_title, true);
                break;
            }

            case PAIRED_LINK:
            case PAIRED_REVIEW: {
                setUpView(R.string.subtag_page_title, true);
                break;
            }

            default:{
                break;
            }
        }
    }

    @Override
    public void attachPresenter(SVPagePresenter presenter) {
        // Replaces whatever presenter onCreate built; onDestroy unsubscribes only the one held at
        // that time.
        mPresenter = presenter;
    }




    /** Ui Listeners */
    @OnClick(R.id.backArrowButton)
    public void onBackArrowClicked() {
        // Calls the superclass directly because the onBackPressed override below delegates here;
        // calling this.onBackPressed would recurse without end.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onBackArrowClicked();
    }

    @OnClick(R.id.more_button)
    public void onMoreBtnClicked() {
        // The menu opens only once the presenter has page data, so taps before the page loads do
        // nothing.
        if (mPresenter != null && mPresenter.getPageData() != null){
            switch (pageType){
                case VINER: {
                    showVinerOverFlowMenu();
                    break;
                }
                // A business tag reports as a review. Business, review and wiki pages pass true
                // for canBeImproved, and the link, hashtag and paired types pass false.
                case TAG_BUSINESS:
                case REVIEW:{
                    showTagOverFlowMenu(true, ViewType.ReportType.REPORT_REVIEW);
                    break;
                }

                case WIKI: {
                    showTagOverFlowMenu(true, ViewType.ReportType.REPORT_WIKI);
                    break;
                }

                case TAG_LINK: {
                    showTagOverFlowMenu(false, ViewType.ReportType.REPORT_LINKTAG);
                    break;
                }
                case HASHTAG: {
                    showTagOverFlowMenu(false, ViewType.ReportType.REPORT_HASHTAG);
                    break;
                }

                case PAIRED_LINK: {
                    showTagOverFlowMenu(false, ViewType.ReportType.REPORT_PAIRED_LINKTAG);
                    break;
                }
                case PAIRED_REVIEW: {
                    showTagOverFlowMenu(false, ViewType.ReportType.REPORT_PAIRED_REVIEW);
                    break;
                }

                default:{
                    break;
                }
            }
        }
    }

    private void showVinerOverFlowMenu(){
        if (mPresenter != null) {
            popup = new ListPopupWindow(this);
            // The adapter gets the blocked state when the menu opens, while the click reads
            // isVinerBlocked again, so the dialog message matches the state at the moment of the
            // tap.
            popup.setAdapter(new VinerProfileMoreAdapter(this, mPresenter.isVinerBlocked()));
            popup.setAnchorView(mMoreButton);
            popup.setWidth((int) getResources().getDimension(R.dimen.popup_width));
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing first closes the menu before a dialog or activity appears over
                    // it.
                    popup.dismiss();
                    switch (position) {
                        case 0: {
                            showReportDialog(ViewType.ReportType.REPORT_VINER);
                            break;
                        }
                        case 1: {
                            showBlockVinerDialog(mPresenter.isVinerBlocked());
                            break;
                        }

                        default: {
                            break;
                        }
                    }
                }
            });
            popup.setModal(true);
            popup.show();
        }
    }

    /**
     * reportType is captured by the listener, so it must stay effectively final. Position 0
     * reports with it, and position 1 opens ImproveTagActivity.
     */
    void showTagOverFlowMenu(boolean canBeImproved, ViewType.ReportType reportType){
        if (mPresenter != null) {
            popup = new ListPopupWindow(this);
            popup.setAdapter(new TagMoreAdapter(canBeImproved, this));
            popup.setAnchorView(mMoreButton);
            popup.setWidth((int) getResources().getDimension(R.dimen.popup_width));
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popup.dismiss();
                    switch (position) {
                        case 0: {
                            showReportDialog(reportType);
                            break;
                        }
                        case 1: {
                            startImproveTagActivity();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            });
            popup.setModal(true);
            popup.show();
        }

    }

    private void startImproveTagActivity() {
        Intent intent = new Intent(this, ImproveTagActivity.class);
        // The improvement data comes from the presenter at tap time; this runs only from the tag
        // menu, which opens only when a presenter exists.
        intent.putExtra("improve_tag_data", mPresenter.getImproveTagData());
        startActivity(intent);
    }

    public void showBlockVinerDialog(boolean isBlocked){
        // isBlocked picks the unblock or the block message, and the activity is passed as the
        // ConfirmDialogCallback that receives onConfirmClicked.
        mConfirmDialogFragment = ConfirmDialogFragment.newInstance(
                new Bundle(),
                isBlocked
                        ? getString(R.string.dialog_unblock_message)
                        : getString(R.string.dialog_block_message),
                getString(R.string.dialog_button),
                null,
                false,
                this);

        mConfirmDialogFragment.show(getSupportFragmentManager(), "confirm_block_dialog");
    }

    @Override
    public void onConfirmClicked() {
        // The presenter's blockViner runs for both the block and the unblock prompt.
        mPresenter.blockViner();
        mConfirmDialogFragment.dismiss();
    }


    /**
     * Report dialog callbacks
     */

    private void showReportDialog(ViewType.ReportType reportType){
        // The activity is passed as the ReportDialogCallback, and through it the dialog asks for
        // reasons with getReportReasons and hands back its choice with onReportClicked.
        mReportDialogFragment = ReportDialogFragment.newInstance(
                new Bundle(),
                getString(R.string.dialog_report_choose_report_reason),
                0,
                reportType,
                this);

        mReportDialogFragment.show(getSupportFragmentManager(), "report");
    }

    @Override
    public void showMessage(int messageId) {
        // Both overloads go through the base activity's showToast with the same flag.
        showToast(getString(messageId), true);
    }

    @Override
    public void showMessage(String message) {
        showToast(message, true);
    }

    @Override
    public void setReportReasons(List<Reason> reasonList) {
        // Reaches the dialog last shown by showReportDialog.
        mReportDialogFragment.setReasons(reasonList);
    }

    @Override
    public void getReportReasons(int elementPosition, ViewType.ReportType reportType) {
        // Passes the dialog's request to the presenter; setReportReasons is the path back to the
        // dialog.
        mPresenter.getReasonList(elementPosition, reportType);
    }

    @Override
    public void onReportClicked(int elementPosition,
                                ViewType.ReportType reportType,
                                int reasonId,
                                String message,
                                String email) {
        // The report is handed to the presenter before the dialog closes.
        mPresenter.report(reportType, reasonId, message, email);
        mReportDialogFragment.dismiss();

    }
}
