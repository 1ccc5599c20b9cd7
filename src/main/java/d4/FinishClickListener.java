/*
 * Finishes the activity the fragment is attached to when clicked; a detached fragment has no
 * activity, so the click then does nothing.
 */
package d4;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Closes the fragment's screen.
 */
public class FinishClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public FinishClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
