/*
 * Drags the split's controller and line together horizontally under the finger, then realigns the
 * split to the line.
 */
package g4;

import android.view.MotionEvent;
import android.view.View;

import com.cyrarex.app.aiphoto.best.fragment.ProcessResultFragment;

/**
 * Dragging the controller moves it and the line across the container, and the split with them.
 */
public class ControllerTouchListener implements View.OnTouchListener {
    public final ProcessResultFragment fragment;

    public ControllerTouchListener(ProcessResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View controller, MotionEvent event) {
        // The touch x is relative to the controller, so adding its left gives a container
        // position, clamped to 0 through the container width. For example, left 100 and x 30 give
        // 130.
        int x = Math.max(0, Math.min(fragment.container.getWidth(), (int) (controller.getLeft() + event.getX())));
        // Shifts by the gap between the target and the line's current centre, so the line ends up
        // centred on x.
        fragment.line.offsetLeftAndRight(x - (fragment.line.getLeft() + fragment.line.getRight()) / 2);
        controller.offsetLeftAndRight(x - (controller.getLeft() + controller.getRight()) / 2);
        fragment.alignSourceToLine();
        // Returning true consumes the down event, so the following move events keep arriving here.
        return true;
    }
}
