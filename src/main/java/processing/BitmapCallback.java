/*
 * Carries the engine's answer back to the processing screen. When a request completes, the
 * listener and the bitmap captured at construction are wrapped in a new TaskQueue and passed to
 * ProcessingFragment.dispatchStep.
 */
package processing;

import android.graphics.Bitmap;

import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingListener;

import d1.TaskQueue;

import engine.EngineRequest;
import engine.ProcessEngine;

/**
 * Once the engine answers, starts the fragment's step on the decoded photo.
 */
public class BitmapCallback implements ProcessEngine.Callback {
    public final ProcessingListener listener;
    public final Bitmap bitmap;

    public BitmapCallback(ProcessingListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void onResponse(EngineRequest request) {
        // The request argument is not read. The queued step works on the bitmap stored in this
        // callback.
        ProcessingFragment.dispatchStep(listener.processingFragment, new TaskQueue(listener, bitmap));
    }
}
