package b.e.a.b.b0;

import android.content.Context;
import android.util.TypedValue;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Stand-in for a UI library's helpers: a theme colour lookup and the package of the browser that
 * opens links in a custom tab.
 */
public class d_2 {

    /** The colour of the theme attribute attr, or def when the theme lacks it. */
    public static int l(Context context, int attr, int def) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.data : def;
    }

    /** The package of a browser that opens web links in a custom tab, or null when none does. */
    public static String g(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
