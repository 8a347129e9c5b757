/*
 * Robolectric tests of the inset and colour helpers, run on a fully set-up BioloActivity. One
 * sends system window insets of 1, 2, 3, 4 through the two scrim layouts of the activity's layout
 * and checks what each keeps, consumes, reports and draws. The other checks theme colour lookup
 * with a default and colour clearing in DrawableUtils, including a null drawable.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import app.ui.drawable.DrawableUtils;

import com.bullray.biolo.R;
import com.bullray.biolo.control.activities.BioloActivity;
import com.mikepenz.materialize.view.ScrimInsetsFrameLayout;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsetsAndColorsTest {

    private final BioloActivity activity = Robolectric.buildActivity(BioloActivity.class).setup().get();

    @Test
    public void scrimLayoutsKeepTheInsetsAndConsumeThem() {
        // In the activity's layout the web view's parent is the frame scrim layout and the drawer
        // list's parent the relative one.
        ScrimInsetsFrameLayout content = (ScrimInsetsFrameLayout) activity.webView.getParent();
        ScrimInsetsRelativeLayout panel = (ScrimInsetsRelativeLayout) activity.findViewById(R.id.drawer_list).getParent();
        List<WindowInsetsCompat> told = new ArrayList<>();
        content.insetsListener = told::add;
        panel.insetsListener = told::add;
        // Only the panel gets a scrim, so only it should draw; the frame keeps willNotDraw true.
        panel.scrim = new ColorDrawable(Color.BLACK);
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build();

        // Both layouts consume the insets, so the returned insets read 0 and views below do not
        // apply them again.
        assertEquals(0, content.dispatchApplyWindowInsets(insets).getSystemWindowInsetTop());
        assertEquals(0, panel.dispatchApplyWindowInsets(insets).getSystemWindowInsetTop());
        // Rect(1, 2, 3, 4) is left, top, right, bottom, the same order as Insets.of(1, 2, 3, 4).
        assertEquals(new Rect(1, 2, 3, 4), content.insets);
        assertEquals(new Rect(1, 2, 3, 4), panel.insets);
        assertTrue(content.willNotDraw());
        assertFalse(panel.willNotDraw());
        // Each layout tells its listener once; the second entry is the panel's, with bottom inset
        // 4.
        assertEquals(2, told.size());
        assertEquals(4, told.get(1).getSystemWindowInsetBottom());
    }

    @Test
    public void drawableUtilsResolveThemeColoursAndClearDrawables() {
        // The activity's theme resolves colorPrimary to 0xFF212121, so the default 7 is ignored;
        // fastScrollEnabled is not set in the theme, so 7 comes back.
        assertEquals(0xFF212121, DrawableUtils.resolveColor(null, activity, R.attr.colorPrimary, 7));
        assertEquals(7, DrawableUtils.resolveColor(null, activity, R.attr.fastScrollEnabled, 7));

        // A null drawable must pass without an exception.
        DrawableUtils.clearDrawableColor(activity, null);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.RED);
        DrawableUtils.clearDrawableColor(activity, drawable);
        // After clearing, the drawable's colour is 0, which is fully transparent.
        assertEquals(0, drawable.getColor().getDefaultColor());
    }
}
