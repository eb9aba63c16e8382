/*
 * Shows one picture with its author and timestamp, read from the JustThePicture that newInstance
 * stores in the fragment's arguments. A tap on the picture opens it as a post, a tap on the author
 * opens the author's page unless the picture is anonymous, and a long press asks for confirmation
 * before saving. Saving needs permission to write external storage: onConfirmClicked saves at once
 * when it is granted and otherwise requests it, and onRequestPermissionsResult finishes the save.
 * setView fills mId and mMediaUrl in onCreateView, and the later click and save handlers read
 * them.
 */
package com.valridor.ui.pages.just_pics;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valridor.R;
import com.valridor.helpers.DateFormatHelper;
import com.valridor.helpers.GlideHelper;
import com.valridor.helpers.PhotoHelper;
import com.valridor.helpers.ScreenNavigationHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.model.page.JustThePicture;
import com.valridor.ui.common.ViewType;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.dialogs.ConfirmDialogCallback;
import com.valridor.ui.dialogs.ConfirmDialogFragment;
import com.valridor.ui.posts.PostActivity;
import com.valridor.ui.posts.PostFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class JustPicsFragment extends Fragment implements ConfirmDialogCallback {

  private static final String JUST_PIC_ARG = "just_pic_arg";

  @BindView(R.id.picture)
  SimpleDraweeView mPicture;
  @BindView(R.id.avatar_container)
  CircleImageView mAvatar;
  @BindView(R.id.author_name)
  TextView mAuthorName;
  @BindView(R.id.author_username)
  TextView mAuthorUsername;
  @BindView(R.id.time_container)
  TextView mTime;
  @BindView(R.id.date_container)
  TextView mDate;
  @BindView(R.id.picture_progress_view)
  ProgressBar mProgressBar;

  private Activity mActivity;

  private int mId;
  private String mMediaUrl;
  private ConfirmDialogFragment mConfirmDialogFragment;

  /**
   * The picture goes in as a Serializable argument, so it is still there when the fragment manager
   * recreates the fragment.
   */
  public static JustPicsFragment newInstance(JustThePicture justPic) {

    JustPicsFragment fragment = new JustPicsFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(JUST_PIC_ARG, justPic);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_just_pics, container, false);
    ButterKnife.bind(this, view);
    // The toolbar title is set through a cast, so the host must be JustPicsActivity.
    mActivity = getActivity();

    ((JustPicsActivity) mActivity).setToolbarTitle(getString(R.string.title_just_pics));

    // Without arguments the views stay empty, and mId and mMediaUrl keep their defaults.
    if (getArguments() != null) {
      setView(getJustPic());
    }

    return view;
  }

  @Override public void onStop() {
    ToastMessageHelper.cancelToast();
    super.onStop();
  }

  private JustThePicture getJustPic() {
    return (JustThePicture) getArguments().getSerializable(JUST_PIC_ARG);
  }

  private void setView(JustThePicture justPic) {
    mId = justPic.getId();
    mMediaUrl = justPic.getMedia().getMedia();
    GlideHelper.setImage(mActivity, mPicture, mMediaUrl, mProgressBar, ScalingUtils.ScaleType.FIT_CENTER);

    String authorName;
    String authorUserName;
    // Anonymous pictures show a bundled avatar and placeholder strings, and getAuthor is read only
    // for pictures that aren't anonymous.
    if (!justPic.isAnonymous()) {
      GlideHelper.setProfileImage(mActivity, mAvatar, justPic.getAuthor().getProfileImage());
      authorName = justPic.getAuthor().getFirstName() + " " + justPic.getAuthor().getSurname();
      authorUserName = "@" + justPic.getAuthor().getUsername();
    } else {
      mAvatar.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_ano_avatar));
      authorName = mActivity.getString(R.string.anonymous);
      authorUserName = getString(R.string.anonymous_with_placeholder);
    }
    mAuthorName.setText(authorName);
    mAuthorUsername.setText(authorUserName);

    // The time uses a 12-hour pattern with an AM/PM marker, upper-cased.
    mTime.setText(DateFormatHelper.getDateWithFormat("hh:mm a", justPic.getDatetime()).toUpperCase());
    mDate.setText(DateFormatHelper.getSuffixedDate(justPic.getDatetime()));
  }

  /**
   * The dialog is kept in a field so onConfirmClicked can dismiss it.
   */
  private void showConfirmationDialog() {
    mConfirmDialogFragment = ConfirmDialogFragment.newInstance(new Bundle(),
        getString(R.string.save_picture_dialog_confirm), getString(R.string.suggest_a_tag_dialog_confirm), null, false, this);

    mConfirmDialogFragment.show(getChildFragmentManager(), "confirm_tag_dialog");
  }

  /**
   * Saves at once if the permission is held. On API 23 and above a missing permission is
   * requested, and the save continues in onRequestPermissionsResult. The dialog is dismissed in
   * every branch.
   */
  @Override public void onConfirmClicked() {
    int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (permission != PackageManager.PERMISSION_GRANTED) {
      if (Build.VERSION.SDK_INT >= 23) {
        requestPermissions(BaseCropPhotoActivity.PERMISSIONS_STORAGE, BaseCropPhotoActivity.REQUEST_EXTERNAL_STORAGE);
      }
    } else {
      savePhoto();
    }
    mConfirmDialogFragment.dismiss();
  }

  @OnClick(R.id.picture)
  public void onPictureClicked() {
    Intent intent = new Intent(getContext(), PostActivity.class);
    intent.putExtra(PostFragment.ARG_POST_ID, mId);
    intent.putExtra(PostFragment.ARG_POST_ORIGIN, ViewType.OriginPostViewType.JUST_THE_PICS.value());
    startActivity(intent);
  }

  @OnLongClick(R.id.picture)
  public boolean onPictureLongClicked() {
    showConfirmationDialog();
    return true;
  }

  @OnClick({R.id.avatar_container, R.id.author_name, R.id.author_username})
  public void onUserClick() {
    goToVinerPage();
  }

  /**
   * Reads the picture again from the arguments; anonymous authors have no page to open.
   */
  private void goToVinerPage() {
    JustThePicture justPic = getJustPic();
    if (!justPic.isAnonymous()) {
      ScreenNavigationHelper.goToVinerPage(getContext(), justPic.getAuthor().getId().toString());
    }
  }

  /**
   * Any request code is accepted, and only the first grant result decides whether to save.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The result arrays are empty when the permission request is cancelled.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      savePhoto();
    }
  }

  /**
   * GIFs, detected by the URL's file extension, are saved from the URL; other images are saved
   * from what mPicture shows.
   */
  private void savePhoto() {
    if (MimeTypeMap.getFileExtensionFromUrl(mMediaUrl).equals("gif")) {
      PhotoHelper.saveGif(getActivity(), mMediaUrl);
    } else {
      PhotoHelper.savePhoto(getActivity(), mPicture);
    }
  }
}
