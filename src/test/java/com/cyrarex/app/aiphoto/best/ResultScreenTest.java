/*
 * Opens the result screen directly from intent extras that hold a photo and its processed version.
 * It then checks the before/after divider, saving under the write permission, and sharing. The
 * source image must stay fixed on screen while the divider moves. Saves go to DCIM and are found
 * through the toast path helper from AnimateFaceTest.
 */
package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;
import com.nm.photo.camera.R;

import d1.TaskQueue;
import engine.AiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A colorize result compared, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ProcessActivity activity;
    ProcessResultFragment result;

    void assertSourceFixed() {
        // The frame's left edge sits 32dp left of the divider. The image inside is offset back by
        // the same amount, so its left edge on screen stays at 0.
        assertEquals(result.line.getLeft() - result.getResources().getDimensionPixelSize(R.dimen.dp_32), result.sourceFrame.getLeft());
        assertEquals(0, result.sourceFrame.getLeft() + result.source.getLeft());
    }

    /** Answers the last permission request as the system does. */
    void answer(int grant) {
        // Clears the Activity's pending-request flag so the next requestPermissions call is not
        // ignored.
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, WRITE, new int[]{grant});
    }

    void assertSaved(int toasts) {
        assertEquals(toasts, ShadowToast.shownToastCount());
        Bitmap jpeg = BitmapFactory.decodeFile(AnimateFaceTest.saved(".jpg").getPath());
        assertEquals(result.resultBitmap.getWidth(), jpeg.getWidth());
        assertEquals(result.resultBitmap.getHeight(), jpeg.getHeight());
    }

    @Test
    public void comparesSavesAndShares() throws Exception {
        AnimateFaceTest.storageLikeADevice();
        Bitmap photo = Screens.photo();
        activity = Screens.start(ProcessActivity.class, new Intent().putExtra("process", 0)
                .putExtra("before", TaskQueue.toBase64(photo))
                .putExtra("after", TaskQueue.toBase64(AiService.handle(1, null, photo).image)));
        result = Screens.shown(activity);
        // Waits until all three images are drawn and the source is laid out, so that positions are
        // final.
        Screens.waitFor(() -> result.source.getDrawable() != null && result.thumbnail.getDrawable() != null
                && result.preview.getDrawable() != null && !result.source.isLayoutRequested());
        assertSourceFixed();
        // Dragging to half the divider's left edge must centre both the divider and the controller
        // there. For example, a line at 400 gives a target of 200.
        int target = result.line.getLeft() / 2;
        // The event's x is relative to the controller, so its left edge is subtracted.
        result.controller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, target - result.controller.getLeft(), 5, 0));
        assertEquals(target, (result.line.getLeft() + result.line.getRight()) / 2);
        assertEquals(target, (result.controller.getLeft() + result.controller.getRight()) / 2);
        assertSourceFixed();

        result.save.performClick();
        answer(PackageManager.PERMISSION_DENIED);
        // After a denial, DCIM stays empty.
        assertEquals(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list().length);
        result.save.performClick();
        shadowOf(App.instance).grantPermissions(WRITE);
        answer(PackageManager.PERMISSION_GRANTED);
        // After the grant, the pending save runs and shows one toast.
        assertSaved(1);
        // With the permission held, a second save goes straight through and shows a second toast.
        result.save.performClick();
        assertSaved(2);

        // With saveAction set to 0, a granted result shares a FileProvider URI for a new DCIM
        // file.
        result.saveAction = 0;
        result.onRequestPermissionsResult(1, WRITE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString().startsWith("content://com.nm.photo.camera.fileprovider/dcim/AIPhoto_"));
        AnimateFaceTest.blockSaves(".jpg");
        result.save.performClick();
        // The blocked save adds no toast, so the count stays at 2.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
