/*
 * Wires a comment row. Six holder fields are filled from the source view, and the upvote,
 * downvote, reply and share views each get a debounced click listener that forwards to the
 * matching holder method. Each clickable view is kept in its own field so that unbind can detach
 * the listener it attached. unbind then nulls the holder's fields, the view references and the
 * target; because target marks the bound state, a second unbind throws IllegalStateException.
 */
package com.valridor.ui.posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class PostAdapter$CommentViewHolder_ViewBinding<T extends PostAdapter.CommentViewHolder> implements Unbinder {

    protected T target;

    private View view2131690099;

    private View view2131690103;

    private View view2131690105;

    private View view2131690107;

    @UiThread
    public PostAdapter$CommentViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from the row layout or the view class differs,
        // so the constructor either binds every field or fails.
        target.mCommentLL = Utils.findRequiredViewAsType(source, R.id.ll_post_comment, "field 'mCommentLL'", LinearLayout.class);
        target.mAvatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'mAvatarContainer'", ImageView.class);
        target.mAuthorUserName = Utils.findRequiredViewAsType(source, R.id.author_username, "field 'mAuthorUserName'", TextView.class);
        target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'mAuthorName'", TextView.class);
        target.mTimeContainer = Utils.findRequiredViewAsType(source, R.id.time_container, "field 'mTimeContainer'", TextView.class);
        // The anchor uses findRequiredView with no class check, which matches the plain View field
        // it fills.
        target.mDropDownAnchorView = Utils.findRequiredView(source, R.id.drop_down_anchor_view, "field 'mDropDownAnchorView'");
        View view;
        // One local variable is reused for all four clickable views; the field assignment right
        // after each lookup keeps the reference that unbind needs.
        view = Utils.findRequiredView(source, R.id.iv_upvote, "method 'onUpVoteBtnClick'");
        view2131690099 = view;
        // target is final so that the anonymous listener can call back into the holder; the
        // listener holds the holder until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onUpVoteBtnClick();
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_downvote, "method 'onDownVoteBtnClick'");
        view2131690103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onDownVoteBtnClick();
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onReplyBtnClick'");
        view2131690105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onReplyBtnClick();
            }

        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareBtnClick'");
        view2131690107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onShareBtnClick();
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The field names here must match the binding constructor one for one, or a view reference
        // would outlive unbind.
        target.mCommentLL = null;
        target.mAvatarContainer = null;
        target.mAuthorUserName = null;
        target.mAuthorName = null;
        target.mTimeContainer = null;
        target.mDropDownAnchorView = null;

        // Listeners are cleared before the references are nulled, so the views stop holding the
        // anonymous classes that hold the holder.
        view2131690099.setOnClickListener(null);
        view2131690099 = null;
        view2131690103.setOnClickListener(null);
        view2131690103 = null;
        view2131690105.setOnClickListener(null);
        view2131690105 = null;
        view2131690107.setOnClickListener(null);
        view2131690107 = null;

        this.target = null;
    }

}
