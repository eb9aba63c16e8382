/*
 * Shows a tutorial card that cannot be cancelled, with main and sub texts chosen by the tutorial
 * type passed in the arguments. Each known type also maps to a shared-preference key. Pressing OK
 * dismisses the card and, when a key was chosen, records the shown status both through
 * saveTutorialShowingStatus and through setTutorialStatus with the stored token. The unknown type
 * gets fallback texts and no key, so pressing OK for it records nothing.
 */
package com.valridor.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.SecurityHelper;
import com.valridor.helpers.SharedPrefHelper;
import com.valridor.helpers.TutorialHelper;

public class TutorialDialog extends AppCompatDialogFragment {

    public static final String TAG = "TutorialDialog";
    public static final String TYPE_ARGS = "type_arg";

    @BindView(R.id.main_text_tutorial_dialog)
    TextView mainTextTV;
    @BindView(R.id.subtext_text_tutorial_dialog)
    TextView subTextTV;
    @BindView(R.id.ok_button)
    AppCompatButton okButtonB;

    private TutorialHelper.Tutorial_Type tutorial_type;
    /**
     * Left empty when no key is chosen, and then no status is recorded on OK.
     */
    private String type = "";
    private String token = "";

    /**
     * Stores the type as its string form, which onCreateView converts back; because the dialog is
     * not cancelable, a back press or a tap outside does not close it.
     */
    public static TutorialDialog newInstance(TutorialHelper.Tutorial_Type tt) {
        TutorialDialog dialog = new TutorialDialog();

        Bundle args = new Bundle();
        args.putString(TYPE_ARGS, tt.getType());
        dialog.setArguments(args);
        dialog.setCancelable(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tutorial_dialog_fragment, container, false);
        ButterKnife.bind(this, root);
        // The window may be null, so the background and size change only when it exists; it is
        // stretched to full width and wraps its height.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Read when the view is created; onOkClick uses it later, after dismissing the dialog.
        token = SecurityHelper.encodeToken(SharedPrefHelper.getSharedPref(getContext(), "token", "token"));

        if (getArguments() != null) {
            tutorial_type = TutorialHelper.Tutorial_Type.getValue(getArguments().getString(TYPE_ARGS));
            String mainText = "";
            String subText = "";

            // Each case picks both texts, and every case except UNKNOWN and default also sets the
            // preference key in type.
            switch (tutorial_type) {
                case NEWSFEED:
                    mainText = getString(R.string.tutorial_newsfeed_main);
                    subText = getString(R.string.tutorial_newsfeed_sub);
                    type = SharedPrefHelper.SP_TUTORIAL_NEWSFEED;
                    break;
                case APP_INSTALLATION:
                    mainText = getString(R.string.tutorial_appInstallation_main);
                    subText = getString(R.string.tutorial_appInstallation_sub);
                    type = SharedPrefHelper.SP_TUTORIAL_APP_INIT;
                    break;
                case ADD_TAG:
                    mainText = getString(R.string.tutorial_addTag_main);
                    subText = getString(R.string.tutorial_addTag_sub);
                    type = SharedPrefHelper.SP_TUTORIAL_ADD_TAG;
                    break;
                case ADD_SUBTAG:
                    mainText = getString(R.string.tutorial_addSubtag_main);
                    subText = getString(R.string.tutorial_addSubtag_sub);
                    type = SharedPrefHelper.SP_TUTORIAL_ADDSUBTAG;
                    break;
                case WRITE_POST:
                    mainText = getString(R.string.tutorial_writePost_main);
                    subText = getString(R.string.tutorial_writePost_sub);
                    type = SharedPrefHelper.SP_TUTORIAL_WRITEPOST;
                    break;
                case FIRST_POST:
                    mainText = getString(R.string.tutorial_firstPost_main);
                    subText = getString(R.string.tutorial_firstPost_sub);
                    type = SharedPrefHelper.SP_TUTORIAL_FIRST_POST;
                    break;
                case UNKNOWN:
                    mainText = getString(R.string.tutorial_unknown_main);
                    subText = getString(R.string.tutorial_unknown_sub);
                    break;
                default:
                    mainText = getString(R.string.tutorial_unknown_main);
                    subText = getString(R.string.tutorial_unknown_sub);
                    break;
            }

            // An empty string hides its view instead of setting empty text.
            if ("".equals(mainText)) {
                mainTextTV.setVisibility(View.GONE);
            } else {
                mainTextTV.setText(mainText);
            }

            if ("".equals(subText)) {
                subTextTV.setVisibility(View.GONE);
            } else {
                subTextTV.setText(subText);
            }
        }
        return root;
    }

    /**
     * When user clicks OK, dismiss the dialog and record that the tutorial has been shown
     */
    @OnClick(R.id.ok_button)
    void onOkClick() {
        dismiss();
        // The status is saved only for types that set a preference key, both locally through the
        // context and through setTutorialStatus with the token read at creation.
        if (!"".equals(type)) {
            TutorialHelper.saveTutorialShowingStatus(getContext(), type, true);
            TutorialHelper.setTutorialStatus(token, type);
        }
    }
}
