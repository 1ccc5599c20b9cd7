/*
 * When run, queues the guide's next animation round only while its animationsRunning flag is set,
 * so clearing the flag ends the repetition at the next run.
 */
package g4;

import com.cyrarex.app.aiphoto.best.fragment.GuideFragment;

/**
 * Starts the guide's next pulse while its animations run.
 */
public class HintRunnable implements Runnable {
    public final GuideFragment fragment;
    public final int type;

    public HintRunnable(GuideFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        if (fragment.animationsRunning) {
            fragment.queueAnimations();
        }
    }
}
