/*
 * Each instance is bound to one feature card by its process number. A click either starts the
 * photo-picker screen with that number as the "process" extra or, for face animation without write
 * permission, asks for the permission first.
 */
package g4;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyrarex.app.aiphoto.best.AnimDetailActivity;
import com.cyrarex.app.aiphoto.best.DetailActivity;
import com.cyrarex.app.aiphoto.best.fragment.HomeFragment;

/**
 * A feature card: 0 colorize and 1 enhance open DetailActivity; 2 opens AnimDetailActivity once
 * the write permission is held, and asks for it (request code 0) when not.
 */
public class FeatureClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int process;

    public FeatureClickListener(HomeFragment fragment, int process) {
        this.fragment = fragment;
        this.process = process;
    }

    @Override
    public void onClick(View view) {
        // The permission is checked only for process 2. In that case the click stops here and
        // nothing is opened.
        if (process == 2 && ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Requested through the fragment, so the answer goes to the fragment's permission
            // callback with request code 0.
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            return;
        }
        Intent intent = new Intent(view.getContext(), process == 2 ? AnimDetailActivity.class : DetailActivity.class);
        // The picker screen passes this same value on to ProcessActivity along with the chosen
        // photo.
        intent.putExtra("process", process);
        fragment.startActivity(intent);
    }
}
