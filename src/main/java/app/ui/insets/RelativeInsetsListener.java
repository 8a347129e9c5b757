package app.ui.insets;

import a.h.l.k;
import a.h.l.m;
import a.h.l.v;

import android.graphics.Rect;
import android.view.View;

import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

public class RelativeInsetsListener implements k {
    public final ScrimInsetsRelativeLayout layout;

    public RelativeInsetsListener(final ScrimInsetsRelativeLayout insetsLayout) {
        layout = insetsLayout;
    }

    @Override
    public v a(
            View view, v insets) {
        // Same steps as FrameInsetsListener, applied to a ScrimInsetsRelativeLayout.
        ScrimInsetsRelativeLayout layout = this.layout;
        // The Rect is created on the first call and reused afterwards.
        if (layout.c == null) {
            layout.c = new Rect();
        }
        layout.c.set(
                insets.c(), insets.e(),
                insets.d(), insets.b());

        // Drawing is only enabled when b_4 is set.
        layout.setWillNotDraw(layout.b_4 == null);
        m.O(layout);

        // The listener runs only after the Rect is updated.
        InsetsListener listener = layout.e;
        if (listener != null) {
            listener.onInsetsChanged(insets);
        }

        return insets.a();
    }
}
