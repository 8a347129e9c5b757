package app.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import b.e.a.b.b0.ThemeColors;

public class DrawableUtils {
    /**
     * The drawableUtils argument is not used; def is passed straight to ThemeColors.getColor.
     */
    public static int resolveColor(DrawableUtils drawableUtils, Context context, int attr, int def) {
        return ThemeColors.getColor(context, attr, def);
    }

    public static void clearDrawableColor(Context context, GradientDrawable d) {
        if (d == null) return;
        // Null drawables are ignored.
        d.setColor(Color.TRANSPARENT);
    }
}
