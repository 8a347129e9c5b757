package app.ui.insets;

import androidx.core.view.WindowInsetsCompat;

/**
 * Receives the insets applied to a scrim insets layout.
 */
public interface InsetsListener {
    /**
     * Called after the layout has stored the insets and requested a redraw.
     */
    void onInsetsChanged(WindowInsetsCompat insets);
}
