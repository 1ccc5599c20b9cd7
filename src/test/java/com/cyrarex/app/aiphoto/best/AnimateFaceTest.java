package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Issue 5: animate a face, from the home screen to the saved video. */
@RunWith(RobolectricTestRunner.class)
public class AnimateFaceTest {
    /** A black-and-white photo: a grey ramp. */
    static Bitmap drawing() {
        int[] pixels = new int[300 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 + i % 300 * 255 / 300 * 0x010101;
        }
        return Bitmap.createBitmap(pixels, 300, 200, Bitmap.Config.ARGB_8888);
    }

    /** DCIM in the external storage, as on a device; FileProvider forgets earlier tests' roots. */
    static void storageLikeADevice() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The file named by the last toast, "<DCIM>/AIPhoto_<millis><extension> save success". */
    static File saved(String extension) {
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.matches(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/AIPhoto_\\d{13}\\" + extension + " save success"));
        return new File(toast.split(" ")[0]);
    }

    static <T> T shown(Activity activity) {
        return (T) ((HostActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Lets background threads and frames run until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Home, the guide shown before. */
    static MainActivity home() {
        App.instance.getSharedPreferences(MainActivity.class.getName(), 0).edit().putBoolean(MainActivity.GUIDE_SHOWN, true).commit();
        return Screens.start(MainActivity.class, new Intent());
    }

    @Test
    public void animCardMakesAVideoThatSaves() throws Exception {
        storageLikeADevice();
        shadowOf(App.instance).grantPermissions(ResultScreenTest.WRITE);
        File photo = new File(App.instance.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            drawing().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = home();
        main.findViewById(R.id.anim).performClick();
        Activity detail = Screens.startNext(main);
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Activity process = Screens.startNext(detail);
        ProcessingFragment processing = shown(process);
        waitFor(() -> shown(process) instanceof AnimProcessResultFragment);
        AnimProcessResultFragment result = shown(process);
        assertNotNull(processing.photoId);

        List<History> rows = App.boxStore.getDao(History.class).getAll();
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getType());
        byte[] video = Files.readAllBytes(new File(rows.get(0).getAfter()).toPath());
        assertEquals("ftyp", new String(video, 4, 4));
        assertTrue(shadowOf(result.video).getVideoURIString().startsWith("content://com.nm.photo.camera.fileprovider/"));

        result.save.performClick();
        assertArrayEquals(video, Files.readAllBytes(saved(".mp4").toPath()));
    }
}
