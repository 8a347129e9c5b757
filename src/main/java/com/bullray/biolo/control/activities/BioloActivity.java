/*
 * Hosts the portal inside a WebViewController. onCreate binds the views, registers itself as the
 * view's listener, hands the view a weak reference to itself and allows the portal host, then
 * fills the drawer with fixed portal entries and loads the home page. A drawer click loads the URL
 * kept in the entry's tag and closes the drawer. The options menu shows Reload only while
 * pageLoaded is set. The public view and state fields are changed from outside: page events set
 * pageLoaded and the progress and error views, as the tests check.
 */
package com.bullray.biolo.control.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.ref.WeakReference;

import app.ui.items.ItemClickListener;
import app.ui.items.ItemDefinition;
import app.web.WebViewController;

import b.f.c.Drawer;
import b.f.c.w.DrawerItem;

import com.bullray.biolo.R;

/**
 * Shows the portal in a WebViewController, with a drawer of portal pages and a Reload action.
 */
public class BioloActivity extends AppCompatActivity implements WebViewController.Listener, ItemClickListener {

    public static final String TAG = "BioloActivity";

    private static final String PORTAL = "https://portal.example/";

    public WebViewController webView;
    public View errorView;
    public TextView errorText;
    public View progressView;
    public boolean pageLoaded;
    public boolean listingShown;
    public Drawer drawer;
    /** The classifieds index, shown in the drawer at position 5 while a listing page is open. */
    public DrawerItem listingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biolo);
        webView = findViewById(R.id.web_view);
        errorView = findViewById(R.id.error_view);
        errorText = findViewById(R.id.error_text);
        progressView = findViewById(R.id.progress_view);

        webView.listener = this;
        // The view holds the activity only weakly, so it does not keep the activity alive once the
        // activity is gone.
        webView.activityRef = new WeakReference<>(this);
        webView.allowedHosts.add("portal.example");

        drawer = new Drawer(findViewById(R.id.drawer_list), this);
        drawer.content.itemAdapter.add(entry(R.string.drawer_home, ""),
                entry(R.string.drawer_news, "noticias/"),
                entry(R.string.drawer_events, "eventos/"),
                entry(R.string.drawer_categories, "classificados/categorias/"),
                entry(R.string.drawer_contact, "contato/"));
        // Built here but not added: identifier 5 lets it be found by id while it is shown at
        // position 5 on listing pages.
        listingItem = entry(R.string.drawer_listing, "classificados/").withIdentifier(5);

        // No page has finished yet, so pageLoaded stays false and Reload stays hidden until the
        // first page finishes.
        webView.loadUrl(PORTAL);
    }

    private static DrawerItem entry(int name, String path) {
        // The tag is the full URL; onItemClick casts it back to String.
        return new DrawerItem(name).withTag(PORTAL + path);
    }

    @Override
    public void onItemClick(ItemDefinition item, View view) {
        // The cast holds because entry() tags every drawer item with a String URL.
        webView.loadUrl((String) item.getTag());
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biolo, menu);
        // Read only when the menu is built, so Reload follows pageLoaded only once the menu is
        // created again.
        menu.findItem(R.id.reload).setVisible(pageLoaded);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reload) {
            webView.reload();
            // Returning true marks the item handled, so the superclass does not also handle it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
