package g4;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyrarex.app.aiphoto.best.App;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the photo at uri and hands it to the callback on the main thread; a photo that can't be
 * read or decoded, or has more than MAX_PIXELS pixels, is handed on as null.
 */
public class ProcessingTask implements Runnable {
    public static final long MAX_PIXELS = 4000L * 4000L;
    public final ProcessingFragment fragment;
    public final Uri uri;
    public final ProcessingFragment.ResultCallback callback;

    public ProcessingTask(ProcessingFragment fragment, Uri uri, ProcessingFragment.ResultCallback callback) {
        this.fragment = fragment;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        ContentResolver resolver = App.instance.getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth > 0 && bounds.outHeight > 0 && (long) bounds.outWidth * bounds.outHeight <= MAX_PIXELS) {
                try (InputStream in = resolver.openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (IOException e) {
            bitmap = null;
        }
        Bitmap result = bitmap;
        fragment.handler.post(() -> callback.onSuccess(result));
    }
}
