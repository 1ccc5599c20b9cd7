/*
 * One instance per subscription choice. Choice 0 runs a restore and shows a toast with the
 * matching message; choices 1 and 2 switch which of the two plan views is selected.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import billing.Billing;

import com.cyrarex.app.aiphoto.best.fragment.SubscribeFragment;
import com.nm.photo.camera.R;

/**
 * The subscription screen's choices: 0 restores purchases, 1 selects the month plan, 2 the year
 * plan.
 */
public class ClickListener implements View.OnClickListener {
    public final SubscribeFragment fragment;
    public final int choice;

    public ClickListener(SubscribeFragment fragment, int choice) {
        this.fragment = fragment;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        if (choice == 0) {
            // Billing.restore runs on the click's thread; true shows restore_done and false shows
            // restore_none.
            Toast.makeText(view.getContext(), Billing.restore() ? R.string.restore_done : R.string.restore_none, Toast.LENGTH_LONG).show();
            return;
        }
        // Both views are set on each click, so selecting one plan clears the other; a choice other
        // than 1 or 2 clears both.
        fragment.subscribeMonth.setSelected(choice == 1);
        fragment.subscribeYear.setSelected(choice == 2);
    }
}
