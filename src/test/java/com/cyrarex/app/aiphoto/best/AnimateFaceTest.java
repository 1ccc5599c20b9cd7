/*
 * Drives the face-animation flow end to end under Robolectric: the home card, the photo picker,
 * processing and the result screen. It then checks the stored history row, the written MP4, saving
 * to DCIM, a save that fails, and the share intent. Static helpers set up device-like storage,
 * find the saved file from the toast text, and make saves fail by taking the file names they would
 * use. ResultScreenTest reuses these helpers.
 */
package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.cyrarex.app.aiphoto.best.bean.History;
import com.cyrarex.app.aiphoto.best.fragment.AnimProcessResultFragment;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;
import com.nm.photo.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Animates a face, from the home screen to the saved video. */
@RunWith(RobolectricTestRunner.class)
public class AnimateFaceTest {
    /** DCIM in the external storage, as on a device; FileProvider forgets earlier tests' roots. */
    static void storageLikeADevice() {
        // Points the public-directory lookup at external storage, so that saved paths match the
        // toast pattern that saved checks.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps path roots in this static map. Clearing it makes the next content URI
        // resolve against this test's storage and not a root cached by an earlier test.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The file named by the last toast, "<DCIM>/AIPhoto_<millis><extension> save success". */
    static File saved(String extension) {
        String toast = ShadowToast.getTextOfLatestToast();
        // The 13 digits match a millisecond timestamp in the name. The backslash escapes the
        // extension's leading dot so the regex matches it literally.
        assertTrue(toast, toast.matches(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/AIPhoto_\\d{13}\\" + extension + " save success"));
        // The path is everything before the first space, which only works while the DCIM path
        // itself holds no space.
        return new File(toast.split(" ")[0]);
    }

    /** Folders where the next two seconds' saves would go, so that their writes fail. */
    static void blockSaves(String extension) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Makes a directory for each millisecond from now to now+1999, 2000 names in all. A save
        // in that window finds a folder where its file should go, so the write fails.
        for (long now = System.currentTimeMillis(), time = now; time < now + 2000; time++) {
            new File(dcim, "AIPhoto_" + time + extension).mkdir();
        }
    }

    @Test
    public void animCardMakesAVideoThatSavesAndShares() throws Exception {
        storageLikeADevice();
        // Granting WRITE first lets the anim card open its detail screen without a permission
        // prompt.
        shadowOf(App.instance).grantPermissions(ResultScreenTest.WRITE);
        MainActivity main = Screens.home();
        main.findViewById(R.id.anim).performClick();
        Activity detail = Screens.startNext(main);
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Screens.save(Screens.photo())));
        Activity process = Screens.startNext(detail);
        ProcessingFragment processing = Screens.shown(process);
        // Processing runs asynchronously, and the result fragment replaces ProcessingFragment when
        // it finishes.
        Screens.waitFor(() -> Screens.shown(process) instanceof AnimProcessResultFragment);
        AnimProcessResultFragment result = Screens.shown(process);
        assertNotNull(processing.photoId);

        List<History> rows = App.boxStore.getDao(History.class).getAll();
        assertEquals(1, rows.size());
        // Type 2 is the anim process, the same process extra the anim card sends in
        // HomeAndSubscribeTest.
        assertEquals(2, rows.get(0).getType());
        byte[] video = Files.readAllBytes(new File(rows.get(0).getAfter()).toPath());
        // Bytes 4 to 7 of an MP4 file hold the ftyp box tag, so this shows a real video was
        // written.
        assertEquals("ftyp", new String(video, 4, 4));
        assertTrue(shadowOf(result.video).getVideoURIString().startsWith("content://com.nm.photo.camera.fileprovider/"));

        result.save.performClick();
        assertArrayEquals(video, Files.readAllBytes(saved(".mp4").toPath()));
        blockSaves(".mp4");
        result.save.performClick();
        // The blocked save shows no toast at all, so the count stays at the single success toast.
        assertEquals(1, ShadowToast.shownToastCount());

        // With pendingAction set to 0, a granted permission result (0 is PERMISSION_GRANTED) leads
        // to the share.
        result.pendingAction = 0;
        result.onRequestPermissionsResult(1, ResultScreenTest.WRITE, new int[]{0});
        // The started activity is a chooser, and the real share intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(process).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("video/mp4", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).toString().startsWith("content://com.nm.photo.camera.fileprovider/"));
    }
}
