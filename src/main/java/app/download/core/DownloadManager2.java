package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadReceiver;
import sdk.lib.core.common.base.utils.AppContext;
import app.intent.DebugLog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Application download task manager.
 */
public class DownloadManager2 {
	public static ConcurrentHashMap<String, String> urlCache = new ConcurrentHashMap<String, String>();;
	/**
	 * the only instance.
	 */
	public static DownloadManager2 instance = null;
	/**
	 * The extract map indicates the download task status.
	 */
	public HashMap<String, DownloadState> tasks = new HashMap<String, DownloadState>();;
	/**
	 * The application context.
	 */
	public Context context = AppContext.getContext();
	
	public DownloadReceiver receiver;
	/**
	 * 注册前检查是否已经注册广播
	 */
	public boolean registered = false;

	/**
	 * Get the only instance of DownloadManager2
	 * 
	 * @return instance DownloadManager2
	 */
	public static DownloadManager2 getInstance() {
		if (instance == null) {
			synchronized (DownloadManager2.class) {
				if (instance == null) {
					instance = new DownloadManager2();
				}
			}
		}
		return instance;
	}

	/**
	 * add download listener and register BroadcastReceiver to
	 * DownloadManager2 instance
	 * 
	 * @param listener DownloadListener
	 */
	public void addListener(DownloadListener listener) {
		DebugLog.v(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 156));
		if(!registered){
			DebugLog.v(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 74));
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 222));
			receiver = new DownloadReceiver();
			context.registerReceiver(receiver, intentfilter);
			registered = true;
			if (ReceiverHolder.instance == null) {
				synchronized (ReceiverHolder.class) {
					if (ReceiverHolder.instance == null) {
						ReceiverHolder.instance = new ReceiverHolder();
					}
				}
			}
			ReceiverHolder holder = ReceiverHolder.instance;
			IntentFilter holderFilter = new IntentFilter();
			holderFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 194));
			holderFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 50));
			Context appContext = AppContext.getContext();
			BroadcastReceiver holderReceiver = holder.receiver;
			if (AppContext.context == null) {
				throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 90));
			}
			// Lazily create the background handler that delivers the holder receiver's broadcasts
			if (AppContext.workHandler == null) {
				synchronized (AppContext.class) {
					if (AppContext.workHandler == null) {
						HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 119) + AppContext.context.getPackageName());
						if (!thread.isAlive()) {
							thread.start();
						}
						AppContext.workHandler = new Handler(thread.getLooper());
					}
				}
			}
			appContext.registerReceiver(holderReceiver, holderFilter, null, AppContext.workHandler);
		}
		if (listener != null) {
			this.receiver.listeners.add(listener);
		}
	}

	/**
	 * remove download listener
	 * 
	 * @param listener DownloadListener
	 */
	public void removeListener(DownloadListener listener) {
		DebugLog.v(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 60));
		try {
			DownloadReceiver receiver = this.receiver;
			if (receiver != null) {
				receiver.listeners.remove(listener);
			}
		} catch (Exception e) {
			DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 187), e);
		}
	}



}
