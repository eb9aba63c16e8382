/*
 * Wires a MenuCategoriesFragment to its inflated layout. The constructor looks up each view by id
 * in the root, stores it in the fragment's fields and attaches debounced click listeners that call
 * the fragment's handler methods; unbind() undoes both steps. Every lookup is required, so a
 * layout that lacks one of these ids, or gives one a view of another type, throws during
 * construction. The constructor runs on the UI thread after inflation, and unbind() may run only
 * once because a second call finds target already null and throws.
 */
package com.valridor.ui.home.menu_categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valridor.R;

public class MenuCategoriesFragment_ViewBinding<T extends MenuCategoriesFragment> implements Unbinder {
  /**
   * Set to null by unbind(), and that null is how a repeated unbind() is detected.
   */
  protected T target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind() can detach it later.
   * The fragment's own fields are nulled before that step and could not be used, and
   * button_try_again has no fragment field at all.
   */
  private View searchCloseButtonView;

  private View loginButtonView;

  private View nameView;

  private View usernameView;

  private View avatarContainerView;

  private View verifyAccountView;

  private View tryAgainButtonView;

  @UiThread
  public MenuCategoriesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it carries the found view to the cast, to the stored
    // reference and to the listener.
    View view;
    target.mCategoriesRV = Utils.findRequiredViewAsType(source, R.id.rv_menu_categories, "field 'mCategoriesRV'", RecyclerView.class);
    target.mCategoriesSearchRV = Utils.findRequiredViewAsType(source, R.id.rv_menu_categories_search, "field 'mCategoriesSearchRV'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'mSearchView'", SearchView.class);
    // search_src_text, search_plate and search_close_btn are ids inside the SearchView's own
    // layout, so these lookups work only because that SearchView is in the source hierarchy.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mSearchEditText'", EditText.class);
    target.mSearchPlateView = Utils.findRequiredView(source, R.id.search_plate, "field 'mSearchPlateView'");
    view = Utils.findRequiredView(source, R.id.search_close_btn, "field 'mSearchCloseBtn' and method 'onSearchCloseButtonClick'");
    target.mSearchCloseBtn = Utils.castView(view, R.id.search_close_btn, "field 'mSearchCloseBtn'", ImageView.class);
    searchCloseButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'onLoginButtonClick'");
    target.mButtonLogin = Utils.castView(view, R.id.button_login, "field 'mButtonLogin'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    target.mLoggedInCL = Utils.findRequiredViewAsType(source, R.id.cl_logged, "field 'mLoggedInCL'", ConstraintLayout.class);
    // tv_name and tv_username both call onUserInfoClick, so tapping either line of the user block
    // does the same thing.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mName' and method 'onUserInfoClick'");
    target.mName = Utils.castView(view, R.id.tv_name, "field 'mName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'mUsername' and method 'onUserInfoClick'");
    target.mUsername = Utils.castView(view, R.id.tv_username, "field 'mUsername'", TextView.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_container, "field 'mAvatarIV' and method 'onUserAvatarClick'");
    // avatar_container is cast to ImageView, and castView throws if the layout gives that id a
    // different view type.
    target.mAvatarIV = Utils.castView(view, R.id.avatar_container, "field 'mAvatarIV'", ImageView.class);
    avatarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_account, "field 'mVerifyAccount' and method 'onVerifyAccountClick'");
    target.mVerifyAccount = Utils.castView(view, R.id.tv_verify_account, "field 'mVerifyAccount'", TextView.class);
    verifyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyAccountClick();
      }
    });
    target.mFragment = Utils.findRequiredViewAsType(source, R.id.fragment_menu_categories, "field 'mFragment'", LinearLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", FrameLayout.class);
    target.mNoInternetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'mNoInternetLayout'", LinearLayout.class);
    // This button only gets a listener and is not stored in the fragment, so the description
    // string names just the method.
    view = Utils.findRequiredView(source, R.id.button_try_again, "method 'onTryAgainButtonClick'");
    tryAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check has to come first because every later statement dereferences target or the stored
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoriesRV = null;
    target.mCategoriesSearchRV = null;
    target.mSearchView = null;
    target.mSearchEditText = null;
    target.mSearchPlateView = null;
    target.mSearchCloseBtn = null;
    target.mButtonLogin = null;
    target.mLoggedInCL = null;
    target.mName = null;
    target.mUsername = null;
    target.mAvatarIV = null;
    target.mVerifyAccount = null;
    target.mFragment = null;
    target.mProgressView = null;
    target.mNoInternetLayout = null;

    // Listeners are removed so that these views, if anything still references them, stop holding
    // the anonymous listeners that capture target.
    searchCloseButtonView.setOnClickListener(null);
    searchCloseButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    avatarContainerView.setOnClickListener(null);
    avatarContainerView = null;
    verifyAccountView.setOnClickListener(null);
    verifyAccountView = null;
    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;

    // Cleared last, after every view is released, so the null check above means a completed
    // unbind.
    this.target = null;
  }
}
