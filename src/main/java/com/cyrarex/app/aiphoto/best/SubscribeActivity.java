/*
 * Shows the subscription fragment as its content. The fragment's close listener is set before it
 * is shown, so a click on close finishes this activity.
 */
package com.cyrarex.app.aiphoto.best;

import android.os.Bundle;

import com.cyrarex.app.aiphoto.best.fragment.SubscribeFragment;

import d4.FinishClickListener;

/**
 * Shows the subscription screen; its close button closes this screen.
 */
public class SubscribeActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscribeFragment fragment = new SubscribeFragment();
        // The listener finishes whatever activity the fragment is attached to, which here is this
        // one.
        fragment.closeClickListener = new FinishClickListener(fragment);
        show(fragment);
    }
}
