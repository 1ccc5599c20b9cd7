package com.cyrarex.app.aiphoto.best;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrarex.app.aiphoto.best.fragment.GuideFragment;
import com.cyrarex.app.aiphoto.best.fragment.HomeFragment;
import com.nm.photo.camera.R;

/**
 * The launcher: the guide's three pages on the very first start, then the home screen. Its menu
 * opens the history screen.
 */
public class MainActivity extends HostActivity {
    public static final String GUIDE_SHOWN = "guide_shown";
    public int guidePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each screen is made anew here, the guide at the page it was on.
        super.onCreate(savedInstanceState);
        guidePage = savedInstanceState == null ? 0 : savedInstanceState.getInt("guidePage");
        show(getPreferences(MODE_PRIVATE).getBoolean(GUIDE_SHOWN, false) ? new HomeFragment() : new GuideFragment(guidePage));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("guidePage", guidePage);
    }

    /**
     * Shows the guide's next page; after the last one, remembers that the guide was shown and
     * shows the home screen.
     */
    public void nextGuidePage() {
        if (++guidePage < 3) {
            show(new GuideFragment(guidePage));
            return;
        }
        getPreferences(MODE_PRIVATE).edit().putBoolean(GUIDE_SHOWN, true).apply();
        show(new HomeFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.history);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, HistoryActivity.class));
        return true;
    }
}
