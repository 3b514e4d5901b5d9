/*
 * Reports an ad event with a caller-supplied method string on ThreadPool.executor, reusing the
 * AdAction building and binding inherited from CDKeyDialog.
 */
package ProviderHolder.ads.core.base.common.tracker;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;

public class AppContextHolder extends CDKeyDialog {
	public AppContextHolder(Context context, String appKey) {
		super(context, appKey);
	}
	
	/**
	 * The AdAction is built and bound inside the task, not on the calling thread.
	 */
	public void trackEvent(final AdEvent event, final String method) {
		ThreadPool.executor.execute(new Runnable() {
			@Override
			public void run() {
				AdAction action = adView(appKey, event, null, method);
				bindView(action);
			}
		});
	}
}
