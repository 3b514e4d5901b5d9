/*
 * Hosts a payment page in a WebView and reports the outcome to PaymentStore. onCreate binds the
 * view, reads the page address from an intent extra with a decrypted key, and calls
 * configureWebView, which loads that address or, when it is absent, shows a toast and finishes.
 * Page script reports results through JsBridge.showDescription, which sets paymentSuccess and
 * forwards it to PaymentStore.bindView, while onPause reports false whenever no success has been
 * recorded.
 */
package com.fentatra;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import app.sdk.bridge.PaymentStore;
import app.sdk.core.util.common.Logger4;

public class PaymentWebActivity extends AppCompatActivity {
    public WebView webView;
    public String url;
    /**
     * Tag handed to Logger4 by the bridge, decrypted once when the activity instance is
     * constructed.
     */
    public String baseTitle = Base64DecryptUtils.decrypt(new byte[]{},243);
    /**
     * Shared by the bridge and onPause; it becomes true only when the bridge receives the expected
     * success description.
     */
    public boolean paymentSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ywz);
        // Must come before configureWebView, which dereferences webView straight away.
        bindViews();
        url = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{},59));
        configureWebView();
        // Clears any earlier result so onPause reports false until the page signals success.
        paymentSuccess = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so leaving the page before a success report sends false each time;
        // after a success nothing more is sent here, since the bridge already sent true.
        if (!paymentSuccess) {
            PaymentStore.INSTANCE().bindView(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView() {
        WebSettings setting = webView.getSettings();
        setting.setAllowContentAccess(true);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDisplayZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);
        // Registers JsBridge under a decrypted object name so page script can call
        // showDescription.
        webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{},60));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setting.setSafeBrowsingEnabled(true);
        }
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // With no address, the toast text depends on whether the device language equals a
            // decrypted language code, ignoring case; finish() does not return early, so the
            // client below is still installed.
            boolean languageMatches = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},164));
            if (languageMatches) {
                Toast.makeText(PaymentWebActivity.this, Base64DecryptUtils.decrypt(new byte[]{},93), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PaymentWebActivity.this, Base64DecryptUtils.decrypt(new byte[]{},137), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String currentURL) {
                // Loads a decrypted address into the same view each time a page finishes.
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{},170));
                super.onPageFinished(view, currentURL);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every navigation inside this WebView; returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    public final void bindViews() {
        webView = findViewById(R.id.cxp);
    }

    /**
     * Methods marked JavascriptInterface are called by the WebView on a background thread, not on
     * the main thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String description) {
            Logger4.hasBadProperty(baseTitle, Base64DecryptUtils.decrypt(new byte[]{},197) + url + HexDecryptUtils.decrypt(new byte[]{},196) + description);

            // Only an exact, case-sensitive match with the decrypted value counts as success; any
            // other description records failure.
            if (description.equals(HexDecryptUtils.decrypt(new byte[]{},247))) {
                paymentSuccess = true;
                PaymentStore.INSTANCE().bindView(true);
            } else {
                paymentSuccess = false;
                PaymentStore.INSTANCE().bindView(false);
            }
        }
    }
}
