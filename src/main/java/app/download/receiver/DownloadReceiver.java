package app.download.receiver;

import app.download.core.DownloadManager2;
import app.download.core.DownloadState;
import app.intent.DebugLog;
import sdk.lib.core.common.base.utils.AppExecutors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {

	/**
	 * DownloadListener集合
	 */
	public List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent == null || TextUtils.isEmpty(intent.getAction())) {
			return;
		}
		String action = intent.getAction();
		if (!Base64DecryptUtils.decrypt(new byte[]{}, 222).equals(action)) {
			return;
		}
		
		final String id = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 93));
		DebugLog.v(Base64DecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 94) + id);
		AppExecutors.backgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				int action = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 71), Integer.MIN_VALUE);
				int progress = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 145), Integer.MIN_VALUE);
				int errocode = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 40), Integer.MIN_VALUE);
				DebugLog.vArgs(HexDecryptUtils.decrypt(new byte[]{}, 101), new Object[]{});
				switch (action) {
					case 1: {
						DebugLog.v(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 104) + id);
						for (DownloadListener listener : listeners) {
							listener.onDownloadStarted(id);
						}
						DownloadState _s1 = DownloadManager2.getInstance().tasks.get(id);
						if (null == _s1) {
							DownloadManager2.getInstance().tasks.put(id, new DownloadState(1, 0));
						} else {
							_s1.state = 1;
							_s1.progress = 0;
						}
						break;
					}
					case 2: {
						DebugLog.v(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 67) + id);
						for (DownloadListener listener : listeners) {
							listener.onDownloadFinished(id);
						}
						break;
					}
					case 3: {
						DebugLog.v(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 191) + id);
						for (DownloadListener listener : listeners) {
							listener.onInstallStart(id);
						}
						break;
					}
					case 5: {
						switch (errocode) {
							case -3: {
								DebugLog.v(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 83) + id);
								for (DownloadListener listener : listeners) {
									listener.onDownloadPaused(id);
								}
								DownloadState _s1 = DownloadManager2.getInstance().tasks.get(id);
								if (null == _s1) {
									DownloadManager2.getInstance().tasks.put(id, new DownloadState(2, progress));
								} else {
									_s1.state = 2;
									_s1.progress = progress;
								}
								break;
							}
							case -2: {
								DebugLog.v(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 134) + id
										+ Base64DecryptUtils.decrypt(new byte[]{}, 231) + progress);
								for (DownloadListener listener : listeners) {
									listener.onDownloadProgressUpdated(id, progress);
								}
								DownloadState _s1 = DownloadManager2.getInstance().tasks.get(id);
								if (null == _s1) {
									DownloadManager2.getInstance().tasks.put(id, new DownloadState(3, progress));
								} else {
									_s1.state = 3;
									_s1.progress = progress;
								}
								break;
							}
							default: {
								break;
							}
						}
						break;
					}
					case -2: {
						DebugLog.v(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 191) + id
								+ HexDecryptUtils.decrypt(new byte[]{}, 19) + errocode);
						for (DownloadListener listener : listeners) {
							listener.onDownloadFailed(id, errocode);
						}
						DownloadManager2.getInstance().tasks.remove(id);
						break;
					}
					case -3: {
						DebugLog.v(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 232) + id
								+ HexDecryptUtils.decrypt(new byte[]{}, 15) + errocode);
						for (DownloadListener listener : listeners) {
							listener.onInstallFailed(id, errocode);
						}
						break;
					}
					case -8: {
						DebugLog.v(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 204) + id);
						for (DownloadListener listener : listeners) {
							listener.onCancelDownload(id);
						}
						DownloadState _s1 = DownloadManager2.getInstance().tasks.get(id);
						if (null == _s1) {
							DownloadManager2.getInstance().tasks.put(id, new DownloadState(5, progress));
						} else {
							_s1.state = 5;
							_s1.progress = progress;
						}
						break;
					}
					case 4: {
						DebugLog.v(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 154) + id);
						for (DownloadListener listener : listeners) {
							listener.onInstallSuccess(id);
						}
						DownloadManager2.getInstance();
						DownloadManager2.urlCache.remove(id);
						break;
					}
					default: {
						break;
					}
				}
			}
		});
	}

}
