/*
 * Fans analytics calls out to a list of AnalyticsPlugin objects and, for some calls, also reports
 * a behavior event to AnalyticsSdk. The plugin list is filled inside applicationAttachBaseContext
 * by reading string resources, parsing each as XML for a class name and instantiating each name
 * that is an AnalyticsPlugin, so callbacks made before that reach no plugin. The event overloads
 * and the level calls also go through sendBehaviorEvent, which probes AnalyticsSdk on first use
 * and skips it for good if that probe throws; eventValue and limitedEvent reach plugins only. init
 * runs once per instance and emits its launch events after the plugins are initialized.
 */
package com.w.vp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import app.core.stats.AnalyticsSdk;
import app.core.analytics.platform.common.EmptyMarker;
import app.core.analytics.platform.util.ResourceIds;
import app.common.util.helper.support.PreferenceStore;
import app.common.util.helper.Logger5;
import app.core.core.AnalyticsPlugin;

public class AnalyticsHub extends EmptyMarker {


    /**
     * Plugins in load order; each forwarding method below calls them in this order, and the list
     * only grows, in instantiatePlugin.
     */
    private final List<AnalyticsPlugin> listeners = new ArrayList<AnalyticsPlugin>();

    /**
     * Tri-state SDK probe result: -1 not yet tried, 0 tried and failed, 1 usable.
     */
    private int initState = -1;
    private boolean initialized = false;


    /**
     * Builds a de-duplicated list of plugin class names from the resources, then instantiates them
     * in the order first seen.
     */
    private void loadPluginClasses(Context context) {
        List<String> pluginNames = new ArrayList<String>();

        // 检查是否有子模块
        try {
            // Each returned string is one XML document; a null or empty result means no plugins
            // are loaded.
            List<String> stringResources = ResourceIds.readAll(context, EmptyMarker.getDefault().resolvePath(Base64DecryptUtils.decrypt(new byte[]{}, 44)));
            if (stringResources == null || stringResources.size() == 0) {
                return;
            }

            // 解析子模块名
            for (String resource : stringResources) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity references are kept as nodes instead of being replaced by their text.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
                // getBytes uses the platform default charset to turn the resource text back into
                // bytes for the parser.
                Document document = documentBuilder.parse(new ByteArrayInputStream(resource.getBytes()));
                Element element = document.getDocumentElement();
                if (element != null) {
                    // Only the first element with the decoded tag name is read; a document without
                    // it adds no name.
                    Node node = element.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 39)).item(0);
                    if (node != null && !pluginNames.contains(node.getTextContent())) {
                        // 没有重复模块
                        pluginNames.add(node.getTextContent());
                    }
                }
            }

        } catch (IOException e) {
            // An exception here abandons the remaining resources, but names already collected are
            // still instantiated below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // 初始化插件
        for (String pluginName : pluginNames) {
            instantiatePlugin(pluginName, context);
        }
    }

    /**
     * Adds the named class to the plugin list only if it loads through this class's loader,
     * implements AnalyticsPlugin and has an accessible no-argument constructor; any exception
     * leaves it out silently.
     */
    private void instantiatePlugin(String pluginName, Context context) {
        if (pluginName == null) {
            return;
        }

        ClassLoader classLoader = getClass().getClassLoader();

        try {
            Class<AnalyticsPlugin> T = AnalyticsPlugin.class;

            Class<?> aClass = classLoader.loadClass(pluginName);

            if (T.isAssignableFrom(aClass)) {
                AnalyticsPlugin iAdCallback = (AnalyticsPlugin) aClass.newInstance();
                listeners.add(iAdCallback);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Delegates to the inherited class-keyed getInstance and casts the result.
     */
    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) getInstance(AnalyticsHub.class);
    }

    /**
     * Reports to AnalyticsSdk when it is usable. Example: on the first call initState moves -1 to
     * 0, and only a successful getInstance moves it to 1; if that throws, initState stays 0 and
     * every later call skips the SDK without retrying.
     */
    public void sendBehaviorEvent(String eid, HashMap<String, String> params) {
        if (initState == -1) {
            initState = 0;

            try {
                AnalyticsSdk.getInstance();
                initState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (initState == 1) {
            AnalyticsSdk.getInstance().keyBehaviorEvent(eid, params);
        }
    }

    @Override
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void activityOnCreate(Activity activity) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.onCreate(activity);
        }
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.onDestroy(activity);
        }
    }

    @Override
    public void activityOnPause(Activity activity) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.onPause(activity);
        }
    }

    @Override
    public void activityOnResume(Activity activity) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.onResume(activity);
        }
    }

    /**
     * Loading plugins here, before forwarding, means plugins first receive
     * applicationAttachBaseContext; each later call to this method loads the resources again and
     * appends another set of instances.
     */
    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        loadPluginClasses(application);

        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.applicationAttachBaseContext(application);
        }
    }

    @Override
    public void applicationOnCreate(Application application) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.applicationOnCreate(application);
        }
    }

    @Override
    public void bonus(double coin, int source) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.bonus(coin, source);
        }
    }

    @Override
    public void bonus(String item, int count, double price, int source) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.bonus(item, count, price, source);
        }
    }

    @Override
    public void buy(String item, int count, double price) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.buy(item, count, price);
        }
    }

    /**
     * Event ids without the decoded prefix (including null or empty ids) go to plugins and the SDK
     * without parameters. Prefixed ids are resent through the map overload with active-seconds
     * parameters. Example: 55 seconds gives one key "40", a second key holding a decoded marker,
     * and the third key "55"; 12 seconds gives one key "12" and the third key "12".
     */
    @Override
    public void event(Context context, String eventId) {
        if (TextUtils.isEmpty(eventId) || !eventId.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
            for (AnalyticsPlugin iAdCallback : listeners) {
                iAdCallback.event(context, eventId);
            }

            sendBehaviorEvent(eventId, null);
        } else {
            HashMap<String, String> ht = new HashMap<>();

            int count = Logger5.getInstance().getActiveSeconds();

            // 超过 40 时按 40 上报并附加标记
            if (count > 40) {
                ht.put(Base64DecryptUtils.decrypt(new byte[]{}, 204), "" + 40);
                ht.put(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 139));
            } else {
                ht.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), "" + count);
            }

            // Always carries the uncapped count, whichever branch ran above.
            ht.put(HexDecryptUtils.decrypt(new byte[]{}, 107), "" + count);

            event(context, eventId, ht);
        }


    }

    /**
     * A null value falls back to the two-argument overload, so a prefixed id still gets its
     * seconds parameters; otherwise the SDK gets a one-entry map keyed by the event id itself.
     */
    @Override
    public void event(Context context, String eventId, String value) {
        if (value == null) {
            event(context, eventId);
            return;
        }

        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.event(context, eventId, value);
        }

        HashMap<String, String> params = new HashMap<>(1);
        params.put(eventId, value);
        sendBehaviorEvent(eventId, params);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> values) {
        try {
            // Copying first, then handing each plugin and the SDK a fresh copy, stops one
            // receiver's changes from reaching the others. A null map makes this constructor
            // throw, which the catch below absorbs, so nothing is sent.
            final HashMap<String, String> copy = new HashMap<>(values);

            for (AnalyticsPlugin iAdCallback : listeners) {
                iAdCallback.event(context, eventId, new HashMap<>(copy));
            }

            sendBehaviorEvent(eventId, new HashMap<>(copy));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the event overloads, nothing is sent to AnalyticsSdk here.
     */
    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> values, int num) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.eventValue(context, eventId, values, num);
        }
    }

    @Override
    public void failLevel(String levelId, String reason) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.failLevel(levelId, reason);
        }

        // SDK event id is a decoded prefix joined to the level id; finishLevel, startLevel and
        // setPlayerLevel follow the same pattern with their own prefixes.
        sendBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 47) + levelId, null);
    }

    @Override
    public void finishLevel(String levelId, String score) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.finishLevel(levelId, score);
        }

        sendBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 25) + levelId, null);
    }

    /**
     * Plugins are initialized before the launch events below fire, so they receive them.
     */
    @Override
    public void init(Context context) {
        if (!initialized) {
            initialized = true;

            for (AnalyticsPlugin iAdCallback : listeners) {
                iAdCallback.init(context);
            }

            // A stored 0 (or no stored value) marks the first launch; storing 1 before sending
            // makes the first-launch event fire once per install, while the event after this block
            // fires on every first init of an instance.
            int launch = PreferenceStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 6), 0);
            if (launch == 0) {
                // 第一次启动应用
                PreferenceStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 6), 1);
                event(context, Base64DecryptUtils.decrypt(new byte[]{}, 135));
            }


            event(context, HexDecryptUtils.decrypt(new byte[]{}, 77));
        }
    }

    /**
     * Adds device id, RAM size, CPU count and battery level under decoded keys, writing into the
     * caller's map when one is given, and sends the result to plugins only.
     */
    @Override
    public void limitedEvent(Context context, String eventId, HashMap<String, String> values) {
        if (values == null) {
            values = new HashMap<>();
        }

        String countStr = DeviceInfo.getDeviceId();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), countStr);

        // Numbers are turned into strings by concatenating with an empty string.
        String ramSizeStr = "" + DeviceInfo.getRamSize();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), ramSizeStr);

        String cpuCountStr = "" + DeviceInfo.getCpuCount();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), cpuCountStr);

        String currentPower = "" + DeviceInfo.getBatteryLevel();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), currentPower);

        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.event(context, eventId, values);
        }
    }

    @Override
    public void onPageEnd(String pageName) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.onPageEnd(pageName);
        }
    }

    @Override
    public void onPageStart(String pageName) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.onPageStart(pageName);
        }
    }

    @Override
    public void pay(double cash, double coin, int source) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.pay(cash, coin, source);
        }
    }

    @Override
    public void pay(double cash, String item, int count, double price, int source) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.pay(cash, item, count, price, source);
        }
    }

    @Override
    public void profileSignIn(String uid) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.profileSignIn(uid);
        }
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.profileSignIn(provider, uid);
        }
    }

    @Override
    public void profileSignOff() {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.profileSignOff();
        }
    }

    @Override
    public void setAccountId(String accountId) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.setAccountId(accountId);
        }
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.setFirstLaunchEvent(context, events);
        }
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.setOpenGLContext(gl);
        }
    }

    @Override
    public void setPlayerLevel(int level) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.setPlayerLevel(level);
        }

        // The SDK id is the decoded prefix followed by the numeric level, for example prefix plus
        // "3" for level 3.
        sendBehaviorEvent(Base64DecryptUtils.decrypt(new byte[]{}, 83) + level, null);
    }

    @Override
    public void startLevel(String levelId) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.startLevel(levelId);
        }

        sendBehaviorEvent(HexDecryptUtils.decrypt(new byte[]{}, 210) + levelId, null);
    }

    /**
     * The map is passed as is, so every plugin sees the same instance.
     */
    @Override
    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.trackCommonParameter(map);
        }
    }

    @Override
    public void trackCustomParameter(String value) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.trackCustomParameter(value);
        }
    }

    @Override
    public void use(String item, int count, double price) {
        for (AnalyticsPlugin iAdCallback : listeners) {
            iAdCallback.use(item, count, price);
        }
    }


}
