/*
 * Binds the views of a comments layout into a CommentsFragment's fields, wires four of them to its
 * click handlers, and later undoes all of it. The constructor finds each id in the source view,
 * casts it to the field's type and assigns it. The four clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind must run once after
 * construction; a second call throws, because target is cleared at its end.
 */
package com.valridor.ui.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.valridor.R;
import com.valridor.ui.common.cursor_watcher.EditTextCursorWatcherView;

public class CommentsFragment_ViewBinding<T extends CommentsFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept here because unbind nulls the target's matching field before it removes the listener, so
   * this reference is the only one left to reach the view.
   */
  private View filterContainerView;

  private View sortContainerView;

  private View attachmentView;

  private View sendView;

  @UiThread
  public CommentsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filter_tags_btn, "field 'mFilterContainerRL' and method 'onFilterClick'");
    target.mFilterContainerRL = Utils.castView(view, R.id.filter_tags_btn, "field 'mFilterContainerRL'", RelativeLayout.class);
    filterContainerView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
    // reaches onFilterClick once; the same holds for the three listeners below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    target.mFilterNameTV = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sort_container, "field 'mSortContainerRL' and method 'onSortClick'");
    target.mSortContainerRL = Utils.castView(view, R.id.rl_sort_container, "field 'mSortContainerRL'", RelativeLayout.class);
    sortContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    target.mSortNameTV = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortNameTV'", TextView.class);
    target.mCommentsRV = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mCommentsRV'", ObservableRecyclerView.class);
    target.mSearchSV = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchSV'", SearchView.class);
    // search_src_text and search_close_btn are views inside the SearchView's own layout, found
    // here because that SearchView lies within source.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchET'", EditText.class);
    target.mSearchCloseBT = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'mSearchCloseBT'", ImageView.class);
    target.mProgressPB = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressPB'", ProgressBar.class);
    target.mWriteCommentLayoutLL = Utils.findRequiredViewAsType(source, R.id.ll_write_commen, "field 'mWriteCommentLayoutLL'", LinearLayout.class);
    target.mWriteCommentContentET = Utils.findRequiredViewAsType(source, R.id.et_write_comment, "field 'mWriteCommentContentET'", EditTextCursorWatcherView.class);
    view = Utils.findRequiredView(source, R.id.iv_attachment, "field 'mAttachmentIV' and method 'onAttachmentClick'");
    target.mAttachmentIV = Utils.castView(view, R.id.iv_attachment, "field 'mAttachmentIV'", SimpleDraweeView.class);
    attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mSendIV' and method 'onSendClick'");
    target.mSendIV = Utils.castView(view, R.id.iv_send, "field 'mSendIV'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.mNoCommentsTV = Utils.findRequiredViewAsType(source, R.id.no_comments_tv, "field 'mNoCommentsTV'", TextView.class);
  }

  /**
   * Subclasses that override this must call it (CallSuper). Fields are nulled first, listeners are
   * removed through the locally held views, and target is cleared last so the guard rejects a
   * second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFilterContainerRL = null;
    target.mFilterNameTV = null;
    target.mSortContainerRL = null;
    target.mSortNameTV = null;
    target.mCommentsRV = null;
    target.mSearchSV = null;
    target.mSearchET = null;
    target.mSearchCloseBT = null;
    target.mProgressPB = null;
    target.mWriteCommentLayoutLL = null;
    target.mWriteCommentContentET = null;
    target.mAttachmentIV = null;
    target.mSendIV = null;
    target.mNoCommentsTV = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    filterContainerView.setOnClickListener(null);
    filterContainerView = null;
    sortContainerView.setOnClickListener(null);
    sortContainerView = null;
    attachmentView.setOnClickListener(null);
    attachmentView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
