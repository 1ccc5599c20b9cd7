package com.cyrarex.app.aiphoto.best;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * An activity that shows one fragment at a time in its content view.
 */
public class HostActivity extends FragmentActivity {
    public void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }
}
