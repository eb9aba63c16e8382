/*
 * Asks the user to confirm a tag follow change. newInstance stores the tag in the arguments bundle
 * and onCreateView reads it back. A left tap hands the tag and its checked state to
 * MenuCategoriesActions.followTag and then closes the dialog.
 */
package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valridor.api.categories.SubCategoryModel;
import com.valridor.ui.home.menu_categories.MenuCategoriesActions;

public class ConfirmUnfollowTagDialog extends CustomDialogFragment {

    public static final String DIALOG_TAG_ARG = "tag";

    /**
     * Static, so the latest newInstance call sets the callback for every instance.
     */
    public static MenuCategoriesActions mCallback;

    public SubCategoryModel tag;

    public static ConfirmUnfollowTagDialog newInstance(String message, String leftBtnText, String rightBtnText,
                                                       boolean isInput, MenuCategoriesActions callback, SubCategoryModel tag) {
        mCallback = callback;

        ConfirmUnfollowTagDialog f = new ConfirmUnfollowTagDialog();

        Bundle b = new Bundle();
        b.putString(DIALOG_MESSAGE_BUNDLE, message);
        b.putString(DIALOG_LEFT_BUNDLE, leftBtnText);
        b.putString(DIALOG_RIGHT_BUNDLE, rightBtnText);
        b.putBoolean(DIALOG_INPUT_BUNDLE, isInput);

        // putSerializable takes a Serializable, so SubCategoryModel must implement it. Storing the
        // tag here keeps it with the fragment's arguments and not only in the field.
        b.putSerializable(DIALOG_TAG_ARG, tag);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (getArguments() != null) {
            // Read before super builds the view, so tag is set by the time a button can be tapped.
            // With no arguments it stays null, so onLeftClick depends on arguments having been
            // set.
            tag = (SubCategoryModel) getArguments().getSerializable(DIALOG_TAG_ARG);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLeftClick() {
        // Passes the tag's own isChecked value along with the tag, then dismisses.
        mCallback.followTag(tag.isChecked(), tag);
        dismiss();
    }

    @Override
    public void onRightClick() {

    }
}
