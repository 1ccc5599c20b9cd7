package g4;

import android.view.View;

import com.cyrarex.app.aiphoto.best.MainActivity;

/**
 * Moves the guide that holds the clicked view to its next page.
 */
public final class NextPageClickListener implements View.OnClickListener {
    public static final NextPageClickListener INSTANCE = new NextPageClickListener();

    @Override
    public void onClick(View view) {
        ((MainActivity) view.getContext()).nextGuidePage();
    }
}
