package app.web;

import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.bullray.biolo.control.activities.BioloActivity;

/**
 * Logs download requests started in the WebView, which the site is not expected to make.
 */
public class DownloadHandler implements DownloadListener {

    /** The associated WebView Controller */
    public final WebViewController controller;


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long size)
    {
        URLUtil.guessFileName(url, contentDisposition, mimeType);

        // Only logs, and only when a listener is set; nothing here starts the download or uses the
        // guessed file name.
        if (controller.listener != null) {
            Log.w(BioloActivity.TAG,
                    "onDownloadRequested: download requested from the Example Portal domain, this should not happen");
        }
    }


    /**
     * Construct a download handler, to be associated with the provided
     * WebViewController.
     */
    public DownloadHandler(WebViewController controller) {
        // controller must not be null, because onDownloadStart reads it without a check.
        this.controller = controller;
    }
}
