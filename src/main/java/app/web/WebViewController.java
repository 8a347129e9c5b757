/*
 * A WebView that, from either constructor, installs a WebPageClient and a DownloadHandler, each
 * given this view so they can read the public fields the host activity fills in: the listener, the
 * weak activity reference, the optional delegate client, the allowed hosts and the time of the
 * last error.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

/**
 * WebView that installs a WebPageClient and a DownloadHandler on itself; both read the fields below.
 */
public class WebViewController extends WebView {

    /** Marker interface for the activity that the clients update. */
    public interface Listener {}

    public Listener listener;

    /** Client that the WebPageClient forwards its callbacks to, when set. */
    public WebViewClient delegate = null;

    /** Hosts whose pages load in this view; their subhosts match too. */
    public Collection<String> allowedHosts = new ArrayList<>();

    /**
     * hasError() compares this with System.currentTimeMillis(), so it must hold a time in that
     * clock's milliseconds; left at 0, hasError() is false.
     */
    public long lastErrorTime;

    public WeakReference<Activity> activityRef;

    public WebViewController(Context context) {
        super(context);
        setClients();
    }

    public WebViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClients();
    }

    private void setClients() {
        setWebViewClient(new WebPageClient(this));
        setDownloadListener(new DownloadHandler(this));
    }

    /**
     * True for 500 ms after the last error, so the events of the failed page leave its error view.
     */
    public boolean hasError() {
        // E.g. an error at t=1000 gives true up to t=1499 and false from t=1500; the tests move
        // lastErrorTime back by 500 to end the window at once.
        return System.currentTimeMillis() - lastErrorTime < 500;
    }
}
