package com.mivavan.quicksettings.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivavan.quicksettings.R;

/**
 * Plays the slide-in and slide-out animations on views and reports when they end.
 */
public class ViewAnimator {

    public static void show(Context context, View view , DIRECTION from){
        show(context, view, from, null);
    }

    public static void hide(Context context, View view , DIRECTION to){
        hide(context, view, to, null);
    }

    /**
     * A null direction throws inside the switch and is caught, leaving no animation. animate then
     * calls the listener at once instead of playing anything.
     */
    public static void show(Context context, View view , DIRECTION from, OnAnimationEndListener onAnimationEndListener){
         Animation animation = null;
        try {
            switch (from) {
                case TOP:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_from_top);
                    break;
                case BOTTOM:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_from_bottom);
                    break;
                case LEFT:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_from_left);
                    break;
                case RIGHT:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_from_right);
                    break;
                default:
                    break;
            }
        }catch (Exception e){

        }
        animate(view, animation, onAnimationEndListener);
    }

    /**
     * Same fallback as show: with no direction or no animation, the listener's onAnimationEnd runs
     * immediately with a null argument.
     */
    public static void hide(Context context, View view , DIRECTION to, OnAnimationEndListener onAnimationEndListener){
        Animation animation = null;
        try {
            switch (to) {
                case TOP:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_from_bottom);
                    break;
                case BOTTOM:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_from_top);
                    break;
                case LEFT:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_from_right);
                    break;
                case RIGHT:
                    animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_from_left);
                    break;
                default:
                    break;
            }
        }catch (Exception e){

        }
        animate(view, animation, onAnimationEndListener);
    }

    /**
     * Unlike show and hide, a bad resource id is not caught here; loadAnimation throws.
     */
    public static void animate(Context context, View view , int animResId, OnAnimationEndListener onAnimationEndListener){
        Animation animation = AnimationUtils.loadAnimation(context, animResId);
        if(view != null && animation != null){
            if(onAnimationEndListener != null){
                animation.setAnimationListener(onAnimationEndListener);
            }
            view.startAnimation(animation);
        }else if(onAnimationEndListener != null){
            onAnimationEndListener.onAnimationEnd(null);
        }
    }


    /**
     * The listener is called even when nothing can be animated, so code waiting for the end still
     * runs. In that case it receives null as the animation.
     */
    private static void animate(View view , Animation animation, OnAnimationEndListener onAnimationEndListener){
        if(view != null && animation != null){
            if(onAnimationEndListener != null){
                animation.setAnimationListener(onAnimationEndListener);
            }
            view.startAnimation(animation);
        }else if(onAnimationEndListener != null){
            onAnimationEndListener.onAnimationEnd(null);
        }
    }


    public static enum DIRECTION {
        TOP, LEFT, BOTTOM, RIGHT
    }

    /**
     * Start and repeat callbacks are empty, so callers implement only onAnimationEnd, which must
     * accept a null animation.
     */
    public abstract static class OnAnimationEndListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }
}
