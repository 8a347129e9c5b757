/*
 * Robolectric tests of BioloActivity's start state, drawer and options menu. finish() makes the
 * shadow WebView run the client's page-load callbacks for the next loadUrl, loads a URL and then
 * idles the main looper, so anything those callbacks post has run before the asserts. The listing
 * test walks through listing and non-listing URLs to check that the extra drawer entry appears
 * once and goes away again.
 */
package com.bullray.biolo.control.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bullray.biolo.R;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BioloActivityTest {

    private final BioloActivity activity = Robolectric.buildActivity(BioloActivity.class).setup().get();
    private final ShadowWebView web = shadowOf(activity.webView);

    private void finish(String url) {
        // Must come before loadUrl: it tells the shadow to fire the success callbacks on the loads
        // that follow.
        web.performSuccessfulPageLoadClientCallbacks();
        activity.webView.loadUrl(url);
        // Runs everything posted to the main looper within the next second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startsOnThePortalHomeWithItsDrawer() {
        assertEquals("https://portal.example/", web.getLastLoadedUrl());
        // Setup has only called loadUrl and no page event has arrived, so the progress view is
        // still shown.
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());
        assertEquals(View.GONE, activity.errorView.getVisibility());
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        // Only the five fixed entries; the listing entry is not in the adapter yet.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void listingPagesShowTheListingEntryOnce() {
        ItemAdapter<?> items = activity.drawer.content.itemAdapter;
        // Two listing pages in a row must add the listing entry only once, at position 5 after the
        // five fixed entries.
        finish("https://portal.example/classificados/carros/");
        finish("https://portal.example/classificados/carros/2");
        assertEquals(6, items.getAdapterItemCount());
        assertSame(activity.listingItem, items.getAdapterItem(5));

        // A categories page is also under classificados/ but is not a listing page, so the entry
        // goes away and listingShown is cleared.
        finish("https://portal.example/classificados/categorias/carros/");
        assertEquals(5, items.getAdapterItemCount());
        assertFalse(activity.listingShown);
        // Showing it again for another listing and then leaving for the home page must remove it
        // once more.
        finish("https://portal.example/classificados/motos/");
        finish("https://portal.example/");
        assertEquals(5, items.getAdapterItemCount());
        // -1 means no item with identifier 5 is left in the adapter.
        assertEquals(-1, items.getAdapterPosition(5L));
    }

    @Test
    public void drawerClickLoadsTheEntryAndClosesTheDrawer() {
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        RecyclerView list = activity.findViewById(R.id.drawer_list);
        // Child 1 is the second entry, the news page.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("https://portal.example/noticias/", web.getLastLoadedUrl());
        // computeScroll and the idle that follows advance the closing drawer, so isDrawerOpen
        // reflects the close.
        layout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void reloadIsShownOnlyOnceThePageLoaded() {
        MenuItem reload = shadowOf(activity).getOptionsMenu().findItem(R.id.reload);
        // No page has finished, so onCreateOptionsMenu hid Reload.
        assertFalse(reload.isVisible());
        finish("https://portal.example/");
        // Fetched again after the load, because the menu built then shows Reload.
        reload = shadowOf(activity).getOptionsMenu().findItem(R.id.reload);
        assertTrue(reload.isVisible());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.reload));
        // The menu handler reloads the view exactly once.
        assertEquals(1, web.getReloadInvocations());
    }
}
