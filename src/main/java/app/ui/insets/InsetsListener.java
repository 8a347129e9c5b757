package app.ui.insets;

import a.h.l.v;

/**
 * Receives the insets applied to a scrim insets layout.
 */
public interface InsetsListener {
    /**
     * Called after the layout has stored the insets and requested a redraw.
     */
    void onInsetsChanged(v insets);
}
