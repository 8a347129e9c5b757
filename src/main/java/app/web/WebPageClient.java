package app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsClient;

import java.util.Collection;

import com.bullray.biolo.control.activities.BioloActivity;

/**
 * Navigation client of the WebViewController: URLs on the allowed hosts load in the WebView,
 * other URLs are handed to the controller's listener, and the remaining callbacks are forwarded
 * to the controller's delegate client when one is set.
 *
 * @see WebViewClient
 */
public class WebPageClient extends WebViewClient {

    /** The associated WebView Controller */
    public final WebViewController controller;

    /**
     * controller.listener is cast to BioloActivity, so any other listener type throws
     * ClassCastException here and in the other callbacks.
     */
    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Unless the controller reports an error, update the activity for the loaded page.
        if (!controller.hasError()) {
            if (controller.listener != null) {
                BioloActivity activity = (BioloActivity) controller.listener;
                Log.i(BioloActivity.TAG, "onPageFinished: target URL " + url + " finished loading");
                activity.errorView.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.GONE);
                activity.pageLoaded = true;
                // The options menu is rebuilt after pageLoaded changes.
                activity.supportInvalidateOptionsMenu();

                // Uses the WebView's current URL rather than the url argument of this callback.
                String currentUrl = activity.webView.getUrl();
                boolean onListingPage = currentUrl != null
                        && currentUrl.matches("https:\\/\\/portal\\.example\\/classificados\\/(?!categorias\\/).+");
                if (onListingPage) {
                    // Show the listing item at position 5 once per listing page visit
                    if (!activity.listingShown) {
                        // listingShown stays true across consecutive listing pages, so the item is
                        // passed again only after a non-listing page has finished.
                        activity.drawer.content.itemAdapter.add(5, activity.listingItem);
                    }
                } else {
                    // Remove the drawer item with identifier 5
                    // Runs on every finished non-listing page, whether or not the listing item was
                    // shown before.
                    activity.drawer.content.itemAdapter.removeByIdentifier(5);
                }
                // Set after both branches, so the next finished page is compared against this one.
                activity.listingShown = onListingPage;
            }
        }

        // If there is indeed a delegate defined, invoke it's callback implementation as well.
        if (controller.delegate != null) {
            // The delegate is called even when hasError is true and the activity was left
            // unchanged.
            controller.delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap icon) {
        // Unless the controller reports an error, signal that the target has started loading.
        if (!controller.hasError()) {
            if (controller.listener != null) {
                BioloActivity activity = (BioloActivity) controller.listener;
                Log.i(BioloActivity.TAG, "onPageStarted: loading target URL " + url);
                // pageLoaded stays false until onPageFinished or onReceivedError sets it again.
                activity.pageLoaded = false;
                activity.supportInvalidateOptionsMenu();
            }
        }

        // If there is indeed a delegate defined, invoke it's callback implementation as well.
        if (controller.delegate != null) {
            controller.delegate.onPageStarted(view, url, icon);
        }
    }

    @Override
    public void onReceivedError(
             final WebView view, final int code, final String description, final String url)
    {
        // The time is recorded before the listener check, so it is set even without a listener.
        controller.lastErrorTime = System.currentTimeMillis();

        // Signal the listener that the target has received an error.
        if (controller.listener != null) {
            BioloActivity activity = (BioloActivity) controller.listener;
            Log.w(BioloActivity.TAG,
                    String.format("onPageError: target URL %s could not be loaded, received error %d - %s", url,
                    code, description));
            activity.errorText.setText(description);
            activity.errorView.setVisibility(View.VISIBLE);
            // A failed load also counts as loaded, so the loading state ends on either outcome.
            activity.pageLoaded = true;
            activity.supportInvalidateOptionsMenu();
        }

        // If there is indeed a delegate defined, invoke it's callback implementation as well.
        if (controller.delegate != null) {
            controller.delegate.onReceivedError(view, code, description, url);
        }
    }

    /**
     * Always returns true: allowed URLs are loaded with view.loadUrl below, all others are handed
     * off or dropped. An empty allowedHosts lets every URL through to the later steps.
     */
    @Override
    public boolean shouldOverrideUrlLoading( final WebView view, final String url )
    {
        // If hosts are white-listed in the controller and the host in this URL is not one of them,
        // hand this URL to the listener and return.
        if (controller.allowedHosts.size() != 0 && !url_matched( controller.allowedHosts, url ))
        {
            // With allowedHosts set, hostless links such as tel:123 always come here, since
            // url_matched rejects a null host. Here only tel, sms and mailto get their own
            // intents; a whatsapp link falls through to the package lookup below.
            if (controller.listener != null) {
                Activity activity = (BioloActivity) controller.listener;
                Log.w(BioloActivity.TAG, "onExternalPageRequest: invoked with target URL " + url);
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null) {
                    Intent intent = null;
                    switch (scheme) {
                        case "tel":
                            intent = new Intent(Intent.ACTION_DIAL, uri);
                            break;
                        case "sms":
                        case "mailto":
                            intent = new Intent(Intent.ACTION_SENDTO, uri);
                            break;
                    }
                    if (intent != null) {
                        try {
                            // setFlags replaces any flags the intent had, leaving NEW_TASK as the
                            // only one.
                            activity.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        } catch (ActivityNotFoundException e) {
                            // no app handles the scheme, continue below
                        }
                    }
                }
                // Open the URL in the browser package that handles custom tabs, if there is one
                if (CustomTabsClient.getPackageName(activity, null) != null) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    viewIntent.setPackage(CustomTabsClient.getPackageName(activity, null));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        // the package does not handle the scheme
                    }
                }
            }

            // Also reached when no listener is set, no custom-tab browser is found or its package does
            // not handle the URL; the URL is then neither opened nor loaded.
            return true;
        }

        // if we have a delegate, give them a chance to handle the URL
        if (controller.delegate != null && controller.delegate.shouldOverrideUrlLoading(view, url)) {
            // The delegate is only asked about URLs that passed the host check.
            return true;
        }

        // Hand tel, sms, mailto and whatsapp links to the matching apps.
        Intent intent = null;
        // Schemes are compared with equals, which is case-sensitive, so a scheme written in
        // capitals falls through to loadUrl.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null) {
            if (scheme.equals("tel")) {
                intent = new Intent(Intent.ACTION_DIAL, uri);
            } else if (scheme.equals("sms")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
            } else if (scheme.equals("mailto")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
            } else if (scheme.equals("whatsapp")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                // Restricted to the com.whatsapp package; if that package cannot handle it,
                // ActivityNotFoundException is thrown and caught below.
                intent.setPackage("com.whatsapp");
            }
            if (intent != null) {
                // NEW_TASK is needed when the intent is started from the controller's context
                // rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    if (controller.activityRef != null && controller.activityRef.get() != null) {
                        controller.activityRef.get().startActivity(intent);
                    } else {
                        controller.getContext().startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    // no app handles the scheme
                }
                // True even when no app took the intent, so such a link is never loaded in the
                // WebView.
                return true;
            }
        }

        // Otherwise allow the WebView itself to navigate to the resource.
        view.loadUrl(url);
        // Returning true after loadUrl keeps the WebView from also starting its own load of the
        // same URL.
        return true;
    }

    /**
     * Convenience method to match a URL against a collection of host strings.
     */
    private boolean url_matched( Collection<String> hosts, String url )
    {
        Uri uri = Uri.parse( url );
        // A URL without a host, such as tel:123 or mailto:x, never matches.
        String host = uri.getHost();

        // Host and user info may only contain the characters accepted here.
        if (host == null || !host.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%\\[\\]-]*$")) {
            // A host with any character outside this set, such as a space or a non-ASCII letter,
            // is treated as not allowed.
            return false;
        }
        String userInfo = uri.getUserInfo();
        // User info is checked against the same set as the host, without the square brackets.
        if (userInfo != null && !userInfo.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%-]*$")) {
            return false;
        }

        // A URL is considered matched if is exactly matches a host string or otherwise ends with a
        // period followed by a host string. This enables the url matching to be usefull for subhosts.
        for (String allowed : hosts) {
            if ( host.equals( allowed ) || host.endsWith( "." + allowed ) )
            { return true; }
        }

        return false;
    }


    /**
     * Construct a web page client, which will forward some events to the associated
     * WebView Controller.
     */
    public WebPageClient(WebViewController controller) {
        // controller must not be null, because every callback reads it without a check.
        super();
        this.controller = controller;
    }


    /// PASS-THROUGH METHODS, FORWARDED TO THE DELEGATE WHEN ONE IS SET ///

    @Override
    public void doUpdateVisitedHistory( WebView view, String url, boolean isReload )
    {
        // A set delegate replaces the default handling and super is skipped; the same holds for
        // every pass-through method below.
        if (controller.delegate != null) {
            controller.delegate.doUpdateVisitedHistory(view, url, isReload);
            return;
        }

        super.doUpdateVisitedHistory(view, url, isReload);
    }


    @Override
    public void onFormResubmission( WebView view, Message dontResend, Message resend )
    {
        if (controller.delegate != null) {
            controller.delegate.onFormResubmission(view, dontResend, resend);
            return;
        }

        super.onFormResubmission(view, dontResend, resend);
    }


    @Override
    public void onLoadResource( WebView view, String url )
    {
        if (controller.delegate != null) {
            controller.delegate.onLoadResource(view, url);
            return;
        }

        super.onLoadResource(view, url);
    }


    @SuppressLint("NewApi")
    @Override
    public void onReceivedClientCertRequest( WebView view, ClientCertRequest request )
    {
        if (controller.delegate != null) {
            controller.delegate.onReceivedClientCertRequest(view, request);
            return;
        }

        super.onReceivedClientCertRequest(view, request);
    }


    @Override
    public void onReceivedHttpAuthRequest(
            WebView view, HttpAuthHandler handler, String host, String realm )
    {
        if (controller.delegate != null) {
            controller.delegate.onReceivedHttpAuthRequest( view, handler, host, realm );
            return;
        }

        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }


    @SuppressLint("NewApi")
    @Override
    public void onReceivedLoginRequest( WebView view, String realm, String account, String args )
    {
        if (controller.delegate != null) {
            controller.delegate.onReceivedLoginRequest(view, realm, account, args);
            return;
        }

        super.onReceivedLoginRequest(view, realm, account, args);
    }


    @Override
    public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error )
    {
        // Without a delegate, the WebViewClient default cancels the load on any SSL error.
        if (controller.delegate != null) {
            controller.delegate.onReceivedSslError(view, handler, error);
            return;
        }

        super.onReceivedSslError(view, handler, error);
    }


    @Override
    public void onScaleChanged( WebView view, float oldScale, float newScale )
    {
        if (controller.delegate != null) {
            controller.delegate.onScaleChanged(view, oldScale, newScale);
            return;
        }

        super.onScaleChanged(view, oldScale, newScale);
    }


    @Override
    public void onUnhandledKeyEvent( WebView view, KeyEvent event )
    {
        if (controller.delegate != null) {
            controller.delegate.onUnhandledKeyEvent(view, event);
            return;
        }

        super.onUnhandledKeyEvent(view, event);
    }


    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(
            WebView view, WebResourceRequest request )
    {
        if (controller.delegate != null) {
            // The delegate's response is returned as given; null lets the WebView fetch the
            // resource itself.
            return controller.delegate.shouldInterceptRequest(view, request);
        }

        return super.shouldInterceptRequest(view, request);
    }


    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest( WebView view, String url)
    {
        if (controller.delegate != null) {
            return controller.delegate.shouldInterceptRequest(view, url);
        }

        return super.shouldInterceptRequest(view, url);
    }


    @Override
    public boolean shouldOverrideKeyEvent( WebView view, KeyEvent event )
    {
        if (controller.delegate != null) {
            // The delegate's answer is final; super is not consulted.
            return controller.delegate.shouldOverrideKeyEvent(view, event);
        }

        return super.shouldOverrideKeyEvent(view, event);
    }


}
