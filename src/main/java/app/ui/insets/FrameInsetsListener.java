/*
 * Copies system window insets into a ScrimInsetsFrameLayout's insets Rect, enables drawing only
 * when the layout has a scrim, schedules a redraw, notifies the layout's InsetsListener if one is
 * set, then returns the insets consumed.
 */
package app.ui.insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mikepenz.materialize.view.ScrimInsetsFrameLayout;

public class FrameInsetsListener implements OnApplyWindowInsetsListener {
    public final ScrimInsetsFrameLayout layout;

    public FrameInsetsListener(final ScrimInsetsFrameLayout insetsLayout) {
        layout = insetsLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View view, WindowInsetsCompat insets) {
        // The Rect is created on the first callback and reused afterwards.
        if (layout.insets == null) {
            layout.insets = new Rect();
        }
        // Order is left, top, right, bottom, taken from the system window insets.
        layout.insets.set(
                insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());

        // Drawing is only enabled when scrim is set.
        layout.setWillNotDraw(layout.scrim == null);
        ViewCompat.postInvalidateOnAnimation(layout);

        InsetsListener listener = layout.insetsListener;
        if (listener != null) {
            listener.onInsetsChanged(insets);
        }

        // The returned copy reports zero system window insets, marking them consumed by this
        // layout.
        return insets.consumeSystemWindowInsets();
    }
}
