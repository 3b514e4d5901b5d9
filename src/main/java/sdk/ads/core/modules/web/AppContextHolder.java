/*
 * Starts the SDK's browser and web view screens from a Context, using the shared instance that
 * SingletonFactory provides. bindView forwards to adInfo2, which posts the launch to Scheduler and
 * puts the ad id and type into an EmptyMarker extra for BrowserActivity. activity starts
 * WebViewActivity2 with link, title and template extras.
 */
package sdk.ads.core.modules.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.webview.WebViewActivity2;
import com.browser.BrowserActivity;

import app.common.util.helper.base.Scheduler;
import app.common.util.helper.base.SingletonFactory;
import app.sdk.core.util.common.Logger4;

public class AppContextHolder extends SingletonFactory {

	/**
	 * @return The shared instance
	 */
	public static AppContextHolder adView() {
		return (AppContextHolder) getInstance(AppContextHolder.class);
	}

	/**
	 * Opens the browser screen without a type
	 */
	public void bindView(Context context, final String adId) {
	    // With a null type, the EmptyMarker sent to BrowserActivity carries null in notifyAdShown.
	    adInfo2(context, adId,null);
	}
    
	/**
	 * Schedules opening of the browser screen
	 */
	public void adInfo2(final Context context, final String adId,final String type) {
        // The intent is built and started inside the posted Runnable, so the launch happens when
        // Scheduler runs the task, not during this call. This is also why context, adId and type
        // are final: the anonymous class captures them.
        Scheduler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, BrowserActivity.class);
                EmptyMarker info = new  EmptyMarker();
                info.notifyAdShown = type;
                info.adView = adId;
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {},129), info);
                // Starting an activity from a non-Activity context, such as the application
                // context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
	}

	/**
	 * Opens the web view screen from an activity; otherwise only logs the link
	 */
	public void activity(Context context, String link, String title, String template) {
		if (context instanceof Activity) {
			Intent intent = new Intent(context, WebViewActivity2.class);
			intent.putExtra(HexDecryptUtils.decrypt(new byte[] {},246), link);
			intent.putExtra(Base64DecryptUtils.decrypt(new byte[] {},29), title);
			intent.putExtra(HexDecryptUtils.decrypt(new byte[] {},207), template);
			context.startActivity(intent);
		} else {
			String msg = Base64DecryptUtils.decrypt(new byte[] {},52) + link;
			Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[] {},245), msg);
		}
	}
}
