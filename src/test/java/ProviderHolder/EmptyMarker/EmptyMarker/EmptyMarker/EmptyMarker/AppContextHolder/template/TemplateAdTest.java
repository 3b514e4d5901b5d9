/*
 * Robolectric tests of a template ad object. A load with an empty id reports failure before load
 * returns. Show either renders a set ad's H5 template into a container and relays the page
 * bridge's calls to the interaction listener, or reports a render failure. Both tests record
 * callbacks in heard through the shared interaction listener, and JUnit makes a new test instance
 * per test, so heard starts empty each time.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.AppContextHolder.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.webview.WebViewLayout;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdTest {

    /**
     * Records callbacks in order, so one toString comparison checks both which ones fired and
     * their order.
     */
    private final List<String> heard = new ArrayList<>();

    private final TemplateAd.TemplateAdInteractionListener interaction = new TemplateAd.TemplateAdInteractionListener() {
        public void onAdShow() { heard.add("show"); }
        public void onAdClick() { heard.add("click"); }
        public void onAdDismissed() { heard.add("dismissed"); }
        public void onAdRenderFailed(int code, String msg) { heard.add("renderFailed " + code); }
    };

    /** Load (no network: the listener hears the failure), then render a given ad's H5 template and use its JS bridge. */
    @Test
    public void loadFailsThenTemplateRendersAndItsBridgeClicksAndCloses() {
        EmptyMarker templateAd = new EmptyMarker();
        templateAd.load("", new TemplateAd.TemplateAdLoadListener() {
            public void onAdLoaded() { heard.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { heard.add("loadFailed"); }
        });
        // Checked right after load, so the failure must be delivered synchronously.
        assertEquals("[loadFailed]", heard.toString());

        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 3;
        ad.summary = "Play now";
        // The test calls the bridge's methods itself below rather than relying on this onclick
        // running.
        ad.h5Template = "<html><body><button onclick=\"bridge.onClick('TYPE_BUTTON')\">Play now</button></body></html>";
        ad.landingPageUrl = "https://127.0.0.1/land";
        templateAd.bindView = ad;
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        templateAd.show(container, interaction);
        WebViewLayout layout = (WebViewLayout) container.getChildAt(0);
        // Fetches the object that the layout's WebView registered as a JavaScript interface,
        // looked up by its registered name.
        app.module.core.ad.sdk.ui.web.CDKeyDialog bridge = (app.module.core.ad.sdk.ui.web.CDKeyDialog)
                shadowOf(layout.webView).getJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        bridge.onClick(ClickAreaType.TYPE_BUTTON.getTag());
        // onClose must both report dismissed and take the layout out of the container.
        bridge.onClose();
        assertEquals("[loadFailed, show, click, dismissed]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void noAdAndAnAdWithoutTemplateFailToRender() {
        EmptyMarker templateAd = new EmptyMarker();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The first call has no ad set and the second has an ad with no H5 template. Each must
        // report ERROR_3008 and add no view.
        templateAd.show(container, interaction);
        templateAd.bindView = new BaseAdInfo();
        templateAd.show(container, interaction);
        assertEquals("[renderFailed " + MimoAdError.ERROR_3008.ERROR_CODE + ", renderFailed "
                + MimoAdError.ERROR_3008.ERROR_CODE + "]", heard.toString());
        assertEquals(0, container.getChildCount());
    }
}
