/*
 * Watches the processing card's progress ticks and, once the fragment is no longer added to its
 * activity, clears the card's running flag so the ticker stops rescheduling itself.
 */
package b1;

import com.cyrarex.app.aiphoto.best.ProgressCardView;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;

/**
 * Stops the processing screen's progress once the screen is gone.
 */
public class ProcessingProgressListener implements ProgressCardView.ProgressListener {
    public final ProcessingFragment fragment;

    public ProcessingProgressListener(ProcessingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int percent) {
        if (!fragment.isAdded()) {
            fragment.progress.running = false;
        }
    }
}
