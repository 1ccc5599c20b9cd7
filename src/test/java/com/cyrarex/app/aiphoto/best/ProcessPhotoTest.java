/*
 * Runs colorize and enhance from a home card to the result screen on a grey test photo. It checks
 * the output pixels, the stored history row and the single history-update event. It also starts
 * ProcessActivity directly to check its error dialogs: retry or cancel when there is no network,
 * and replace or cancel for a photo too large or not decodable. The test registers itself on the
 * default EventBus to count UpdateHistoryMessage posts.
 */
package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Pair;

import com.cyrarex.app.aiphoto.best.bean.History;
import com.cyrarex.app.aiphoto.best.bean.UpdateHistoryMessage;
import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;
import com.nm.photo.camera.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Colorize and enhance a photo from the home screen to the result, and the processing
 * screen's errors: no network, a photo it can't take.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessPhotoTest {
    /**
     * Counted by onUpdateHistory only while the test is registered.
     */
    private int historyUpdates;

    @Subscribe
    public void onUpdateHistory(UpdateHistoryMessage message) {
        historyUpdates++;
    }

    @Test
    public void colorizeCardColorsAGreyPhoto() throws Exception {
        Bitmap after = processFromHome(R.id.colorize, 0);
        int pixel = after.getPixel(150, 100);
        // Colorize must warm the grey centre, so that red exceeds blue by more than 40.
        assertTrue(Color.red(pixel) - Color.blue(pixel) > 40);
    }

    @Test
    public void enhanceCardStretchesTheContrast() throws Exception {
        Bitmap after = processFromHome(R.id.enhance, 1);
        int left = after.getPixel(2, 100);
        int right = after.getPixel(297, 100);
        // Enhance must stretch the 60..180 ramp, taking the left edge below 30 and the right edge
        // above 225. Red and blue must stay within 10 of each other on the right, so that pixel
        // stays grey.
        assertTrue(Color.red(left) < 30 && Color.red(right) > 225);
        assertTrue(Math.abs(Color.red(right) - Color.blue(right)) < 10);
    }

    /** Home, the card, the picker answered with a grey photo (60..180), the result: its after image. */
    private Bitmap processFromHome(int card, int process) throws Exception {
        // Registering before the flow starts makes sure the history-update post is counted.
        EventBus.getDefault().register(this);
        MainActivity main = Screens.home();
        main.findViewById(card).performClick();
        Activity detail = Screens.startNext(main);
        assertEquals(DetailActivity.class, detail.getClass());
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Screens.save(Screens.photo())));
        ProcessActivity activity = (ProcessActivity) Screens.startNext(detail);
        ProcessingFragment processing = Screens.shown(activity);
        ProcessResultFragment result = waitForResult(activity);
        EventBus.getDefault().unregister(this);
        // Once replaced, the processing fragment must have unregistered from the EventBus.
        assertFalse(EventBus.getDefault().isRegistered(processing));

        int before = decode(result.beforeImage).getPixel(150, 100);
        // The middle of the 60..180 ramp is 120. The margin of 4 allows for small encoding error.
        assertEquals(120, Color.green(before), 4);
        Bitmap after = decode(result.afterImage);
        assertNotEquals(Color.green(before), Color.green(after.getPixel(150, 100)));
        List<History> rows = App.boxStore.getDao(History.class).getAll();
        assertEquals(1, rows.size());
        assertEquals(process, rows.get(0).getType());
        assertEquals(result.beforeImage, rows.get(0).getBefore());
        assertEquals(result.afterImage, rows.get(0).getAfter());
        // Exactly one update message is posted per processed photo.
        assertEquals(1, historyUpdates);
        return after;
    }

    @Test
    public void offlineOffersRetryAndCancelCloses() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the processing screen shows the network dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ProcessActivity cancelled = startProcessing(0, Screens.save(Screens.photo()));
        answerDialog(R.string.network_tip, R.string.RETRY, AlertDialog.BUTTON_NEGATIVE);
        // Cancelling records the pair ("colorize_render_error", "disconnection") as the last entry
        // in App.pendingReasons.
        assertEquals(new Pair<>("colorize_render_error", "disconnection"), App.pendingReasons.get(App.pendingReasons.size() - 1));
        assertFalse(Screens.<ProcessingFragment>shown(cancelled).progress.running);
        assertTrue(cancelled.isFinishing());

        ProcessActivity activity = startProcessing(1, Screens.save(Screens.photo()));
        ProcessingFragment fragment = Screens.shown(activity);
        // Progress stops when the error comes up, so the dialog is showing before the network
        // returns.
        Screens.waitFor(() -> !fragment.progress.running);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Retry with the network back restarts the progress, and the flow then reaches the result.
        answerDialog(R.string.network_tip, R.string.RETRY, AlertDialog.BUTTON_POSITIVE);
        assertTrue(fragment.progress.running);
        waitForResult(activity);
    }

    @Test
    public void unusablePhotoOffersReplaceAndCancelCloses() throws Exception {
        // A 4001x4000 bitmap leads to the oversize dialog.
        Bitmap huge = Bitmap.createBitmap(4001, 4000, Bitmap.Config.ARGB_8888);
        ProcessActivity replaced = startProcessing(1, Screens.save(huge));
        answerDialog(R.string.image_oversize_tip, R.string.REPLACE, AlertDialog.BUTTON_POSITIVE);
        // Replace reopens DetailActivity with the same process, so the user can pick another
        // photo.
        Intent detail = shadowOf(replaced).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("process", 0));
        assertTrue(replaced.isFinishing());

        // A text file with no image data leads to the same oversize dialog.
        File text = new File(App.instance.getCacheDir(), "notes.txt");
        Files.write(text.toPath(), "not a photo".getBytes());
        ProcessActivity cancelled = startProcessing(0, Uri.fromFile(text));
        answerDialog(R.string.image_oversize_tip, R.string.REPLACE, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(cancelled.isFinishing());
        // Cancel closes the screen and opens nothing.
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    private static ProcessActivity startProcessing(int process, Uri photo) {
        // Reset so that getLatestAlertDialog only sees this run's dialog.
        ShadowAlertDialog.reset();
        return Screens.start(ProcessActivity.class, new Intent().putExtra("process", process).setData(photo));
    }

    /** Waits for the dialog, checks its message and confirm button, and clicks button. */
    private static void answerDialog(int message, int confirm, int button) throws Exception {
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(App.instance.getString(message), shadowOf(dialog).getMessage().toString());
        // The confirm label is always read from the positive button, whichever button gets
        // clicked.
        assertEquals(App.instance.getString(confirm), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(button).performClick();
        Screens.waitFor(() -> !dialog.isShowing());
    }

    private static ProcessResultFragment waitForResult(ProcessActivity activity) throws Exception {
        Screens.waitFor(() -> Screens.shown(activity) instanceof ProcessResultFragment);
        return Screens.shown(activity);
    }

    private static Bitmap decode(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null if the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
