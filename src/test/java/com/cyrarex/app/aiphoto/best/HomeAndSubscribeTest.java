/*
 * Covers the first screens of the app. It tests the guide's pages, titles, videos and pulsing
 * button, and that a rotation keeps the page. It tests the home video and animation, the cards and
 * the process extra they send, and the write-permission request behind the anim card. It tests the
 * subscription screen's prices, plan choice, purchase, restore, close and video cycle. The paid
 * flag in Billing is cleared after each test. Helpers answer permission requests the way the
 * platform does and step the main looper one millisecond at a time to follow the pulses.
 */
package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import billing.Billing;

import com.cyrarex.app.aiphoto.best.fragment.GuideFragment;
import com.cyrarex.app.aiphoto.best.fragment.HomeFragment;
import com.cyrarex.app.aiphoto.best.fragment.SubscribeFragment;
import com.nm.photo.camera.R;

import java.time.Duration;
import java.util.Queue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSubscribeTest {
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static MainActivity start() {
        return Screens.start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    static int process(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // -1 means the intent carries no process extra.
        return intent.getIntExtra("process", -1);
    }

    static int opened(MainActivity main, int view, Class<?> screen) {
        main.findViewById(view).performClick();
        return process(shadowOf(main).getNextStartedActivity(), screen);
    }

    /** Answers as the system does; returns the screen then opened. */
    static Intent answer(MainActivity main, int result) {
        // Robolectric records the permission request as a started activity. Sending that
        // activity's own extras back with a results array imitates the system's reply.
        assertEquals(WRITE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        Intent request = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtras(request)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        // This is null when nothing was started, as after a denial.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The button pulses, a ripple grows under it, then it pulses again; the clock moves 1 ms a frame. */
    static void pulses(Queue<Animation> pulse, ViewGroup container, View button) {
        int children = container.getChildCount();
        // Runs 2300 steps of one millisecond each. By 1950 all queued pulses have run and one
        // ripple view has been added. By the end the ripple is gone, five animations are queued
        // again, and the first of them is on the button.
        for (int millis = 0; millis < 2300; millis++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (millis == 1950) {
                assertTrue(pulse.isEmpty());
                assertEquals(children + 1, container.getChildCount());
            }
        }
        assertEquals(5, pulse.size());
        assertEquals(children, container.getChildCount());
        assertEquals(pulse.peek(), button.getAnimation());
    }

    @After
    public void unpaid() {
        // The paid state in Billing is static, so it is cleared to keep a paid test from affecting
        // the next one.
        Billing.setPaid(false);
    }

    @Test
    public void guidePagesShowTheirTitleAndVideoAndPulse() {
        MainActivity main = start();
        GuideFragment guide = Screens.shown(main);
        pulses(guide.pendingAnimations, guide.nextPageContainer, guide.nextPage);
        int[] titles = {R.string.guide_title1, R.string.Popular_AI_Colorize, R.string.Popular_AI_Enhance};
        int[] videos = {R.raw.guide_0, R.raw.guide_1, R.raw.guide_2};
        // Each of the three pages must show its own title and raw video before next page moves on.
        for (int page = 0; page < 3; page++) {
            guide = Screens.shown(main);
            assertEquals(main.getString(titles[page]), guide.title.getText().toString());
            assertTrue(shadowOf(guide.video).getVideoURIString().endsWith("/" + videos[page]));
            guide.nextPage.performClick();
        }
    }

    @Test
    public void rotatingDuringTheGuideKeepsItsPage() {
        // Stops the choreographer so no frames advance while the state is saved.
        ShadowChoreographer.setPaused(true);
        var controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.next_page).performClick();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // A new activity built from the saved bundle must come back on page 1.
        assertEquals(1, ((GuideFragment) Screens.shown(Robolectric.buildActivity(MainActivity.class).setup(state).get())).pageIndex);
    }

    @Test
    public void homeLoopsItsVideoAndRunsTheProAnimation() {
        MainActivity main = Screens.home();
        HomeFragment home = Screens.shown(main);
        ShadowVideoView video = shadowOf(home.faceVideo);
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.home_page_batch));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Lets MediaPlayer.create load a raw resource under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = MediaPlayer.create(main, R.raw.home_page_batch);
        // Calls the view's prepared listener by hand to check that it makes the player loop and
        // start.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping() && player.isPlaying());
        assertTrue(((AnimationDrawable) home.proAnim.getDrawable()).isRunning());
    }

    @Test
    public void cardsOpenTheirScreens() {
        MainActivity main = Screens.home();
        shadowOf(main.getApplication()).grantPermissions(WRITE);
        // Process extras 0, 1 and 2 stand for colorize, enhance and anim. Anim opens its own
        // detail activity.
        assertEquals(0, opened(main, R.id.colorize, DetailActivity.class));
        assertEquals(1, opened(main, R.id.enhance, DetailActivity.class));
        assertEquals(2, opened(main, R.id.anim, AnimDetailActivity.class));
    }

    @Test
    public void animCardAsksForThePermissionAndOpensOnlyOnceGranted() {
        MainActivity main = Screens.home();
        main.findViewById(R.id.anim).performClick();
        // A denied request opens no screen.
        assertNull(answer(main, PackageManager.PERMISSION_DENIED));
        main.findViewById(R.id.anim).performClick();
        // The permission is granted before the answer, so the check that runs after the answer
        // finds it.
        shadowOf(main.getApplication()).grantPermissions(WRITE);
        assertEquals(2, process(answer(main, PackageManager.PERMISSION_GRANTED), AnimDetailActivity.class));
    }

    @Test
    public void subscriptionFromHomeSelectsAPlanFindsItUnpaidAndCloses() throws Exception {
        MainActivity main = Screens.home();
        main.findViewById(R.id.subscribe).performClick();
        Activity screen = Screens.startNext(main);
        SubscribeFragment subscribe = Screens.shown(screen);
        assertEquals("0 / month", "" + subscribe.monthPrice.getText());
        assertEquals("0 / year", "" + subscribe.yearPrice.getText());
        assertEquals("Just 0 / month", "" + subscribe.just.getText());
        assertTrue(shadowOf(subscribe.video).getVideoURIString().endsWith("/" + R.raw.purchase_anim_1));
        // The two plans exclude each other: selecting one deselects the other.
        subscribe.subscribeMonth.performClick();
        assertTrue(subscribe.subscribeMonth.isSelected() && !subscribe.subscribeYear.isSelected());
        subscribe.subscribeYear.performClick();
        assertTrue(subscribe.subscribeYear.isSelected() && !subscribe.subscribeMonth.isSelected());
        // The year plan is selected, and with nothing paid the purchase fails. A toast shows and
        // the screen stays open.
        subscribe.subscribe.performClick();
        assertEquals(screen.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing() || SubscribeUtil.isSubscribed());
        subscribe.restorePurchases.performClick();
        assertEquals(screen.getString(R.string.restore_none), ShadowToast.getTextOfLatestToast());
        subscribe.close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void subscribeVideosFollowPurchaseAnimResAndTheCardPulses() {
        SubscribeFragment subscribe = Screens.shown(Screens.start(SubscribeActivity.class, new Intent()));
        ShadowVideoView video = shadowOf(subscribe.video);
        for (int played = 1; played <= 4; played++) {
            video.getOnCompletionListener().onCompletion(new MediaPlayer());
            // The nth completion plays purchaseAnimRes[n % 4]. The fourth completion wraps back to
            // index 0.
            assertTrue(video.getVideoURIString().endsWith("/" + subscribe.purchaseAnimRes[played % 4]));
        }
        // The subscribe card pulses on the same timing as the guide's button.
        pulses(subscribe.animationQueue, subscribe.subscribeContainer, subscribe.subscribe);
    }

    @Test
    public void onlyAPaidStoreSubscribesAndClosesTheScreen() {
        SubscribeFragment subscribe = Screens.shown(Screens.start(SubscribeActivity.class, new Intent()));
        // Once Billing reports paid, restore says done and subscribing finishes the activity.
        Billing.setPaid(true);
        assertTrue(SubscribeUtil.isSubscribed());
        subscribe.restorePurchases.performClick();
        assertEquals(subscribe.getString(R.string.restore_done), ShadowToast.getTextOfLatestToast());
        subscribe.subscribe.performClick();
        assertTrue(subscribe.requireActivity().isFinishing());
    }
}
