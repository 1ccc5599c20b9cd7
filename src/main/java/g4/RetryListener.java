/*
 * Handles the retry dialog. Confirming restarts the progress ticker and dispatches the same step
 * again with the same task host. Cancelling finishes the activity if the fragment is still
 * attached to one.
 */
package g4;

import b1.TaskHost;

import com.cyrarex.app.aiphoto.best.ProgressCardView;
import com.cyrarex.app.aiphoto.best.dialog.ConfirmDialog;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;

/**
 * Retry restarts the progress and the step; cancel closes the screen.
 */
public class RetryListener implements ConfirmDialog.ConfirmListener {
    public final ProcessingFragment fragment;
    public final TaskHost taskHost;

    public RetryListener(ProcessingFragment fragment, TaskHost taskHost) {
        this.fragment = fragment;
        this.taskHost = taskHost;
    }

    @Override
    public void onConfirm() {
        ProgressCardView progress = fragment.progress;
        // Set before posting, because the ticker returns at once while running is false.
        progress.running = true;
        // The first tick comes 50 ms later; from then on the ticker reschedules itself on the
        // card.
        fragment.handler.postDelayed(progress.ticker, 50L);
        ProcessingFragment.dispatchStep(fragment, taskHost);
    }

    @Override
    public void onCancel() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
