/*
 * Loads remote images into views, using Glide for still bitmaps and Fresco for animated GIFs. The
 * public setImage overloads for SimpleDraweeView, which is an ImageView, send URLs with the file
 * extension "gif" to Fresco with a circular progress drawable and all other URLs to Glide, which
 * hides the caller's ProgressBar on success or failure. The profile, channel and tag setters only
 * choose a placeholder drawable for the private Glide loader. setImageWithGifIcon sizes the view
 * to the media's aspect ratio once the parent is measured, then shows a still first frame and
 * marks GIFs with an icon.
 */
package com.valridor.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.valridor.R;
import com.valridor.model.Media;
import com.valridor.model.general.GeneralTag;
import com.valridor.widgets.CircleProgressDrawable;

public class GlideHelper {

    private static void setImage(Context context, final ImageView destImageView, String url, int placeholderID) {
        if (context != null) {
            // A null or empty URL shows the placeholder at once without starting a request; a null
            // context leaves the view as it is.
            if (url == null || url.isEmpty()) {
                destImageView.setImageResource(placeholderID);
            } else {
                Glide.with(context).load(url)
                        .asBitmap()
                        .placeholder(placeholderID)
                        .into(destImageView);
            }
        }
    }

    private static void setGifWithPreviewAndProgress(Context context, SimpleDraweeView destImageView, String url, ProgressBar progressBar, ScalingUtils.ScaleType scaleType) {
        if (url != null && !url.isEmpty()) {
            destImageView.setVisibility(View.VISIBLE);
            // The ProgressBar is hidden straight away because the hierarchy's
            // CircleProgressDrawable shows progress instead.
            progressBar.setVisibility(View.GONE);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            GenericDraweeHierarchy hierarchy = builder
                    .setBackground(destImageView.getDrawable())
                    .setProgressBarImage(new CircleProgressDrawable())
                    .setActualImageScaleType(scaleType)
                    .build();
            destImageView.setHierarchy(hierarchy);
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(url)
                            .setAutoPlayAnimations(false)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    if (animatable != null) {
                                        animatable.start();
                                    }
                                }
                            })
                            .build();
            destImageView.setController(controller);
        } else {
            // Without a URL the error placeholder is shown, and the progress bar is left as it
            // was.
            destImageView.setImageResource(R.drawable.ic_placeholder_error);
        }
    }

    public static void setGifWithProgress(Context context, SimpleDraweeView destImageView, String url) {
        if (url != null && !url.isEmpty()) {
            destImageView.setVisibility(View.VISIBLE);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
            GenericDraweeHierarchy hierarchy = builder.setProgressBarImage(new CircleProgressDrawable()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();

            destImageView.setHierarchy(hierarchy);
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setUri(url)
                            .setAutoPlayAnimations(true)
                            .build();
            destImageView.setController(controller);
        } else {
            destImageView.setImageResource(R.drawable.ic_placeholder_error);
        }
    }

    public static void setImageWithProgress(Context context, final ImageView destImageView, String url, final ProgressBar progressBar) {
        Glide.with(context).load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        destImageView.setImageResource(R.drawable.ic_placeholder_error);
                        destImageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Returning false from either callback leaves Glide's own handling in
                        // place; on success Glide sets the bitmap into the view itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        destImageView.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(destImageView);
    }

    public static void setProfileImage(Context context, final ImageView destImageView, String url) {
        setImage(context, destImageView, url, R.drawable.ic_userplaceholder);
    }

    public static void setTagImage(Context context, final ImageView destImageView, String url, String tagType) {
        // tagType must be non-null; paired link tags and paired reviews get their own placeholder,
        // and every other type gets the generic tag placeholder.
        if (tagType.equals(GeneralTag.TagType.PAIRED_LINKTAG.getValue()) || tagType.equals(GeneralTag.TagType.PAIRED_REVIEW.getValue())) {
            setImage(context, destImageView, url, R.drawable.ic_placeholder_pairedtag);
        } else {
            setImage(context, destImageView, url, R.drawable.ic_tagplaceholder);
        }
    }

    public static void setImage(Context context, SimpleDraweeView destImageView, String url) {
        // This ProgressBar is created in code and never added to a layout, so its visibility
        // changes have no visible effect.
        setImage(context, destImageView, url, new ProgressBar(context));
    }

    public static void setImage(Context context, SimpleDraweeView destImageView, String url, ProgressBar progressBar) {
        // The comparison is case-sensitive, so a "GIF" extension takes the Glide path and loads
        // only a still bitmap; the GIF path here always uses FIT_XY.
        if (MimeTypeMap.getFileExtensionFromUrl(url).equals("gif"))
            setGifWithPreviewAndProgress(context, destImageView, url, progressBar, ScalingUtils.ScaleType.FIT_XY);
        else
            setImageWithProgress(context, destImageView, url, progressBar);
    }

    public static void setImage(Context context, SimpleDraweeView destImageView, String url, ProgressBar progressBar, ScalingUtils.ScaleType scaleType) {
        // The routing is the same as above, but the caller's scale type applies to the GIF path;
        // the Glide path ignores it.
        if (MimeTypeMap.getFileExtensionFromUrl(url).equals("gif"))
            setGifWithPreviewAndProgress(context, destImageView, url, progressBar, scaleType);
        else
            setImageWithProgress(context, destImageView, url, progressBar);
    }

    public static void setChannelImage(Context context, final ImageView destImageView, String url) {
        setImage(context, destImageView, url, R.drawable.ic_placeholder_channel);
    }

    public static void setImageWithGifIcon(final Context context, final SimpleDraweeView destImageView, final Media url, final TextView gifIcon, final ProgressBar progressBar) {
        // post runs the work after the current layout pass, when the parent has a measured width
        // to size against.
        destImageView.post(new Runnable() {
            @Override
            public void run() {
                int width = ((View) destImageView.getParent()).getMeasuredWidth();
                // Height keeps the media's aspect ratio at the parent's width, and the integer
                // math multiplies first: media 300 high and 400 wide in a 1080 parent gives 300 *
                // 1080 / 400 = 810. A zero media width gives 0, which skips the resize.
                int newHeight = url.getMediaWidth() != 0 ? url.getMediaHeight() * width / url.getMediaWidth() : 0;
                if ((width > 0) && (newHeight > 0)) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, newHeight);
                    // The new params are RelativeLayout params with no rules or margins, and they
                    // replace any params set before.
                    destImageView.setLayoutParams(layoutParams);
                }
                progressBar.setVisibility(View.VISIBLE);
                gifIcon.setVisibility(View.GONE);
                destImageView.setVisibility(View.VISIBLE);
                // Clearing the bitmap and the view's previous Glide request keeps an earlier image
                // or a pending load from appearing in a reused view.
                destImageView.setImageBitmap(null);
                Glide.clear(destImageView);

                Glide.with(context).load(url.getMedia())
                        .asBitmap()
                        .animate(R.anim.fade_in)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                destImageView.setImageResource(R.drawable.ic_placeholder_error);
                                destImageView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // GIFs show only this still frame, so the icon marks them, and any
                                // Fresco animation left on the view from an earlier controller is
                                // stopped.
                                if (MimeTypeMap.getFileExtensionFromUrl(url.getMedia()).equals("gif")) {
                                    gifIcon.setVisibility(View.VISIBLE);
                                    if (destImageView.getController() != null && destImageView.getController().getAnimatable() != null)
                                        destImageView.getController().getAnimatable().stop();
                                } else {
                                    gifIcon.setVisibility(View.GONE);
                                }
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .signature(new StringSignature(String.valueOf(url.getMedia())))
                        .into(destImageView);

            }
        });

    }
}
