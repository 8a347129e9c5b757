/*
 * Robolectric tests of the client and download listener that WebViewController installs, driven by
 * calling their callbacks directly on the view of a set-up BioloActivity. open() asks the client
 * about a URL and returns what the view loaded last, and started() pops the next activity the app
 * launched, so each test checks both what stays in the view and which intent left the app. The
 * state under test is the activity's views and pageLoaded, plus the view's lastErrorTime, delegate
 * and listener.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bullray.biolo.control.activities.BioloActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageClientTest {

    private static final String HOME = "https://portal.example/";

    private final BioloActivity activity = Robolectric.buildActivity(BioloActivity.class).setup().get();
    private final WebViewController web = activity.webView;
    private final ShadowWebView shadowWeb = shadowOf(web);
    /**
     * This is the client WebViewController installed in its constructor.
     */
    private final WebViewClient client = shadowWeb.getWebViewClient();

    private Intent started() {
        // Gives null when nothing more was started, which the tests use to show that no intent
        // left the app.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Asks the client about url and returns the URL the view then holds. */
    private String open(String url) {
        // Every URL here must be claimed by the client, so the WebView never loads it by itself;
        // the last loaded URL then shows whether the client loaded it.
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        return shadowWeb.getLastLoadedUrl();
    }

    @Test
    public void pageEventsUpdateTheScreenUnlessAnErrorIsFresh() {
        client.onPageStarted(web, HOME, null);
        // A page that has only started does not count as loaded.
        assertFalse(activity.pageLoaded);
        client.onPageFinished(web, HOME);
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertTrue(activity.pageLoaded);

        client.onPageStarted(web, HOME, null);
        // The description passed with the error is what errorText must show.
        client.onReceivedError(web, -2, "offline", HOME);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals("offline", activity.errorText.getText().toString());
        // An error does not clear the pageLoaded that the earlier page set.
        assertTrue(activity.pageLoaded);
        assertTrue(web.hasError());
        // Within 500 ms of the error, the failed page's own events must leave the error view
        // shown.
        client.onPageStarted(web, HOME, null);
        client.onPageFinished(web, HOME);
        assertTrue(activity.pageLoaded);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());

        // Moving the error 500 ms into the past ends the window: now minus lastErrorTime is at
        // least 500, so hasError() is false and the next finish hides the error view.
        web.lastErrorTime -= 500;
        assertFalse(web.hasError());
        client.onPageFinished(web, HOME);
        assertEquals(View.GONE, activity.errorView.getVisibility());
    }

    @Test
    public void appLinksOnTheAllowedHostsGoToTheirApps() {
        // Each scheme paired with the intent action the client must start for it.
        String[][] links = {{"tel", Intent.ACTION_DIAL}, {"sms", Intent.ACTION_SENDTO},
                {"mailto", Intent.ACTION_SENDTO}, {"whatsapp", Intent.ACTION_SENDTO}};
        Intent intent = null;
        for (String[] link : links) {
            // Even on the allowed host these schemes leave the app, and the view stays on the home
            // page it loaded at setup.
            assertEquals(HOME, open(link[0] + "://portal.example/1"));
            intent = started();
            assertEquals(link[1], intent.getAction());
            assertEquals(link[0], intent.getData().getScheme());
        }
        // intent now holds the last link, for the whatsapp scheme, which must be bound to this
        // package.
        assertEquals("com.whatsapp", intent.getPackage());
        // An ordinary page on the allowed host loads in the view itself.
        assertEquals(HOME + "noticias/", open(HOME + "noticias/"));
    }

    @Test
    public void onlyTheAllowedHostsAndTheirSubhostsLoad() {
        assertEquals("https://www.portal.example/a", open("https://www.portal.example/a"));
        // A host that only ends in the allowed name, one with a space, one with a quote in its
        // user part, and one that only starts with the allowed name.
        String[] others = {"https://otherportal.example/", "https://portal .example/",
                "https://us\"er@portal.example/", "https://portal.example.other/"};
        for (String url : others) {
            // None of them loads: the view still holds the last allowed page, and no app is
            // started for them here.
            assertEquals("https://www.portal.example/a", open(url));
            assertNull(started());
        }
    }

    @Test
    public void linksOffTheAllowedHostsGoToTheirAppsOrTheBrowser() {
        // Off the allowed hosts these schemes still go to their apps.
        String[][] links = {{"tel:123", Intent.ACTION_DIAL}, {"sms:123", Intent.ACTION_SENDTO},
                {"mailto:a@b.example", Intent.ACTION_SENDTO}};
        for (String[] link : links) {
            assertEquals(HOME, open(link[0]));
            Intent intent = started();
            assertEquals(link[1], intent.getAction());
            // assertEquals compares the whole flag set, so FLAG_ACTIVITY_NEW_TASK must be the only
            // flag.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        }
        // A whatsapp link off the allowed hosts starts nothing.
        assertEquals(HOME, open("whatsapp://send?text=a"));
        assertNull(started());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "Browser";
        // Registers an activity for plain http VIEW intents, so a browser can be found.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "org.browser";
        tabs.serviceInfo.name = "Tabs";
        // Adds a custom tabs service in the same package; the browser intent must then be bound to
        // org.browser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("org.browser"), tabs);
        // An off-host page leaves the view on HOME and goes to the registered browser instead.
        assertEquals(HOME, open("https://other.example/a"));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("org.browser", intent.getPackage());
        assertEquals("https://other.example/a", intent.getDataString());

        // With checkActivities on, starting an intent that resolves to nothing would throw, so
        // this passes only if the client starts nothing or handles that failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(HOME, open("whatsapp://send?text=a"));
        assertNull(started());
    }

    @Test
    public void aSetDelegateTakesTheCallbacks() {
        List<String> calls = new ArrayList<>();
        // The delegate records each callback it gets and claims every URL it is asked about.
        web.delegate = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                calls.add(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                calls.add("resource " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                calls.add("finished " + url);
            }
        };
        // The allowed URL reaches the delegate, whose true keeps the view from loading it; the
        // off-host URL never reaches the delegate, as the recorded calls show.
        assertEquals(HOME, open(HOME + "a"));
        assertEquals(HOME, open("https://other.example/"));
        client.onLoadResource(web, HOME + "b");
        client.onPageFinished(web, HOME);
        // Exact contents and order: the allowed URL, then the resource, then the finished page.
        assertEquals(List.of(HOME + "a", "resource " + HOME + "b", "finished " + HOME), calls);
    }

    @Test
    public void downloadsAreLoggedOnlyWithAListener() {
        shadowWeb.getDownloadListener().onDownloadStart(HOME + "f.pdf", "agent", null, "application/pdf", 1);
        // With the listener cleared, the second download must log nothing.
        web.listener = null;
        shadowWeb.getDownloadListener().onDownloadStart(HOME + "f.pdf", "agent", null, "application/pdf", 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(BioloActivity.TAG);
        // One warning under BioloActivity.TAG, from the first download only.
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
    }
}
