/*
 * Loads a set of social-channel agent classes named in XML config entries, creates each one by
 * reflection and keeps those that report ready, then routes app calls to them. init() must run
 * first: it fills the static configValues list, registers each agent, and reads a default agent
 * type from an XML asset. Later calls find an agent with getAgent by comparing the agent's
 * getVersion() with the int they are passed. Many calls hand their work to Scheduler.schedule
 * instead of running inline. A WeChat appid is kept separately; listeners registered before it is
 * set are queued and notified once by setWxAppid.
 */
package com.zendania.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.nw.channel.ActivityLifecycleListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sdk.core.api.ActivityUtils;
import sdk.core.api.CDKeyDialog;
import sdk.core.api.ResultCallback;
import sdk.core.impl.common.util.Logger;
import sdk.core.impl.common.util.ResourceIds;
import sdk.core.impl.common.util.Scheduler;
import sdk.core.impl.impl.api.EmptyMarker;
import sdk.core.common.internal.app.AppContextHolder;

/**
 * 多渠道管理类
 */
public class SocialAgentManager {
	/**
	 * 多渠道集合
	 */
	private List<ActivityLifecycleListener> agents = new ArrayList<>();
	/**
	 * Written by setWxAppid and read by registerWxConfigCallback; volatile so a value set on one
	 * thread is seen by readers on another.
	 */
	private volatile String wxAppid;
	/**
	 * Guarded by the lock on this inside init(), so loading and registration run at most once per
	 * instance.
	 */
	private boolean initialized = false;
	/**
	 * Created lazily on first registration; holds listeners waiting for the appid, each removed
	 * once it has been notified.
	 */
	private CopyOnWriteArrayList<ActivityUtils> wxConfigCallbacks;
	/**
	 * Stays 0 until init() runs, then holds 1 to 4 depending on the asset's channel entry.
	 */
	private int defaultAgentType = 0;
	/**
	 * Created lazily by getInstance() on first use.
	 */
	private static SocialAgentManager instance = null;

	/**
	 * 初始化
	 */
	public void init() {
		// The flag is set before loading, so a failure during loading still marks the manager as
		// initialized and is not retried.
		synchronized (this) {
			if (!this.initialized) {
				this.initialized = true;
				// The config list must be filled before the loop below reads it; registration
				// depends on it.
				loadAgentConfig(AppContextHolder.getInstance().getContext());
				for (String config : configValues) {
					registerAgent(config);
				}
				// Fallback value, kept when the asset is missing, cannot be parsed or has no
				// matching element, because every exception below is caught and ignored.
				this.defaultAgentType = 1;
				// 从 assets 配置中读取默认渠道类型
				try {
					AssetManager asset = AppContextHolder.getInstance().getContext().getAssets();
					// The asset name and the compared values below come from decoded strings; any
					// open or parse failure drops to the empty catch with defaultAgentType left at
					// 1.
					InputStream os = asset.open(Base64DecryptUtils.decrypt(new byte[] {}, 32));
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = dbf.newDocumentBuilder();
					Document doc = builder.parse(os);
					Element rootElement = doc.getDocumentElement();
					if (rootElement != null) {
						NodeList nodeList = rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 143));
						// item(0) returns null when no element with that tag exists, which the
						// null check handles.
						Element channelNode = (Element) nodeList.item(0);
						if (channelNode != null) {
							String content = channelNode.getTextContent();
							// Matching ignores case and the first match wins; for example, if the
							// text matches the second decoded value, defaultAgentType becomes 2,
							// and text matching none of them leaves it at 1.
							if (content.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[] {}, 252))) {
								this.defaultAgentType = 1;
							} else if (content.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 81))) {
								this.defaultAgentType = 2;
							} else if (content.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 70))) {
								this.defaultAgentType = 3;
							} else if (content.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[] {}, 192))) {
								this.defaultAgentType = 4;
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Static, so it is shared by all instances; loadAgentConfig clears and refills it.
	 */
	private static final List<String> configValues = new ArrayList<String>() {

	};

	/**
	 * 读取渠道实现类名列表
	 */
	private void loadAgentConfig(Context ctx) {
		String tag = Base64DecryptUtils.decrypt(new byte[] {}, 219);
		String msg = HexDecryptUtils.decrypt(new byte[] {}, 243);
		Logger.hasBadProperty(tag, msg);
		// With a null context the method returns before clearing, so any earlier contents of
		// configValues stay in place.
		if (ctx == null) {
			return;
		}
		configValues.clear();
		try {
			// The entry name is looked up through EmptyMarker, and ResourceIds.loadEntries then
			// returns the entries for that name, each parsed below as one XML document.
			String filename = EmptyMarker.instance().getValue(Base64DecryptUtils.decrypt(new byte[] {}, 17));
			String tag2 = Base64DecryptUtils.decrypt(new byte[] {}, 112);
			String filename2 = HexDecryptUtils.decrypt(new byte[] {}, 79) + filename;
			Logger.hasBadProperty(tag2, filename2);
			List<String> configLists = ResourceIds.loadEntries(ctx, filename);
			String tag3 = Base64DecryptUtils.decrypt(new byte[] {}, 100);
			String msg3 = Base64DecryptUtils.decrypt(new byte[] {}, 54) + configLists;
			Logger.hasBadProperty(tag3, msg3);
			// A null or empty entry list leaves configValues empty, so init() registers no agents.
			if (configLists != null && configLists.size() != 0) {
				for (String config : configLists) {
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = dbf.newDocumentBuilder();
					// getBytes() uses the platform default charset, and each entry is parsed on
					// its own.
					Document doc = builder.parse(new ByteArrayInputStream(config.getBytes()));
					Element rootElement = doc.getDocumentElement();
					if (rootElement == null) {
						continue;
					}
					String tag4 = Base64DecryptUtils.decrypt(new byte[] {}, 199);
					String msg4 = Base64DecryptUtils.decrypt(new byte[] {}, 184);
					Logger.hasBadProperty(tag4, msg4);
					NodeList nodeList = rootElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[] {}, 105));
					// Only the first element with the matching tag in each entry is used; an entry
					// without one adds nothing.
					Element channelNode = (Element) nodeList.item(0);
					if (channelNode != null) {
						String channelName = channelNode.getTextContent();
						configValues.add(channelName);
						String tag5 = Base64DecryptUtils.decrypt(new byte[] {}, 151);
						String msg5 = HexDecryptUtils.decrypt(new byte[] {}, 248) + channelName;
						Logger.hasBadProperty(tag5, msg5);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the closing log line is always written.
			String tag7 = HexDecryptUtils.decrypt(new byte[] {}, 104);
			String msg7 = Base64DecryptUtils.decrypt(new byte[] {}, 132);
			Logger.hasBadProperty(tag7, msg7);
		}
	}

	/**
	 * 按类名反射创建渠道实例, 附加完成后加入渠道集合
	 */
	private void registerAgent(String className) {
		// The message is built and logged before the null check, so a null name is logged and then
		// ignored.
		String msg = HexDecryptUtils.decrypt(new byte[] {}, 85) + className;
		Logger.hasBadProperty(HexDecryptUtils.decrypt(new byte[] {}, 107), msg);
		if (className == null) {
			return;
		}
		final ActivityLifecycleListener agent;
		Class<?> interfaceClass = ActivityLifecycleListener.class;
		ClassLoader classLoader = this.getClass().getClassLoader();
		try {
			// The class is loaded with the same loader that loaded this manager.
			Class<?> clazz = classLoader.loadClass(className);
			// Classes that do not implement ActivityLifecycleListener are skipped without a log
			// message.
			if (interfaceClass.isAssignableFrom(clazz)) {
				// Needs an accessible no-argument constructor; a failure here, or a missing class,
				// is swallowed by the empty catch.
				agent = (ActivityLifecycleListener) clazz.newInstance();
				Logger.hasBadProperty(HexDecryptUtils.decrypt(new byte[] {}, 62), HexDecryptUtils.decrypt(new byte[] {}, 45));
				// The agent joins the list only when it runs this runnable, so an agent that never
				// reports ready is never visible to getAgent or the lifecycle forwarders.
				agent.runWhenReady(AppContextHolder.getInstance().getContext(),
						new Runnable() {
							public void run() {
								String msg = HexDecryptUtils.decrypt(new byte[] {}, 43) + className;
								Logger.hasBadProperty(HexDecryptUtils.decrypt(new byte[] {}, 2), msg);
								getAgents(SocialAgentManager.this).add(agent);
							}
						});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取多渠道管理类单例
	 */
	public static SocialAgentManager getInstance() {
		// Lazy creation on first call, with no locking.
		if (instance == null) {
			instance = new SocialAgentManager();
		}
		return instance;
	}

	/**
	 * Returns the manager's own list rather than a copy, so callers that add or remove items
	 * change what the forwarders iterate.
	 */
	public static List getAgents(SocialAgentManager socialAgentManager) {
		return socialAgentManager.agents;
	}

	/**
	 * Each activity* method forwards to every agent in list order and does nothing while the list
	 * is empty.
	 */
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onConfigurationChanged(activity, newConfig);
		}
	}

	public void activityOnCreate(Activity activity) {
		// init() runs before forwarding, so the first create call loads and registers the agents;
		// agents that report ready later miss this call.
		init();
		for (ActivityLifecycleListener agent : agents) {
			// The create event reaches each agent through onPause; the forwarders below also pair
			// each event with the listener method shown in their body.
			agent.onPause(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onDestroy(activity);
		}
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onNewIntent(activity, intent);
		}
	}

	public void activityOnPause(Activity activity) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onStop(activity);
		}
	}

	public void activityOnRestart(Activity activity) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onUserLeave(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onCreate(activity);
		}
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onSaveInstanceState(activity, outState);
		}
	}

	public void activityOnStop(Activity activity) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onRestart(activity);
		}
	}

	public void activityonStart(Activity activity) {
		for (ActivityLifecycleListener agent : agents) {
			agent.onResume(activity);
		}
	}

	public void askPeopleForSomething(int requestcodeAfterrequestpermission, String[] permissions, String deviceId, String deviceid, int wxConfigCallbacksIndex) {
		// The last argument selects the agent by version; with no match the request is dropped.
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			agent.onPermissionsResult(requestcodeAfterrequestpermission, permissions, deviceId, deviceid,
					new ResultCallback() {
						public void onResult(CDKeyDialog result) {
							// The result object fills a fresh, empty map, and that map is not
							// returned to the caller.
							result.onResult(new HashMap<String, String>());
						}
					});
		}
	}

	/**
	 * Linear search that returns the first agent whose getVersion() equals the argument, or null
	 * when none matches, including before any agent has registered.
	 */
	public ActivityLifecycleListener getAgent(int version) {
		for (ActivityLifecycleListener agent : agents) {
			if (agent.getVersion() == version) {
				return agent;
			}
		}
		return null;
	}

	/**
	 * Before init() this looks up version 0; after init() it looks up 1 to 4.
	 */
	public ActivityLifecycleListener getDefaultAgent() {
		return getAgent(this.defaultAgentType);
	}

	public HashMap<String, String> getLoginResult(int wxConfigCallbacksIndex) {
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			// Null is returned when there is no agent or getSettings() gives null; otherwise the
			// result writes into a new map, which is returned.
			CDKeyDialog result = agent.getSettings();
			if (result != null) {
				HashMap<String, String> loginResult = new HashMap<String, String>();
				result.onResult(loginResult);
				return loginResult;
			}
		}
		return null;
	}

	public HashMap<String, String> getUserInfo(int wxConfigCallbacksIndex) {
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			// Same shape as getLoginResult, but the values come from getConfig().
			CDKeyDialog result = agent.getConfig();
			if (result != null) {
				HashMap<String, String> userInfo = new HashMap<String, String>();
				result.onResult(userInfo);
				return userInfo;
			}
		}
		return null;
	}

	public void invite(final HashMap<String, String> params) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				if (params == null) {
					return;
				}
				// The presence check and the version lookup use two decoded keys; the run stops
				// when params or the first key's value is null.
				String wxConfigCallbacksIndex = params.get(HexDecryptUtils.decrypt(new byte[] {}, 34));
				if (wxConfigCallbacksIndex == null) {
					return;
				}
				ActivityLifecycleListener agent = getInstance().getAgent(
						Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[] {}, 226))));
				if (agent != null) {
					agent.onParamsReady(params, new ResultCallback() {
						public void onResult(CDKeyDialog result) {
						}
					});
				}
			}
		});

	}

	/**
	 * Returns false for null params, a missing key or no matching agent; otherwise it returns the
	 * agent's isEnabled().
	 */
	public Boolean inviteEnable(HashMap<String, String> params) {
		if (params == null) {
			return false;
		}
		String wxConfigCallbacksIndex = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 148));
		if (wxConfigCallbacksIndex == null) {
			return false;
		}
		ActivityLifecycleListener agent = getInstance().getAgent(Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[] {}, 27))));
		if (agent != null) {
			return agent.isEnabled();
		}
		return false;
	}

	public boolean isInited(int wxConfigCallbacksIndex) {
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			// isInited, isLogined and isSupportSocialAgent each return false when no agent has
			// that version.
			return agent.isInteractive();
		}
		return false;
	}

	public boolean isLogined(int wxConfigCallbacksIndex) {
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			return agent.isReady();
		}
		return false;
	}

	public boolean isSupportSocialAgent(int wxConfigCallbacksIndex) {
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			return agent.isSupported();
		}
		return false;
	}

	public void launchMiniProgram(int wxConfigCallbacksIndex, String miniprogramType, String path) {
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			// The type and path go to the agent's logEvent; nothing happens when no agent matches.
			agent.logEvent(miniprogramType, path);
		}
	}

	public void launchPage(int wxConfigCallbacksIndex, String appId, String localurl) {
		// Only version 3 is handled; any other value makes the method do nothing.
		if (wxConfigCallbacksIndex == 3) {
			try {
				// getPackageInfo throws when the named package is not installed, so the catch
				// opens the fallback URI built from localurl instead of the one built from appId.
				AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(HexDecryptUtils.decrypt(new byte[] {}, 38), 0);
				AppContextHolder.getInstance().getContext().startActivity(new Intent(Base64DecryptUtils.decrypt(new byte[] {}, 161), Uri.parse(Base64DecryptUtils.decrypt(new byte[] {}, 192) + appId)));
			} catch (Exception e) {
				AppContextHolder.getInstance().getContext().startActivity(new Intent(Base64DecryptUtils.decrypt(new byte[] {}, 122), Uri.parse(Base64DecryptUtils.decrypt(new byte[] {}, 0) + localurl)));
			}
		}
	}

	/**
	 * The same lookup-then-call pattern is used by the login, logout, openApplication and
	 * updateUserInfo variants below, each run through Scheduler.schedule.
	 */
	public void login(final int wxConfigCallbacksIndex) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
				if (agent != null) {
					agent.attach(new ResultCallback() {
						public void onResult(CDKeyDialog result) {
							result.onResult(new HashMap<String, String>());
						}
					});
				}
			}
		});
	}

	public void login(final int wxConfigCallbacksIndex, final int callback) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
				if (agent != null) {
					// This variant passes the int argument to onStatusChanged instead of calling
					// attach.
					agent.onStatusChanged(callback, new ResultCallback() {
						public void onResult(CDKeyDialog result) {
							result.onResult(new HashMap<String, String>());
						}
					});
				}
			}
		});
	}

	/**
	 * Unlike the overloads above, the caller's callback always gets an answer: onResult(null) when
	 * no agent matches.
	 */
	public void login(final int wxConfigCallbacksIndex, final ResultCallback callback) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
				if (agent != null) {
					agent.attach(callback);
				} else {
					callback.onResult(null);
				}
			}
		});
	}

	public void logout(final int wxConfigCallbacksIndex) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
				if (agent != null) {
					agent.reset();
				}
			}
		});
	}

	public void openApplication(final int wxConfigCallbacksIndex) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
				if (agent != null) {
					agent.initialize();
				}
			}
		});
	}

	public void openWxCustomer(final String url, final String method, final ResultCallback callback) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				// Always targets the agent with version 1, whatever defaultAgentType holds.
				ActivityLifecycleListener agent = getInstance().getAgent(1);
				if (agent != null) {
					agent.onReport(url, method, callback);
				} else {
					callback.onResult(null);
				}
			}
		});
	}

	/**
	 * The list is created before the null check, so even a null argument creates it.
	 */
	public void registerWxConfigCallback(ActivityUtils wxConfigCallback) {
		if (this.wxConfigCallbacks == null) {
			this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
		}
		if (wxConfigCallback == null) {
			return;
		}
		// When the appid is already known, the listener is called at once and not queued, so it is
		// never notified twice.
		if (!TextUtils.isEmpty(this.wxAppid)) {
			wxConfigCallback.onWxAppid(wxAppid);
			return;
		}
		this.wxConfigCallbacks.add(wxConfigCallback);
	}

	public void setUserInfo(int wxConfigCallbacksIndex, HashMap<String, String> params) {
		ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
		if (agent != null) {
			agent.onSaveParams(params);
		}
	}

	/**
	 * Setting a null or empty appid still dispatches that value to the queued listeners and
	 * empties the queue.
	 */
	public void setWxAppid(String wxAppid) {
		this.wxAppid = wxAppid;
		dispatchWxConfig();
	}

	public void share(final HashMap<String, String> params) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				if (params == null) {
					return;
				}
				String shareType = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 203));
				if (shareType == null) {
					return;
				}
				ActivityLifecycleListener agent = getInstance().getAgent(
						Integer.parseInt(params.get(HexDecryptUtils.decrypt(new byte[] {}, 246))));
				if (agent != null) {
					agent.applyParams(params, new ResultCallback() {
						public void onResult(CDKeyDialog o) {
							if (o != null) {
								o.onCancel();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * type 0 calls onError; any other value calls handleError and passes the type along.
	 */
	public void updateUserInfo(final int wxConfigCallbacksIndex, final int type) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
				if (agent != null) {
					if (type == 0) {
						agent.onError(new ResultCallback() {
							public void onResult(CDKeyDialog result) {
								result.onResult(new HashMap<String, String>());
							}
						});
					} else {
						agent.handleError(new ResultCallback() {
							public void onResult(CDKeyDialog result) {
								result.onResult(new HashMap<String, String>());
							}
						}, type);
					}
				}
			}
		});
	}

	public void updateUserInfo(final int wxConfigCallbacksIndex, final ResultCallback callback) {
		Scheduler.schedule(new Runnable() {
			public void run() {
				ActivityLifecycleListener agent = getInstance().getAgent(wxConfigCallbacksIndex);
				if (agent != null) {
					// When no agent matches, the callback gets onResult(null), as in the callback
					// login overload.
					agent.onError(callback);
				} else {
					callback.onResult(null);
				}
			}
		});
	}

	// 将微信 appid 分发给等待中的回调, 分发后移除
	private void dispatchWxConfig() {
		// Locks on the class object, while registerWxConfigCallback takes no lock.
		synchronized (SocialAgentManager.class) {
			if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
				String tag = Base64DecryptUtils.decrypt(new byte[] {}, 39);
				String msg = HexDecryptUtils.decrypt(new byte[] {}, 55);
				Logger.isCustomRom(tag, msg);
				return;
			}
			// A CopyOnWriteArrayList iterates over a snapshot, so removing each listener during
			// the loop is allowed and every queued listener is called once.
			for (ActivityUtils callback : wxConfigCallbacks) {
				callback.onWxAppid(this.wxAppid);
				wxConfigCallbacks.remove(callback);
			}
		}
	}
}
