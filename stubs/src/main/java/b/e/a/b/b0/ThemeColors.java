package b.e.a.b.b0;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for a UI library's theme colour lookup.
 */
public class ThemeColors {

    /** The colour of the theme attribute attr, or def when the theme lacks it. */
    public static int getColor(Context context, int attr, int def) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : def;
    }
}
