/*
 * Marks save as the pending action, then either saves the fragment's result bitmap at once or asks
 * for the write permission.
 */
package g4;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;

/**
 * Saves the result photo to the gallery, asking for the write permission first (request code 1)
 * when it isn't held.
 */
public class SaveClickListener2 implements View.OnClickListener {
    public final ProcessResultFragment fragment;
    public final Activity activity;

    public SaveClickListener2(ProcessResultFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before either branch, so the value is already in place when a permission answer
        // comes back to the fragment.
        fragment.saveAction = 1;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fragment.saveToGallery(fragment.resultBitmap);
        } else {
            // Requested through the fragment, so the answer goes to the fragment's own permission
            // callback with request code 1 rather than only to the activity's.
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
