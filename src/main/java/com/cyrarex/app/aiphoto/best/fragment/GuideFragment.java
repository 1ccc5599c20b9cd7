/*
 * Shows one page of an onboarding guide: a bundled video, a title chosen by pageIndex, and a
 * next-page button that pulses through a chain of scale animations. queueAnimations fills
 * pendingAnimations and playNextAnimation plays the head of the queue. Each animation's end
 * listener polls it and moves on to the next. When the queue empties, showHintAnimation adds a
 * growing, fading rectangle at the back of nextPageContainer and posts a HintRunnable 300 ms
 * later. onPause stops and clears everything, and onResume rebuilds the chain once the view
 * exists.
 */
package com.cyrarex.app.aiphoto.best.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.StringBuilders;

import com.nm.photo.camera.R;

import d4.VideoPreparedListener;

import g4.HintRunnable;
import g4.NextPageClickListener;

import java.util.LinkedList;
import java.util.Queue;

@SuppressLint("NonConstantResourceId")
public class GuideFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.next_page)
    public CardView nextPage;
    @BindView(R.id.next_page_container)
    public FrameLayout nextPageContainer;
    @BindView(R.id.card)
    public CardView card;
    @BindView(R.id.video)
    public VideoView video;
    // 队列，存储等待执行的动画
    public final Queue<Animation> pendingAnimations = new LinkedList<>();
    /**
     * Must be 0, 1 or 2, because it indexes the three guide videos in onCreateView; any other
     * value throws ArrayIndexOutOfBoundsException there.
     */
    public int pageIndex = 0;

    // 完成的步骤计数
    public int completedSteps = 0;

    // 动画是否正在执行
    public boolean animationsRunning = false;

    // 记录是否已经创建视图
    public boolean viewCreated = false;

    /**
     * Clearing also removes any hint rectangles, so a return to the page starts from a bare
     * container.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 停止动画并清理资源
        animationsRunning = false;
        clearAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (c() != null) {
            // The status and navigation bar colors take effect only when the system-bar-background
            // flag is set, so the flag is added first.
            c().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            c().getWindow().setStatusBarColor(getResources().getColor(R.color.background));
            c().getWindow().setNavigationBarColor(getResources().getColor(R.color.background));
        }
        // 每当 Fragment 重新出现在界面时重新启动动画
        if (viewCreated) {
            // On the first resume viewCreated is already true from onCreateView, so the chain
            // started there is cleared and started once more from the first step.
            animationsRunning = true;
            clearAnimations();
            queueAnimations();
        }
        // Runs on every resume and assumes the view, and with it video, has already been bound.
        video.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        video.setVideoURI(Uri.parse(StringBuilders.of("android.resource://").append(g().getPackageName()).append("/").append(new int[]{
                R.raw.guide_0,
                R.raw.guide_1,
                R.raw.guide_2
        }[pageIndex]).toString()));
        video.setOnPreparedListener(new VideoPreparedListener(this));
        // Lets onResume restart the animations on later resumes.
        viewCreated = true;
        // The title also follows pageIndex, but any value other than 0 or 1 falls through to the
        // Enhance title.
        title.setText(pageIndex == 0 ? R.string.guide_title1 : pageIndex == 1 ? R.string.Popular_AI_Colorize : R.string.Popular_AI_Enhance);
        nextPage.setOnClickListener(NextPageClickListener.INSTANCE);
        // Set before queueAnimations, which starts playback only when this flag is true.
        animationsRunning = true;

        // 开始动画
        queueAnimations();
        return view;
    }

    /** The first page; Android remakes the fragment through this constructor. */
    public GuideFragment() {
        this(DEFAULT_INDEX);
    }

    public GuideFragment(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Rebuilds the pulse from scratch with five scale steps about the view's center. Each step has
     * fillAfter, so the next one starts where the last stopped. The scale goes 1.0 to 0.85 to 1.05
     * to 0.95 to 1.02 to 1.0, over 500 + 4 × 300 = 1700 ms in all.
     */
    public final void queueAnimations() {
        // 清除所有存在的动画
        clearAnimations();

        // 缩放动画（先缩小）
        Animation scaleDown = new ScaleAnimation(
                1.0f, 0.85f, 1.0f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleDown.setDuration(500); // 0.5 秒
        scaleDown.setFillAfter(true);
        pendingAnimations.offer(scaleDown);

        // 缩放动画（然后放大）
        Animation scaleUp = new ScaleAnimation(
                0.85f, 1.05f, 0.85f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleUp.setDuration(300); // 0.3 秒
        scaleUp.setFillAfter(true);
        pendingAnimations.offer(scaleUp);
        // 缩放动画（然后缩小）
        Animation scaleTo0_95 = new ScaleAnimation(
                1.05f, 0.95f, 1.05f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleTo0_95.setDuration(300); // 0.3 秒
        scaleTo0_95.setFillAfter(true);
        pendingAnimations.offer(scaleTo0_95);

        // 缩放动画（然后放大）
        Animation scaleTo1_02 = new ScaleAnimation(
                0.95f, 1.02f, 0.95f, 1.02f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleTo1_02.setDuration(300); // 0.3 秒
        scaleTo1_02.setFillAfter(true);
        pendingAnimations.offer(scaleTo1_02);
        // 缩放动画（然后恢复）
        Animation scaleToNormal = new ScaleAnimation(
                1.02f, 1.0f, 1.02f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleToNormal.setDuration(300); // 0.3 秒
        scaleToNormal.setFillAfter(true);
        pendingAnimations.offer(scaleToNormal);
        // 启动第一个动画
        if (animationsRunning) {
            // Only the first step is started here; the rest follow one by one from the end
            // listeners.
            playNextAnimation();
        }
    }

    /**
     * Peeks rather than polls, so the running animation stays at the head of the queue until it
     * ends. An empty queue returns at once.
     */
    public final void playNextAnimation() {
        Animation currentAnimation = pendingAnimations.peek();
        if (currentAnimation == null) {
            return;
        }
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 当前动画完成后，移除并播放下一个动画
                pendingAnimations.poll();
                // The step that just ended was removed above, so an empty queue here means the
                // fifth step has finished and the hint follows.
                if (!pendingAnimations.isEmpty()) {
                    playNextAnimation();
                } else {
                    // 所有动画完成后显示提示动画
                    showHintAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Each step runs on nextPage itself and replaces whatever animation it was showing.
        nextPage.startAnimation(currentAnimation);
    }

    /**
     * The rectangle is added and animated only when g() is non-null, but the step count and the
     * delayed runnable happen either way.
     */
    public final void showHintAnimation() {
        if (g() != null) {
            // 添加矩形视图
            View rectView = new View(g());
            // Takes nextPage's height at this moment, so the rectangle matches the button's
            // current measured height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    nextPage.getHeight()
            );
            int margin_top = g().getResources()
                    .getDimensionPixelSize(R.dimen.dp_44);
            int margin_left = g().getResources()
                    .getDimensionPixelSize(R.dimen.dp_16);
            int margin_right = g().getResources()
                    .getDimensionPixelSize(R.dimen.dp_16);
            int margin_bottom = g().getResources()
                    .getDimensionPixelSize(R.dimen.dp_28);
            // Bottom gravity with 16 dp side margins and a 28 dp bottom margin keeps the rectangle
            // along the container's bottom edge, inset from the sides.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setMargins(margin_left, margin_top, margin_right, margin_bottom);
            rectView.setLayoutParams(layoutParams);
            rectView.setBackgroundResource(R.drawable.bg_subscribe_anim);
            // Index 0 places it behind the container's other children in drawing order.
            nextPageContainer.addView(rectView, 0);

            // 启动提示动画
            AnimationSet animationSet = new AnimationSet(true);
            // Stretches more vertically than horizontally: after 3 s the rectangle is 2.2 times
            // its height but only 1.3 times its width.
            Animation scaleAnimation = new ScaleAnimation(
                    1.0f, 1.3f, 1.0f, 2.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnimation.setDuration(3000); // 3 秒
            scaleAnimation.setFillAfter(true);
            // The fade lasts 1.5 s, half of the scale's 3 s, so the rectangle is invisible for the
            // second half of its growth; fillAfter keeps it faded.
            Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setDuration(1500); // 1.5秒
            fadeAnimation.setFillAfter(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(fadeAnimation);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            rectView.startAnimation(animationSet);
        }
        // 增加完成步骤计数
        completedSteps++;

        // The Handler uses the calling thread's looper, which is the UI thread when this runs from
        // an animation callback. clearAnimations resets completedSteps but leaves this posted
        // runnable in place.
        new Handler().postDelayed(new HintRunnable(this, 0), 300);
    }

    /**
     * Empties the queue and resets completedSteps. It then removes childCount minus 1 views from
     * the front of nextPageContainer, cancelling their animations, so the last child stays; with
     * three children, two are removed.
     */
    public final void clearAnimations() {
        pendingAnimations.clear();
        completedSteps = 0;
        for (int i = nextPageContainer.getChildCount() - 1; i > 0; i--) {
            // Always index 0, because each removal shifts the remaining children down; i only
            // counts the removals.
            View container = nextPageContainer.getChildAt(0);
            if (container.getAnimation() != null) {
                container.getAnimation().cancel();
            }
            container.clearAnimation();
            nextPageContainer.removeViewAt(0);
        }
    }
}
