/*
 * Dialog offering a camera source (left button) or a gallery source (right button) for a photo
 * that is then cropped. It requests storage write permission when its view is built and closes
 * itself if that is denied. A tap launches the circle or rectangle crop activity chosen by the
 * shape argument, started from the host activity with that source's request code. When it receives
 * a camera or gallery result while one of five listed fragment types is visible, it forwards the
 * result to that fragment and dismisses.
 */
package com.valridor.ui.dialogs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valridor.R;
import com.valridor.helpers.FragmentHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.ui.comments.CommentsFragment;
import com.valridor.ui.common.crop_photo.BaseCropPhotoActivity;
import com.valridor.ui.common.crop_photo.CropCirclePhotoActivity;
import com.valridor.ui.common.crop_photo.CropRectanglePhotoActivity;
import com.valridor.ui.home.menu_categories.MenuCategoriesFragment;
import com.valridor.ui.my_vine.tag_improve.ImproveTagFragment;
import com.valridor.ui.my_vine.tag_suggest.SuggestTagFragment;
import com.valridor.ui.signing.signup2.SignUpStep2Fragment;

public class GalleryDialogFragment extends CustomDialogFragment {

    /**
     * Argument key for the crop shape; its value is compared against CropCirclePhotoActivity's
     * class name.
     */
    public static final String CROP_SHAPE = "shape";

    /**
     * This default is used only when the fragment has no arguments; with arguments present, the
     * stored shape replaces it even if that shape is null.
     */
    private String mCropShape = CropCirclePhotoActivity.class.getName();

    public static GalleryDialogFragment newInstance(Bundle b, String message, String leftBtnText, String rightBtnText,
                                                    boolean isInput, String shape) {
        GalleryDialogFragment f = new GalleryDialogFragment();
        b.putString(DIALOG_MESSAGE_BUNDLE, message);
        b.putString(DIALOG_LEFT_BUNDLE, leftBtnText);
        b.putString(DIALOG_RIGHT_BUNDLE, rightBtnText);
        b.putBoolean(DIALOG_INPUT_BUNDLE, isInput);
        b.putString(CROP_SHAPE, shape);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Checked each time the view is built. When not granted, the fragment's requestPermissions
        // delivers the answer to this fragment's onRequestPermissionsResult.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(BaseCropPhotoActivity.PERMISSIONS_STORAGE, BaseCropPhotoActivity.REQUEST_EXTERNAL_STORAGE);
        }

        if (getArguments() != null) {
            mCropShape = getArguments().getString(CROP_SHAPE);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void startCropPhotoActivity(int requestCode) {
        Intent intent;
        // Requires a non-null shape. Only the exact circle class name picks the circle activity;
        // any other string, such as the rectangle class name, picks the rectangle one.
        if (mCropShape.equals(CropCirclePhotoActivity.class.getName())) {
            intent = new Intent(getActivity(), CropCirclePhotoActivity.class);
        } else {
            intent = new Intent(getActivity(), CropRectanglePhotoActivity.class);
        }
        // The request code is sent both as an extra and as the startActivityForResult code, so the
        // crop screen can tell camera from gallery.
        intent.putExtra("photoRequestCode", requestCode);
        intent.putExtra("save_image_to_disk", true);
        // Started from the host activity, so the result goes to the activity's onActivityResult
        // with this request code. The dialog is dismissed right after launching.
        getActivity().startActivityForResult(intent, requestCode);

        dismiss();
    }

    @Override
    public void onLeftClick() {
        startCropPhotoActivity(BaseCropPhotoActivity.CAMERA_REQUEST_CODE);
    }

    @Override
    public void onRightClick() {
        startCropPhotoActivity(BaseCropPhotoActivity.GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these five fragment types receive the forwarded result. With any other visible
        // fragment or request code, nothing happens and the dialog stays open.
        if (FragmentHelper.getVisibleFragment(getFragmentManager()) instanceof SignUpStep2Fragment
                || FragmentHelper.getVisibleFragment(getFragmentManager()) instanceof SuggestTagFragment
                || FragmentHelper.getVisibleFragment(getFragmentManager()) instanceof ImproveTagFragment
                || FragmentHelper.getVisibleFragment(getFragmentManager()) instanceof MenuCategoriesFragment
                || FragmentHelper.getVisibleFragment(getFragmentManager()) instanceof CommentsFragment) {
            Fragment vf = FragmentHelper.getVisibleFragment(getFragmentManager());
            // forward crop results to the visible fragment
            if (requestCode == BaseCropPhotoActivity.CAMERA_REQUEST_CODE
                    || requestCode == BaseCropPhotoActivity.GALLERY_REQUEST_CODE) {
                vf.onActivityResult(requestCode, resultCode, data);
                // dismissAllowingStateLoss avoids an exception if this runs after the host's state
                // has been saved.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty result arrays, as when the request is interrupted, are ignored; only the first
        // permission's result is examined.
        if (grantResults.length > 0) {
            if (permissions.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A denial with no rationale to show typically means further prompts are
                    // blocked, so a toast explains that gallery access is blocked.
                    boolean isDontAskChecked = !shouldShowRequestPermissionRationale(permissions[0]);
                    if (isDontAskChecked) {
                        ToastMessageHelper.showShortToast(getContext(), R.string.blocked_gallery_access);
                    }
                    // Any denial closes the dialog; a grant leaves it open for the user to pick a
                    // source.
                    dismissAllowingStateLoss();
                }
            }
        }
    }
}
