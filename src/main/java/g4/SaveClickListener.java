package g4;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyrarex.app.aiphoto.best.fragment.AnimProcessResultFragment;

/**
 * Saves the result video to the gallery, asking for the write permission first (request code 1)
 * when it isn't held.
 */
public class SaveClickListener implements View.OnClickListener {
    public final AnimProcessResultFragment fragment;
    public final int type;

    public SaveClickListener(AnimProcessResultFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        fragment.pendingAction = 1;
        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fragment.saveToGallery();
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
