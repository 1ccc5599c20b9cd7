/*
 * On each click, starts SubscribeActivity from the activity it was given, without extras.
 */
package g4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrarex.app.aiphoto.best.SubscribeActivity;
import com.cyrarex.app.aiphoto.best.fragment.HistoryFragment;

/**
 * Opens the subscription screen.
 */
public class SubscribeButtonClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;
    public final Activity activity;

    public SubscribeButtonClickListener(HistoryFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The subscription screen opens on top of the caller. Its close button finishes only that
        // screen, which leads back here.
        activity.startActivity(new Intent(activity, SubscribeActivity.class));
    }
}
