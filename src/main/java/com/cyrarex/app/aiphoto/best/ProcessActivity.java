package com.cyrarex.app.aiphoto.best;

import android.content.Intent;
import android.os.Bundle;

import com.cyrarex.app.aiphoto.best.fragment.AnimProcessResultFragment;
import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;
import com.cyrarex.app.aiphoto.best.fragment.ProcessingFragment;

/**
 * Processes the picked photo (the intent's data) for "process", then shows the result. Opened
 * with "before" and "after" extras, from a history row, it shows that result without storing it
 * again.
 */
public class ProcessActivity extends HostActivity {
    public long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int step = intent.getIntExtra("process", 0);
        if (intent.hasExtra("after")) {
            showResult(step, intent.getStringExtra("before"), intent.getStringExtra("after"), false);
            return;
        }
        ProcessingFragment fragment = new ProcessingFragment();
        fragment.step = step;
        fragment.sourceUri = intent.getData();
        show(fragment);
    }

    /**
     * Shows the result of step: the before and after images as Base64, or for step 2 the video's
     * path as after.
     */
    public void showResult(int step, String before, String after, boolean addToHistory) {
        if (step == 2) {
            AnimProcessResultFragment fragment = new AnimProcessResultFragment();
            fragment.addHistory(2, after, addToHistory);
            show(fragment);
        } else {
            ProcessResultFragment fragment = new ProcessResultFragment();
            fragment.saveHistory(step, before, after, addToHistory);
            show(fragment);
        }
    }
}
