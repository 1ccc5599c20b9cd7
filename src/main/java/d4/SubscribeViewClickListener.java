package d4;

import android.app.Activity;
import android.view.View;

/**
 * A click on a subscribe entry, handled by onViewClick.
 */
public abstract class SubscribeViewClickListener implements View.OnClickListener {
    public final Activity activity;

    public SubscribeViewClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
