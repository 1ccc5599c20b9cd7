package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import billing.Billing;

import com.cyrarex.app.aiphoto.best.fragment.SubscribeFragment;
import com.nm.photo.camera.R;

/**
 * Buys the selected plan, the year plan unless the month plan is selected; once paid the screen
 * closes, else the user is told.
 */
public class SubscribeClickListener implements View.OnClickListener {
    public final SubscribeFragment fragment;
    public final Activity activity;

    public SubscribeClickListener(SubscribeFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Billing.purchase(fragment.subscribeMonth.isSelected() ? Billing.MONTH : Billing.YEAR)) {
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.purchase_unpaid, Toast.LENGTH_LONG).show();
        }
    }
}
