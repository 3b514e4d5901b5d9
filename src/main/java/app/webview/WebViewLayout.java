package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.module.core.ad.sdk.ui.web.CDKeyDialog;
import app.sdk.sdk.sdk.sdk.core.holder.AppContextHolder;

public class WebViewLayout extends EventRecordFrameLayout {
    public WebView webView;
    public AppContextHolder.StatusListener adListener;

    public WebViewClient webViewClient = new WebViewClient() {

    };

    public WebViewLayout(Context context) {
        super(context);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        //禁用密码保存
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(webView, lp);
    }

    public void loadHtml(final String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Drop previously registered interfaces before exposing the bridge to the page
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 56));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 246));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 210));
        CDKeyDialog javascriptInterface = new CDKeyDialog(adListener);
        webView.addJavascriptInterface(javascriptInterface,
                Base64DecryptUtils.decrypt(new byte[]{}, 236));
        webView.loadDataWithBaseURL(null, html,
                Base64DecryptUtils.decrypt(new byte[]{}, 174),
                Base64DecryptUtils.decrypt(new byte[]{}, 185),
                null);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
        if (null != webView) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(AppContextHolder.StatusListener adListener) {
        this.adListener = adListener;
    }

}
