/*
 * Lets the user place up to three text labels on a photo, drag them and save the result as a new
 * image. The photo path comes from an intent extra. The edit field types into whichever label
 * mCurrentTextIndex selects, where -1 means none, and the text watchers, touch listeners and
 * buttons all read and reset that index. Each label's id is its position in mTextviews, so touch
 * handlers and getIndexOfEmptyText can map a view back to its slot. Saving redraws each label onto
 * a copy of the bitmap, scaled from view pixels to bitmap pixels, and returns the new file in the
 * result intent.
 */
package com.valridor.ui.common.photo_module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valridor.R;
import com.valridor.helpers.KeyboardHelper;
import com.valridor.helpers.PhotoHelper;
import com.valridor.helpers.ToastMessageHelper;
import com.valridor.helpers.ValidationHelper;
import com.valridor.ui.common.cursor_watcher.EditTextCursorWatcherInterface;
import com.valridor.ui.common.cursor_watcher.EditTextCursorWatcherView;
import com.valridor.ui.signing.CustomTextWatcher;

import java.io.File;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import org.jsoup.helper.StringUtil;

public class PhotoModuleActivity extends AppCompatActivity implements EditTextCursorWatcherInterface {

    public static final String ADD_TEXT_PHOTO_EXTRA_URI = "PhotoToAddText";
    /**
     * Request code for starting this screen for a result. The extra key above carries the photo
     * path in and the saved file back.
     */
    public static final int ADD_TEXT_PHOTO_REQUEST = 210;

    /**
     * The three labels in fixed order. A label's id equals its index here, as set in addListeners.
     */
    private ArrayList<PhotoModuleTextView> mTextviews;
    /**
     * Index of the label the edit field is bound to, or -1 when no label is selected.
     */
    private int mCurrentTextIndex = -1;

    @BindView(R.id.image_to_add_text)
    ImageView mImage;

    @BindView(R.id.output_autofit)
    PhotoModuleTextView mPhotoText1;

    @BindView(R.id.output_autofit2)
    PhotoModuleTextView mPhotoText2;

    @BindView(R.id.output_autofit3)
    PhotoModuleTextView mPhotoText3;

    @BindView(R.id.et_add_photo_text)
    EditTextCursorWatcherView mTextToAddET;

    @BindView(R.id.photo_module_main_layout)
    ConstraintLayout mMainLayout;

    @BindView(R.id.save_button)
    TextView mSaveTextsButton;

    @BindView(R.id.ll_write_text)
    LinearLayout textToAdd;

    @BindView(R.id.toolbar)
    ConstraintLayout mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitleTV;

    @OnClick(R.id.toolbar_back_arrow)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_module);
        ButterKnife.bind(this);

        mToolbarTitleTV.setText(R.string.title_photo_module);

        File imgFile = null;

        if (getIntent().hasExtra(ADD_TEXT_PHOTO_EXTRA_URI)) {
            imgFile = new File(getIntent().getStringExtra(ADD_TEXT_PHOTO_EXTRA_URI).substring("file://".length()));
        }

        // If the file is absent or missing, the image view is left as the layout set it.
        if(imgFile != null && imgFile.exists()){

            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            mImage.setImageBitmap(myBitmap);
        }

        initTexts();
        addListeners();
    }

    private void initTexts() {
        // The order here fixes each label's index and id.
        mTextviews = new ArrayList<>(3);
        mTextviews.add(mPhotoText1);
        mTextviews.add(mPhotoText2);
        mTextviews.add(mPhotoText3);
    }

    @OnClick(R.id.cancel_image)
    void onCancelClicked() {
        mTextToAddET.setText("");
        // setX and setY during a drag only change translation, so zeroing it undoes the drag. The
        // label is also pinned back to the top of its parent.
        if(mCurrentTextIndex != -1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextviews.get(mCurrentTextIndex).getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mTextviews.get(mCurrentTextIndex).setLayoutParams(params);
            mTextviews.get(mCurrentTextIndex).setTranslationX(0f);
            mTextviews.get(mCurrentTextIndex).setTranslationY(0f);
            // Emptying a visible label makes its watcher hide it and clear the index. The next
            // line clears the index regardless.
            mTextviews.get(mCurrentTextIndex).setText("");
            mCurrentTextIndex = -1;
        }
    }

    @OnClick(R.id.add_image_text)
    void addTextToImage() {

        // isBlank also covers the empty case. Blank input only shows a toast, and the code after
        // the if still runs, deselecting and clearing the field.
        if(mTextToAddET.getText().toString().isEmpty() || StringUtil.isBlank(mTextToAddET.getText().toString())) {
            showText(getString(R.string.empty_text));
        } else {
            // If a label is already selected, the field watcher has copied the text into it as it
            // was typed, so only deselection follows. Otherwise the first empty label receives the
            // text.
            if(mCurrentTextIndex == -1) {
                mCurrentTextIndex = getIndexOfEmptyText();
                if (mCurrentTextIndex == -1) {
                    // All three labels hold text. The field keeps its content and the keyboard
                    // stays open.
                    showText(getString(R.string.too_many_texts));
                    return;
                }
                // Setting text on the hidden empty label makes its watcher show it.
                mTextviews.get(mCurrentTextIndex).setText(mTextToAddET.getText().toString());
            }
        }
        // The index is cleared before the field is emptied, so the field watcher does not copy the
        // empty text into the label.
        mCurrentTextIndex = -1;
        mTextToAddET.setText("");
        setActiveTextView();
        showKeyboard(false);
    }

    @OnClick(R.id.save_button)
    void combineAndSaveImage() {
        Bitmap bitmap = ((BitmapDrawable)mImage.getDrawable()).getBitmap();

        // Bitmap dimensions may not be the same as the layout dimensions of the ImageView
        // Get image's original dimensions to set final image dimensions
        Bitmap.Config config = bitmap.getConfig();
        // getConfig can return null for some bitmaps, in which case ARGB_8888 is used.
        if(config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.drawBitmap(bitmap, 0, 0, null);
        // Ratio of bitmap pixels to on-screen pixels across the width, also used for y. For
        // example, a 2000-pixel bitmap shown 500 wide gives 4, so a label at view x 100 lands near
        // bitmap x 400.
        float proportions = (float)bitmap.getWidth()/(float)mImage.getWidth();
        for(PhotoModuleTextView tv : mTextviews) {
            // Before scaling, y is offset by twice the border plus the height divided by 1.5 times
            // the line count, and x by twice the border plus half the width. For example, height
            // 90, 2 lines and border 5 give y = getY() + 10 + 30.
            float y = (tv.getY() + tv.getBorderSize() * 2 + tv.getHeight()/(tv.getNumberOfLines() * 1.5f)) * proportions;
            float x = (tv.getX() + tv.getBorderSize() * 2 + (tv.getWidth()/2.0f)) * proportions;
            // This scales the label's own paint, and the activity finishes right after saving.
            tv.getPaint().setTextSize(tv.getPaint().getTextSize() * proportions);
            tv.saveTextToCanvas(newCanvas, x, y);
        }

        Intent data = new Intent();
        // The helper's return value is put under the same extra key that brought the photo in.
        data.putExtra(ADD_TEXT_PHOTO_EXTRA_URI, PhotoHelper.createImageFileFromBitmap(newBitmap, getBaseContext()));
        setResult(RESULT_OK, data);
        finish();
    }

    private void addListeners() {
        // Back-key and selection events from the field come back to this activity through the
        // cursor watcher interface.
        mTextToAddET.setWatcherCallback(this);
        int i = 0;
        for(final AutofitTextView tv : mTextviews) {
            // Ids 0, 1 and 2 match list positions, which the touch handler and getIndexOfEmptyText
            // rely on.
            tv.setId(i);
            i++;
            tv.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Max lines grows with the text: one more than the helper's line count for it.
                    tv.setMaxLines(ValidationHelper.getNumberOfTextLines(s.toString()) + 1);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Visibility follows content. Emptying a visible text hides, deselects and
                    // un-drags it.
                    // Any change to a hidden view shows it, even when the new text is empty.
                    if (tv.getVisibility() == View.VISIBLE) {
                        if (tv.getText().length() < 1){
                            tv.setVisibility(View.GONE);
                            tv.setTranslationX(0f);
                            tv.setTranslationY(0f);
                            mCurrentTextIndex = -1;
                        }
                    } else {
                        tv.setVisibility(View.VISIBLE);
                    }
                }
            });

            tv.setOnTouchListener(new View.OnTouchListener() {
                // Offset between the finger and the label's position, captured on down so the
                // label does not jump when dragging starts.
                private float mStartingX = 0f;
                private float mStartingY = 0f;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // Stops parent views from intercepting the drag. This is released
                            // again on up.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            mStartingX = event.getRawX() - v.getX();
                            mStartingY = event.getRawY() - v.getY();
                            // Touching a label selects it and loads its text into the field with
                            // the cursor at the end. The field watcher then copies that same text
                            // back to the label.
                            mCurrentTextIndex = v.getId();
                            setActiveTextView();
                            mTextToAddET.setText(mTextviews.get(mCurrentTextIndex).getText());
                            mTextToAddET.setSelection(mTextToAddET.getText().length());
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            float x = (event.getRawX() - mStartingX);
                            float y = (event.getRawY() - mStartingY);
                            // Vertical moves apply only while the finger's raw y is above 1.5
                            // toolbar heights and below image height plus toolbar height.
                            // Horizontal moves have no limit. For example, with toolbar 100 and
                            // image 800, y follows only for raw y between 150 and 900.
                            if (event.getRawY() < mImage.getHeight() + mToolbar.getHeight() && event.getRawY() > (mToolbar.getHeight() * 1.5)) {
                                v.setY(y);
                            }
                            v.setX(x);
                        }
                    }
                    // Consuming every event keeps the gesture on this label, so the view's own
                    // touch handling does not run.
                    return true;
                }
            });
        }

        mImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the photo deselects any label. The index is cleared before the field is
                // emptied, so the label keeps its text.
                if(mCurrentTextIndex != -1) {
                    mCurrentTextIndex = -1;
                    mTextToAddET.setText("");
                    setActiveTextView();
                }
                showKeyboard(false);
                return true;
            }
        });

        mTextToAddET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the field still handle the touch itself, for focus and
                // cursor placement.
                showKeyboard(true);
                return false;
            }
        });

        mMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: the listener removes itself on its first call, when layout sizes are
                // known.
                mMainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The space left for the image is the main layout height minus the toolbar, save
                // button and text row. For example, 1800 - (150 + 120 + 130) = 1400.
                final int mActualImageSize = mMainLayout.getHeight() - (mToolbar.getHeight() + mSaveTextsButton.getHeight() + textToAdd.getHeight());
                if (mImage.getHeight() > mActualImageSize) {
                    int sizeBefore = mImage.getHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
                    params.height = mActualImageSize;
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    mImage.setLayoutParams(params);
                    for (TextView t : mTextviews) {
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) t.getLayoutParams();
                        // Label width is the image's width scaled by the same shrink ratio. For
                        // example, height 2000 cut to 1400 with width 1000 gives 700. getWidth
                        // still returns the old width here because the new params have not been
                        // laid out yet.
                        params2.width = (int) (((float) params.height / (float) sizeBefore) * mImage.getWidth());
                        t.setLayoutParams(params2);
                    }
                }
            }
        });

        mTextToAddET.addTextChangedListener(new CustomTextWatcher() {

            // Text before each edit, used to undo an edit that goes past three lines.
            String lastValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastValue = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fourth line reverts the edit and puts the cursor one before where it was,
                // clamped between 0 and the restored length. For example, a cursor at 12 after the
                // typed character gives 11.
                if (mTextToAddET.getLineCount() > 3) {
                    int selectionStart = mTextToAddET.getSelectionStart() - 1;
                    if (selectionStart < 0) selectionStart = 0;
                    mTextToAddET.setText(lastValue);
                    if (selectionStart >= mTextToAddET.length()) {
                        selectionStart = mTextToAddET.length();
                    }
                    mTextToAddET.setSelection(selectionStart);
                }

                // The label mirrors the field only while one is selected. A lone space is not
                // copied, nor is an empty field whose previous text was longer than one character,
                // so clearing the field does not wipe a label. Deleting a single last character
                // does empty it, which then hides it.
                if (mCurrentTextIndex != -1 && !s.toString().equals(" ") && !(s.toString().equals("") && lastValue.length() > 1)) {
                    mTextviews.get(mCurrentTextIndex).setText(mTextToAddET.getText().toString());
                }
            }
        });
    }

    /**
     * Only the selected label gets the translucent dark background, and all the others are made
     * transparent.
     */
    private void setActiveTextView() {
        for (AutofitTextView view : mTextviews) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        if(mCurrentTextIndex != -1) {
            mTextviews.get(mCurrentTextIndex).setBackgroundColor(ContextCompat.getColor(this, R.color.transparentBlack));
        }
    }

    private void showText(String message) {
        ToastMessageHelper.showShortToast(this, message);
    }

    /**
     * Selection changes from the field are not used on this screen; only the back key is handled.
     */
    @Override
    public void onCursorWatcherSelectionChanged(int start, int end) {

    }

    /**
     * Returns the id, equal to the list index, of the first label with no text in list order, or
     * -1 when all three hold text.
     */
    private int getIndexOfEmptyText() {
        for(AutofitTextView tv : mTextviews) {
            if (tv.getText().length() == 0) {
                return tv.getId();
            }
        }
        return -1;
    }

    /**
     * The save button is hidden while the keyboard is requested and shown again when it is hidden.
     */
    private void showKeyboard(boolean show) {
        if (show) {
            KeyboardHelper.showKeyboard(mTextToAddET, getApplicationContext());
            mSaveTextsButton.setVisibility(View.GONE);
        } else {
            KeyboardHelper.hideKeyboard(mMainLayout, getApplicationContext());
            mSaveTextsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackKeyPressed() {
        // The field's cursor watcher reports the back release and still lets the event continue,
        // so this only hides the keyboard and restores the save button.
        showKeyboard(false);
    }

    @Override
    protected void onStop() {
        // Any pending toast is cancelled once the screen is no longer visible.
        ToastMessageHelper.cancelToast();
        super.onStop();
    }
}
