/*
 * A WebView for landing pages that turns on JavaScript, DOM storage and autoplay, logs main-frame
 * load errors, and sends any URL that doesn't match two decoded prefixes to the system as an
 * intent in a new task. The constructor stores the context and runs init, which sets a white
 * background and installs the settings and client. bindJsCallee may then expose a JsCallee to page
 * scripts. release tears down the callee, then the view, then the stored context, in that order.
 */
package landing.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import landingsdk.internal.core.common.module.utils.BaseAdRequest;
import sdk.lib.core.common.base.utils.Logger5;
import landingsdk.internal.core.common.module.bridge.js.JsCallee;

public class LandingWebView extends WebView {
    public Context context;
    public JsCallee jsCallee;

    public LandingWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns null after release has cleared the field.
     */
    public static Context getContext(LandingWebView LandingWebView) {
		return LandingWebView.context;
	}

	public final void initSettings() {
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setDomStorageEnabled(true);
		getSettings().setMediaPlaybackRequiresUserGesture(false);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDatabaseEnabled(true);
		getSettings().setDefaultTextEncodingName(HexDecryptUtils
				.decrypt(new byte[] {}, 59));
		getSettings().setBlockNetworkImage(false);
		getSettings().setAllowContentAccess(false);
		getSettings().setAllowFileAccess(true);
		// The two onReceivedError overloads split by API level, so each error is logged once: the
		// older one below M, the newer one from M up.
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode,
					String desc, String failingUrl) {
				super.onReceivedError(webView, errorCode, desc, failingUrl);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					String format = String.format(
							HexDecryptUtils.decrypt(new byte[] {}, 190),
							failingUrl, errorCode);
					Logger5.logMessage(HexDecryptUtils.decrypt(
							new byte[] {}, 243), format);
				}
			}

			@Override
			public void onReceivedError(WebView webView,
					WebResourceRequest webResourceRequest,
					WebResourceError webResourceError) {
				super.onReceivedError(webView, webResourceRequest,
						webResourceError);
				// Only main-frame failures are logged; errors from subresources such as images are
				// ignored.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
						&& webResourceRequest.isForMainFrame()) {
					String format = String
							.format(HexDecryptUtils.decrypt(
											new byte[] {}, 49),
									webResourceRequest.getUrl().toString(),
									webResourceError.getErrorCode());
					Logger5.logMessage(HexDecryptUtils.decrypt(
					    new byte[] {}, 221), format);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				Logger5.logFormat(HexDecryptUtils.decrypt(
				    new byte[] {}, 41), new Object[] {});
				if (url.startsWith(HexDecryptUtils.decrypt(
						new byte[] {}, 196))
				    || url.startsWith(Base64DecryptUtils.decrypt(
										            new byte[] {}, 15))) {
					// Returning false lets this WebView load the matching URL itself.
					return false;
				}
				try {
					Intent intent = new Intent(HexDecryptUtils.decrypt(
							new byte[] {}, 71),
							Uri.parse(url));
					// NEW_TASK is needed because the stored context need not be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LandingWebView.getContext(LandingWebView.this).startActivity(intent);
				} catch (Exception e) {
					// A failed start, such as no app handling the intent, is only logged.
					Logger5.logError(HexDecryptUtils.decrypt(
				    new byte[] {}, 46), HexDecryptUtils.decrypt(
				    new byte[] {}, 154),e);
				}
				// True in every other case, so the WebView never loads these URLs itself, even
				// when the start failed.
				return true;
			}
		});
	}

    public final void init(Context context) {
        Logger5.logInfo(HexDecryptUtils.decrypt(
					new byte[] {}, 201), Base64DecryptUtils.decrypt(
							new byte[] {}, 215));
        this.context = context;
        // -1 is 0xFFFFFFFF in ARGB, opaque white.
        setBackground(new ColorDrawable(-1));
        initSettings();
    }

    public void bindJsCallee(String scene, JsCallee jsCallee) {
        // The field is set even when the interface isn't registered, so release still calls
        // onDestroy on it.
        this.jsCallee = jsCallee;
        if (jsCallee != null && BaseAdRequest.instance(scene)) {
            // Pages see the callee under the decoded name from the next page load on.
            addJavascriptInterface(this.jsCallee, HexDecryptUtils.decrypt(new byte[] {}, 100));
        }
    }

    public void release() {
        if (jsCallee != null) {
            jsCallee.onDestroy();
        }
        destroy();
        context = null;
    }
}
