/*
 * A card with a centred text label that counts a percentage up while running is true. The ticker
 * is started from outside by posting it, and it stops rescheduling itself once running is false.
 */
package com.cyrarex.app.aiphoto.best;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * A card that shows the processing progress in percent. While running, ticker advances tick,
 * shows it, tells the listener and runs again 50 ms later.
 */
public class ProgressCardView extends CardView {
    public interface ProgressListener {
        void onProgress(int percent);
    }

    public boolean running;
    public int tick;
    public final TextView label;
    public ProgressListener listener;
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Checked first, so clearing running ends the loop at the next call without the posted
            // callback having to be removed.
            if (!running) {
                return;
            }
            tick++;
            // Capped at 99, so the label never reads 100%. At one step per 50 ms call it reaches
            // 99 after 99 calls, about 5 seconds.
            int percent = Math.min(99, tick);
            label.setText(percent + "%");
            if (listener != null) {
                listener.onProgress(percent);
            }
            postDelayed(this, 50L);
        }
    };

    public ProgressCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }
}
