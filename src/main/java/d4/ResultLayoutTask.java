package d4;

import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;

/**
 * The first layout of the result's before/after split.
 */
public class ResultLayoutTask implements Runnable {
    public final ProcessResultFragment fragment;

    public ResultLayoutTask(ProcessResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.alignSourceToLine();
        }
    }
}
