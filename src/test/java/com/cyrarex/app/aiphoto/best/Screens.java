package com.cyrarex.app.aiphoto.best;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts activities as Android does and prints what a screen shows.
 */
public final class Screens {
    /**
     * Creates, starts, resumes and shows the activity of intent. Frames wait for the clock, so
     * that the screens' endless pulses leave idle() a last task.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Shows the activity that from started last, if any. */
    public static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The fragment a host activity shows. */
    @SuppressWarnings("unchecked")
    public static <T> T shown(Activity activity) {
        return (T) ((HostActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Lets background threads run and the main looper's clock advance until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The home screen of a user who has seen the guide. */
    public static MainActivity home() {
        App.instance.getSharedPreferences(MainActivity.class.getName(), 0).edit().putBoolean(MainActivity.GUIDE_SHOWN, true).commit();
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** A grey photo, 300x200, its brightness rising from 60 on the left to 180 on the right. */
    public static Bitmap photo() {
        int[] pixels = new int[300 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 + (60 + i % 300 * 120 / 299) * 0x010101;
        }
        return Bitmap.createBitmap(pixels, 300, 200, Bitmap.Config.ARGB_8888);
    }

    /** The bitmap as a JPEG file, the Uri a picker gives. */
    public static Uri save(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("photo", ".jpg", App.instance.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        describe(activity.findViewById(android.R.id.content), "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
