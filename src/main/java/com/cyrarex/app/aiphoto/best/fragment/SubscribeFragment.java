/*
 * Runs the subscription screen. Creating the view binds the views, fills the price texts, loads
 * the first purchase video, wires the click listeners and starts a pulse on the subscribe button.
 * A pulse is a queue of five scale steps played one after another on the button; when the queue
 * drains, a fading ripple view is added behind the button, pulseCount grows and a DelayedRunnable
 * is posted 300 ms later. Resuming recolors the system bars, fades in the close button and starts
 * the video with a completion listener.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nm.photo.camera.R;

import listeners.SubscribeClickListener;
import listeners.VideoCompletionListener;
import listeners.VideoPreparedListener;
import listeners.ClickListener;
import listeners.DelayedRunnable;

import java.util.LinkedList;
import java.util.Queue;

@SuppressLint("NonConstantResourceId")
public class SubscribeFragment extends BaseFragment {
    public static final int FIRST_STEP_INDEX = 0;

    @BindView(R.id.close) public ImageView close;
    @BindView(R.id.subscribe_month) public LinearLayout subscribeMonth;
    @BindView(R.id.subscribe_year) public LinearLayout subscribeYear;
    @BindView(R.id.subscribe) public CardView subscribe;
    @BindView(R.id.subscribe_container) public FrameLayout subscribeContainer;
    @BindView(R.id.free_label) public TextView freeLabel;
    @BindView(R.id.continue_label) public TextView continueLabel;
    @BindView(R.id.month_price) public TextView monthPrice;
    @BindView(R.id.year_price) public TextView yearPrice;
    @BindView(R.id.just) public TextView just;
    @BindView(R.id.video) public VideoView video;
    @BindView(R.id.placeholder) public View placeholder;
    @BindView(R.id.restore_purchases) public TextView restorePurchases;

    /**
     * Holds the pulse steps still to play; the head is the step now running and is removed only
     * when it ends.
     */
    public final Queue<Animation> animationQueue = new LinkedList<>();
    /**
     * Counts pulses finished since the last reset: resetAndStartAnimations sets it to 0, and
     * addRippleAndContinue adds one per pulse.
     */
    public int pulseCount = 0;
    public int initialStep = 1;
    public final int[] purchaseAnimRes = new int[]{
       R.raw.purchase_anim_1,
            R.raw.purchase_anim_2,
            R.raw.purchase_colorize_1,
            R.raw.purchase_enhance_1
    };

    /**
     * Read once in onCreateView, so it must be set before the view is created; a later assignment
     * does not reach the close button.
     */
    public View.OnClickListener closeClickListener;

    @Override
    public void onDestroy() {
        // only runs the base implementation
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (c() != null) {
            // The bar backgrounds must be drawn by the window for the status and navigation bar
            // colors set next to take effect.
            c().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            c().getWindow().setStatusBarColor(o().getColor(R.color.subscribe_background));
            c().getWindow().setNavigationBarColor(o().getColor(R.color.subscribe_background));
        }
        close.animate().alpha(1).setDuration(3000).start();

        if (g() != null) {
            // A one-element array serves as a mutable holder starting at 1 and is handed to the
            // completion listener; each resume makes a new one.
            final int [] countVideo = new int [] {1};
            video.setOnCompletionListener(new VideoCompletionListener(this, countVideo));


            video.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        ButterKnife.bind(this, view);

        monthPrice.setText(o().getString(R.string.subscribe_one_month, "0"));
        yearPrice.setText(o().getString(R.string.subscribe_one_year, "0"));
        just.setText(o().getString(R.string.subscribe_one_year_just_a_month, "0"));

        if (g() != null) {
            video.setVideoURI(Uri.parse("android.resource://" + g().getPackageName() + "/"
                    + purchaseAnimRes[0]));
        }
        video.setOnPreparedListener(new VideoPreparedListener(this, 0));

        restorePurchases.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Each ClickListener gets a distinct index: 0 here, 1 for the monthly option and 2 for the
        // yearly one.
        restorePurchases.setOnClickListener(new ClickListener(this, 0));

        close.setOnClickListener(closeClickListener);

        subscribeMonth.setOnClickListener(new ClickListener(this, 1));
        subscribeYear.setOnClickListener(new ClickListener(this, 2));
        subscribe.setOnClickListener(new SubscribeClickListener(this, c()));

        resetAndStartAnimations();

        return view;
    }

    /**
     * Restarts the pulse from scratch, so a repeat call does not stack steps or ripples. It clears
     * queued steps and the count, trims old views, then enqueues five chained scale steps and
     * plays the first.
     */
    public final void resetAndStartAnimations() {

        animationQueue.clear();
        pulseCount = 0;

        // Removes from index 0 until two children remain, which drops the ripples that
        // addRippleAndContinue inserts at index 0. For example, 5 children give i = 3, 2, 1, so
        // there are three removals; 2 or fewer children remove nothing.
        for (int i = subscribeContainer.getChildCount() - 2; i > 0; i--) {
            subscribeContainer.removeViewAt(0);
        }

        // Each step starts at the previous step's end scale and keeps it with fillAfter. The
        // button therefore goes 1.0, 0.85, 1.05, 0.95, 1.02 and back to 1.0 about its center
        // without jumps, taking 1700 ms in all.
        Animation scaleDown = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown.setDuration(500);
        scaleDown.setFillAfter(true);
        animationQueue.offer(scaleDown);

        Animation scaleUp1 = new ScaleAnimation(0.85f, 1.05f, 0.85f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp1.setDuration(300);
        scaleUp1.setFillAfter(true);
        animationQueue.offer(scaleUp1);

        Animation scaleDown2 = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown2.setDuration(300);
        scaleDown2.setFillAfter(true);
        animationQueue.offer(scaleDown2);

        Animation scaleUp2 = new ScaleAnimation(0.95f, 1.02f, 0.95f, 1.02f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUp2.setDuration(300);
        scaleUp2.setFillAfter(true);
        animationQueue.offer(scaleUp2);

        Animation scaleDown3 = new ScaleAnimation(1.02f, 1.0f, 1.02f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDown3.setDuration(300);
        scaleDown3.setFillAfter(true);
        animationQueue.offer(scaleDown3);

        playNextAnimation();
    }

    public final void playNextAnimation() {
        // Peeks rather than polls, so the running step stays at the head; an empty queue ends the
        // chain.
        Animation nextAnimation = animationQueue.peek();
        if (nextAnimation == null) return;

        nextAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished step is removed only now, so the next call sees the following step;
                // after the last step the ripple follows.
                animationQueue.poll();
                if (!animationQueue.isEmpty()) {
                    playNextAnimation();
                } else {
                    addRippleAndContinue();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        subscribe.startAnimation(nextAnimation);
    }

    /**
     * Ends one pulse: it adds a ripple behind the button when g() is non-null, then counts the
     * pulse and posts a DelayedRunnable after 300 ms, whether or not the ripple was added.
     */
    public final void addRippleAndContinue() {
        if (g() != null) {
            View ripple = new View(g());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                subscribe.getHeight()
            );

            int buttonTopMargin = g().getResources().getDimensionPixelSize(R.dimen.dp_20);

            params.setMargins(
                    g().getResources().getDimensionPixelSize(R.dimen.dp_16),
                    buttonTopMargin,
                    g().getResources().getDimensionPixelSize(R.dimen.dp_16),
                    g().getResources().getDimensionPixelSize(R.dimen.dp_28)
            );
            ripple.setLayoutParams(params);
            ripple.setBackgroundResource(R.drawable.bg_subscribe_anim);
            // Index 0 puts the ripple first in the FrameLayout, so it is drawn under the other
            // children.
            subscribeContainer.addView(ripple, 0);

            // The ripple grows to 1.3 times its width and 2.2 times its height over 3000 ms but is
            // fully transparent after 1500 ms. The shared interpolator applies to both parts, and
            // fillAfter keeps the ripple invisible until it is removed.
            AnimationSet rippleAnimSet = new AnimationSet(true);
            Animation scaleAnim = new ScaleAnimation(1.0f, 1.3f,
                1.0f, 2.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(3000);
            Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(1500);
            rippleAnimSet.addAnimation(scaleAnim);
            rippleAnimSet.addAnimation(alphaAnim);
            rippleAnimSet.setFillAfter(true);
            ripple.startAnimation(rippleAnimSet);
        }

        pulseCount++;
        new Handler().postDelayed(new DelayedRunnable(this, 0), 300);
    }
}
