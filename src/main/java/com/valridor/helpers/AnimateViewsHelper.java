/*
 * Static helpers that start view animations: a 500 ms fade from transparent to opaque, and bounce
 * animations loaded from the app's anim resources through the application context for vote
 * controls. ImageButton extends ImageView, so both overload pairs do the same work, and an
 * ImageButton argument picks the ImageButton version at compile time.
 */
package com.valridor.helpers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valridor.R;
import com.valridor.ValriDorApp;

public class AnimateViewsHelper {

    public static void fadeIn(View view) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        // Alpha is set to 1 first because the view's own alpha multiplies with the animation's
        // alpha; a view left at 0 would stay invisible during the fade and after it.
        view.setAlpha(1.0f);
        view.startAnimation(fadeInAnimation);
    }

    public static void startUpVoteAnimation(ImageButton clickedView) {
        Animation upVoteAnim = AnimationUtils.loadAnimation(ValriDorApp.getAppContext(), R.anim.bounce_up_vote);
        // REVERSE changes nothing unless the loaded animation's repeat count is above zero; when
        // it is, each repeat runs backwards.
        upVoteAnim.setRepeatMode(Animation.REVERSE);
        clickedView.startAnimation(upVoteAnim);
    }

    public static void startDownVoteAnimation(ImageButton clickedView) {
        Animation downVoteAnim = AnimationUtils.loadAnimation(ValriDorApp.getAppContext(), R.anim.bounce_down_vote);
        downVoteAnim.setRepeatMode(Animation.REVERSE);
        clickedView.startAnimation(downVoteAnim);
    }

    public static void startUpVoteAnimation(ImageView clickedView) {
        Animation upVoteAnim = AnimationUtils.loadAnimation(ValriDorApp.getAppContext(), R.anim.bounce_up_vote);
        upVoteAnim.setRepeatMode(Animation.REVERSE);
        clickedView.startAnimation(upVoteAnim);
    }

    public static void startDownVoteAnimation(ImageView clickedView) {
        Animation downVoteAnim = AnimationUtils.loadAnimation(ValriDorApp.getAppContext(), R.anim.bounce_down_vote);
        downVoteAnim.setRepeatMode(Animation.REVERSE);
        clickedView.startAnimation(downVoteAnim);
    }
}
