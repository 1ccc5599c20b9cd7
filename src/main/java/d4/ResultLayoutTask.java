package d4;

import android.view.View;

import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;

/**
 * The first layout of the result's before/after split, made again after each later layout of the
 * container (the images arriving lay the frame over the whole card again).
 */
public class ResultLayoutTask implements Runnable, View.OnLayoutChangeListener {
    public final ProcessResultFragment fragment;

    public ResultLayoutTask(ProcessResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.alignSourceToLine();
            fragment.container.addOnLayoutChangeListener(this);
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (fragment.isAdded()) {
            fragment.alignSourceToLine();
        }
    }
}
