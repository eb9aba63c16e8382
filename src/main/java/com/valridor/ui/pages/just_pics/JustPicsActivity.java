/*
 * Shows a swipeable pager of pictures, one fragment per picture, starting at the picture whose id
 * came in the intent, and asks JustPicsPresenter for further pages when the user reaches the last
 * item. onCreate reads the list, start id, tag and page count from the intent and builds the
 * pager. updateView appends each new batch and rebuilds every fragment. The page listener, the
 * arrow logic and the presenter callbacks share mCurrentPosition, mLoadedPages, mMaxPages and
 * mLoadingMore; mLoadingMore stays true from loadMorePictures until updateView or showMessage
 * clears it.
 */
package com.valridor.ui.pages.just_pics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.page.JustThePicture;
import com.valridor.ui.BaseActivity;
import com.valridor.ui.pages.adapters.JustPicsAdapter;

import java.util.ArrayList;
import java.util.List;

public class JustPicsActivity extends BaseActivity implements JustPicsContract.View {

  public static final String PIC_ID_ARG = "pic_id_arg";
  public static final String PIC_LIST_ARG = "pic_list_arg";
  public static final String MAX_PICS = "max_pixs";
  public static final String FRAGMENT_POS = "fragment_pos";

  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.fragment_container)
  ViewPager mFragmentViewPager;
  @BindView(R.id.arrow_prev)
  ImageView mPrevArrow;
  @BindView(R.id.arrow_next)
  ImageView mNextArrow;

  private JustPicsAdapter mAdapter;

  private int mPicId;
  private int mTagId;
  private String mTagType;

  /**
   * Grows in place as pages arrive, and the pager's fragments are rebuilt from it, so list order
   * is pager order.
   */
  private List<JustThePicture> mPicList;
  private int mCurrentPosition;

  /**
   * Starts at the initial list size divided by three, rounded up, which matches the interactor's
   * page size; the next request asks for this value plus one.
   */
  private int mLoadedPages;
  private int mMaxPages;
  /**
   * Keeps requests to one at a time, because the scroll callback fires many times during one
   * swipe.
   */
  private boolean mLoadingMore;

  private JustPicsPresenter mPresenter;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_pager);
    ButterKnife.bind(this);
    mPicId = getIntent().getIntExtra(PIC_ID_ARG, 0);
    // The list must be non-null, since the loop below and every size check dereference it.
    mPicList = (List<JustThePicture>) getIntent().getSerializableExtra(PIC_LIST_ARG);
    mMaxPages = getIntent().getIntExtra(MAX_PICS, 1);

    // Finds the start position by id. If no id matches, the position stays 0; if several match,
    // the last one wins.
    for (JustThePicture picture : mPicList) {
      if (picture.getId() == mPicId) {
        mCurrentPosition = mPicList.indexOf(picture);
      }
    }
    verifyArrowsVisibility(mCurrentPosition);

    mTagId = (int) getIntent().getLongExtra("tag_id", 0L);
    mTagType = getIntent().getStringExtra("tag_type");
    // Example: 7 pictures give ceil(7 / 3.0) = 3 loaded pages, so the next request is for page 4.
    mLoadedPages = (int) Math.ceil(mPicList.size() / 3.0);

    mPresenter = new JustPicsPresenter(getBaseContext(), this, mTagId, mTagType);

    setViewPager(initializeFragmentList(mPicList));
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(FRAGMENT_POS, mCurrentPosition);
  }

  @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      mCurrentPosition = savedInstanceState.getInt(FRAGMENT_POS);
    }
  }

  /**
   * Replaces the adapter with one holding the given fragments and reselects mCurrentPosition, so
   * the user stays on the same picture after updateView rebuilds the list.
   */
  private void setViewPager(List<Fragment> fragments) {
    mAdapter = new JustPicsAdapter(getSupportFragmentManager(), fragments);
    mFragmentViewPager.setAdapter(mAdapter);
    mFragmentViewPager.setCurrentItem(mCurrentPosition);
    mFragmentViewPager.invalidate();
    mFragmentViewPager.refreshDrawableState();

    mFragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The load runs only when the position changes and lands on the last item, while pages
        // remain and no request is pending.
        if (mCurrentPosition != position) {
          mCurrentPosition = position;

          if (position == mPicList.size() - 1 && mLoadedPages < mMaxPages && !mLoadingMore) {
            loadMorePictures();
          }
        }
        // Arrows are refreshed on every scroll callback, not only when the position changes.
        verifyArrowsVisibility(position);
      }

      @Override public void onPageSelected(int position) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    mAdapter.notifyDataSetChanged();
  }

  private List<Fragment> initializeFragmentList(List<JustThePicture> picList) {
    List<Fragment> fragmentList = new ArrayList<>();
    for (JustThePicture justPic : picList) {
      fragmentList.add(JustPicsFragment.newInstance(justPic));
    }
    return fragmentList;
  }

  /**
   * The flag is set before the request so further scroll callbacks don't repeat it; updateView or
   * showMessage clears it.
   */
  private void loadMorePictures() {
    mLoadingMore = true;
    mPresenter.getPictures(mLoadedPages + 1);
  }

  public void setToolbarTitle(String toolbarTitle) {
    mToolbarTitle.setText(toolbarTitle);
  }

  /**
   * Hides both arrows for a single picture and the previous arrow at the start. At the last item
   * it hides the next arrow only once every page is loaded. Example: with 6 pictures, 2 of 3 pages
   * loaded and position 5, both arrows stay visible.
   */
  private void verifyArrowsVisibility(int position) {
    if (mPicList.size() == 1) {
      mNextArrow.setVisibility(View.GONE);
      mPrevArrow.setVisibility(View.GONE);
    } else if (position == 0) {
      mPrevArrow.setVisibility(View.GONE);
      mNextArrow.setVisibility(View.VISIBLE);
    } else if (position == mPicList.size() - 1 && mLoadedPages == mMaxPages) {
      mPrevArrow.setVisibility(View.VISIBLE);
      mNextArrow.setVisibility(View.GONE);
    } else {
      mNextArrow.setVisibility(View.VISIBLE);
      mPrevArrow.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Takes the server's page count as the new maximum, counts one more loaded page, appends the
   * batch and rebuilds every fragment at the kept position.
   */
  @Override public void updateView(List<JustThePicture> picList, int pages) {
    mLoadingMore = false;
    mMaxPages = pages;
    mLoadedPages++;
    mPicList.addAll(picList);
    setViewPager(initializeFragmentList(mPicList));
  }

  /**
   * The failure path also clears the loading flag, so a later scroll to the last item can retry.
   */
  @Override public void showMessage(String message) {
    mLoadingMore = false;
    ToastMessageHelper.showShortToast(this, message);
  }

  @OnClick(R.id.back_button)
  public void onBackClicked() {
    KeyboardHelper.hideKeyboard(getCurrentFocus(), this);
    onBackPressed();
  }

  @OnClick(R.id.arrow_next)
  public void onNextClicked() {
    // The index isn't checked here; ViewPager clamps it to its item count.
    int position = mFragmentViewPager.getCurrentItem();
    position++;
    mFragmentViewPager.setCurrentItem(position);
  }

  @OnClick(R.id.arrow_prev)
  public void onPrevClicked() {
    int position = mFragmentViewPager.getCurrentItem();
    if (position > 0) {
      position--;
      mFragmentViewPager.setCurrentItem(position);
    } else if (position == 0) {
      mFragmentViewPager.setCurrentItem(position);
    }
  }

}
