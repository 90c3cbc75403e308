/*
 * Static helpers that animate views and progress bars. The four slide methods run 300 ms view
 * translations measured in multiples of the view's own height, and use fill-after so the end
 * offset stays applied after they finish. Only animationToUp also hides the view once it ends. The
 * progress methods drive a ProgressBar through ObjectAnimator: one eases the bar from one value to
 * another, and the other fades the bar out while pushing its progress to 100, then resets it,
 * hides it and fires a callback.
 */
package com.briravio.wmlib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

/**
 * <p>
 * anim 动画帮助类
 * </p>
 */
public class AnimationUtil {

    /**
     * 向上滚动消失.
     *
     * @param view 要向上滚动消失的VIEW
     */
    public static void animationToUp(final View view) {
        // Only the Y delta moves, from 0 to -1.0 of the view's own height, so the view slides up
        // by exactly its height.
        TranslateAnimation animation_up = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation_up.setDuration(300);
        animation_up.setFillEnabled(true);
        // Fill-after keeps the view at the end offset once the animation stops, so it does not
        // jump back before the end listener runs.
        animation_up.setFillAfter(true);
        animation_up.setFillBefore(false);

        animation_up.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Drops the retained fill transformation, so the view goes back to its laid-out
                // position instead of keeping the end offset.
                view.clearAnimation();
                view.invalidate();
                // GONE also frees the view's layout space. The reverse methods below do not make
                // the view visible again.
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animation_up);
    }

    /**
     * 向下滚动消失.
     *
     * @param view 要向下滚动消失的VIEW
     */
    public static void animationToDown(final View view) {

        // Slides down by 1.5 times the view's height.
        TranslateAnimation animation_down = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f);
        animation_down.setDuration(300);
        animation_down.setFillEnabled(true);
        animation_down.setFillAfter(true);

        // Unlike animationToUp, there is no end listener and visibility is left unchanged, so the
        // view keeps its layout space while it sits at the offset.
        view.startAnimation(animation_down);
    }

    /**
     * 向上滚动显示.
     *
     * @param view 要向上滚动显示的VIEW
     */
    public static void animationUpReverse(final View view) {

        // Starts one view-height above the resting position and ends at 0. This mirrors
        // animationToUp, but it does not set the view VISIBLE.
        TranslateAnimation animation_up_reverse = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation_up_reverse.setDuration(300);
        animation_up_reverse.setFillEnabled(true);
        animation_up_reverse.setFillAfter(true);

        view.startAnimation(animation_up_reverse);
    }

    /**
     * 向下滚动显示.
     *
     * @param view 要向下滚动显示的VIEW
     */
    public static void animationDownReverse(final View view) {
        // Starts 1.5 heights below and ends at rest, the inverse of animationToDown.
        TranslateAnimation animation_down_reverse = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation_down_reverse.setDuration(300);
        animation_down_reverse.setFillEnabled(true);
        animation_down_reverse.setFillAfter(true);

        view.startAnimation(animation_down_reverse);
    }

    public static void startProgressAnimation(int newProgress, ProgressBar pb, int progress) {
        // Animates the bar's "progress" property from progress to newProgress. The argument order
        // is newProgress first and current value last.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb, "progress", progress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * The alpha animation only supplies timing; progress is set by hand on every frame. The
     * callback fires only when pb is not null.
     */
    public static void startDismissAnimation(final int progress, final ProgressBar pb, final AnimationFinishCallback finishCallback) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(pb, "alpha", 1f, 0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                if (pb != null) {
                    int offset = 100 - progress;
                    // The progress moves linearly by fraction toward 100. For example, with
                    // progress 40 the offset is 60, so at fraction 0.5 the target is 40 + 30 = 70.
                    int target = (int) (progress + offset * fraction);
                    pb.setProgress(target);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pb != null) {
                    // Resets the progress so a later reuse of the bar starts from empty, and hides
                    // it after the fade.
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                    if (finishCallback != null)
                        finishCallback.animationFinish();
                }
            }
        });
        anim.start();
    }

    public interface AnimationFinishCallback {
        void animationFinish();
    }

}
