package listeners;

import com.cyrarex.app.aiphoto.best.fragment.SubscribeFragment;

/**
 * Starts the subscribe card's next pulse while the screen is shown.
 */
public class DelayedRunnable implements Runnable {
    public final SubscribeFragment fragment;
    public final int type;

    public DelayedRunnable(SubscribeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.resetAndStartAnimations();
        }
    }
}
