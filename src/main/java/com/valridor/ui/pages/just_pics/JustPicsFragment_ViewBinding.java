/*
 * Wires JustPicsFragment's views and click handlers for ButterKnife. The constructor looks up each
 * view in the inflated layout, stores it in the fragment's field and attaches listeners; unbind
 * reverses this. Views that carry listeners are also kept here, so unbind can detach them after
 * the fragment's fields are cleared. A missing id throws when the constructor runs, and unbind
 * works only once.
 */
package com.valridor.ui.pages.just_pics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class JustPicsFragment_ViewBinding<T extends JustPicsFragment> implements Unbinder {
  protected T target;

  private View viewPicture;

  private View viewAvatarContainer;

  private View viewAuthorName;

  private View viewAuthorUsername;

  @UiThread public JustPicsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The picture gets both a debounced tap handler and a long-press handler; the long-press
    // result is returned, so a true value consumes the event.
    view = Utils.findRequiredView(source, R.id.picture, "field 'mPicture', method 'onPictureClicked', and method 'onPictureLongClicked'");
    target.mPicture = Utils.castView(view, R.id.picture, "field 'mPicture'", SimpleDraweeView.class);
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPictureClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.onPictureLongClicked();
      }
    });
    // The avatar, name and username all lead to the same onUserClick.
    view = Utils.findRequiredView(source, R.id.avatar_container, "field 'mAvatar' and method 'onUserClick'");
    target.mAvatar = Utils.castView(view, R.id.avatar_container, "field 'mAvatar'", CircleImageView.class);
    viewAvatarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_name, "field 'mAuthorName' and method 'onUserClick'");
    target.mAuthorName = Utils.castView(view, R.id.author_name, "field 'mAuthorName'", TextView.class);
    viewAuthorName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_username, "field 'mAuthorUsername' and method 'onUserClick'");
    target.mAuthorUsername = Utils.castView(view, R.id.author_username, "field 'mAuthorUsername'", TextView.class);
    viewAuthorUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClick();
      }
    });
    // Views without handlers are only looked up and cast, so this class keeps no reference to
    // them.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time_container, "field 'mTime'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'mDate'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.picture_progress_view, "field 'mProgressBar'", ProgressBar.class);
  }

  /**
   * Clears the fragment's fields, then removes the listeners so the views no longer reference the
   * fragment. A second call throws because target is already null.
   */
  @CallSuper @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicture = null;
    target.mAvatar = null;
    target.mAuthorName = null;
    target.mAuthorUsername = null;
    target.mTime = null;
    target.mDate = null;
    target.mProgressBar = null;

    viewPicture.setOnClickListener(null);
    viewPicture.setOnLongClickListener(null);
    viewPicture = null;
    viewAvatarContainer.setOnClickListener(null);
    viewAvatarContainer = null;
    viewAuthorName.setOnClickListener(null);
    viewAuthorName = null;
    viewAuthorUsername.setOnClickListener(null);
    viewAuthorUsername = null;

    this.target = null;
  }
}
