/*
 * Hosts the history list: after the base setup it places a new HistoryFragment as the screen's
 * only content.
 */
package com.cyrarex.app.aiphoto.best;

import android.os.Bundle;

import com.cyrarex.app.aiphoto.best.fragment.HistoryFragment;

/**
 * Shows the stored results.
 */
public class HistoryActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(new HistoryFragment());
    }
}
