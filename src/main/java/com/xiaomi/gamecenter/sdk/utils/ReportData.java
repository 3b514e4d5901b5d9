/*
 * Collects analytics for the game SDK. Static entry points build click, view, back and anti events
 * and post them as tasks onto one background HandlerThread, so callers return at once and the
 * tasks run one at a time in posting order. init builds an HBean header from device, locale and
 * version data and hands it to DataSDK. startEvent starts a new trace, replaces the page queue and
 * takes DataSDK's header, and initHeader then refreshes time, network, fuid and sdkType on that
 * header. Most overloads only fill unused positions with null and forward to the eight-argument
 * forms.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    /**
     * Besides tagging log lines, this also names the background HandlerThread.
     */
    static final String TAG = (Logger.DEF_TAG + HexDecryptUtils.decrypt(new byte[]{}, 35));
    static PageBean lastPb;
    /**
     * Stays null until the first startEvent, which replaces it with a fresh queue on each call.
     * ConcurrentLinkedQueue allows access from several threads without locks.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    private static String appId;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single worker thread, started in the static initializer. Every posted task runs on it,
     * one after another.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    private static Handler mHandler;
    private static String fuid;
    private static String gameVersion;
    private static String sdkJarVersion;
    /**
     * Defaults to 2. init writes the current value into its HBean, and startEvent(int) overwrites
     * it. For example, init with the default writes 2, and after startEvent(5) the next initHeader
     * writes 5.
     */
    private static int sdkType = 2;
    static PageBean pb;
    /**
     * Null until startEvent assigns it from DataSDK.getHeader; initHeader dereferences it, so
     * startEvent must run first.
     */
    static HBean header;
    static EventBean eb;

    static {
        // The thread must be started before getLooper, which waits until the thread has prepared
        // its looper. Building the handler at class load lets every create method post at once.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    public static void createClickData(String title1, String title2, String title3) {
        if (PatchProxy.proxy(new Object[]{title1, title2, title3}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three titles fill positions 1 to 3, and the four remaining positions are null.
        createClickData(title1, title2, title3, (String) null, (String) null, (String) null, (String) null);
    }

    public static void createClickData(String title1, String title2, String title3, String title4) {
        if (PatchProxy.proxy(new Object[]{title1, title2, title3, title4}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(title1, title2, title3, title4, (String) null, (String) null, (String) null);
    }

    public static void createClickData(String title1, String title2, String title3, String title4, String title5, String title6, String text) {
        if (PatchProxy.proxy(new Object[]{title1, title2, title3, title4, title5, title6, text}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(title1, title2, title3, title4, title5, title6, text, (List<ItemBean>) null);
    }

    public static void createClickData(String title1, String title2, String title3, String title4, String title5, String title6, String title7, List<ItemBean> p_list) {
        if (PatchProxy.proxy(new Object[]{title1, title2, title3, title4, title5, title6, title7, p_list}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only enqueues the task. ClickDataTask runs later on sThread, after any tasks posted
        // earlier.
        mHandler.post(new ClickDataTask(title1, title2, title3, title4, title5, title6, title7, p_list));
    }

    public static void createClickData(String title, String pPage, List<ItemBean> p_list) {
        if (PatchProxy.proxy(new Object[]{title, pPage, p_list}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // title fills position 1 and pPage position 3, with position 2 left null, the same layout
        // as the two-string overload below.
        createClickData(title, null, pPage, null, null, null, null, p_list);
    }

    public static void createClickData(String title, String pPage) {
        if (PatchProxy.proxy(new Object[]{title, pPage}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(title, null, pPage, null, null, null, null);
    }

    public static void createViewData(String title, String pPage, String pType) {
        if (PatchProxy.proxy(new Object[]{title, pPage, pType}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(title, pPage, pType, null, null, null, null);
    }

    public static void createViewData(String title, String pPage, String pType, String atNum) {
        if (PatchProxy.proxy(new Object[]{title, pPage, pType, atNum}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(title, pPage, pType, atNum, null, null, null);
    }

    /**
     * Locks ReportData.class, which is shared with the other synchronized statics, so concurrent
     * view and anti calls enqueue one at a time. The click and back forms take no lock.
     */
    public static synchronized void createViewData(String title1, String title2, String title3, String title4, String title5, String title6, String text) {
        if (PatchProxy.proxy(new Object[]{title1, title2, title3, title4, title5, title6, text}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(title1, title2, title3, title4, title5, title6, text, null);
    }

    public static synchronized void createViewData(String title1, String title2, String title3, String title4, String title5, String title6, String title7, List<ItemBean> p_list) {
        // The guard is inverted: the task is posted only when PatchProxy does not report the call
        // as supported, which has the same effect as the early return elsewhere.
        if (!PatchProxy.proxy(new Object[]{title1, title2, title3, title4, title5, title6, title7, p_list}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            mHandler.post(new ViewDataTask(title1, title2, title3, title4, title5, title6, title7, p_list));
        }
    }

    public static void createViewData(String title, List<ItemBean> p_list) {
        if (PatchProxy.proxy(new Object[]{title, p_list}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list travels with title alone; positions 2 to 7 are null.
        createViewData(title, null, null, null, null, null, null, p_list);
    }

    public static void createViewData(String title) {
        if (PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(title, null, null, null, null, null, null);
    }

    public static void createViewData(String title, String pType) {
        if (PatchProxy.proxy(new Object[]{title, pType}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // pType goes to position 3. For example, createViewData("a","b") forwards ("a", null, "b",
        // null, null, null, null).
        createViewData(title, null, pType, null, null, null, null);
    }

    public static void createBackData(String title, String pPage) {
        if (PatchProxy.proxy(new Object[]{title, pPage}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(title, null, pPage, null, null, null, null);
    }

    public static void createBackData(String p_title) {
        if (PatchProxy.proxy(new Object[]{p_title}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(p_title, null, null, null, null, null, null);
    }

    public static void createBackData(String title1, String title2, String title3, String title4, String title5, String title6, String text) {
        if (PatchProxy.proxy(new Object[]{title1, title2, title3, title4, title5, title6, text}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createBackData(title1, title2, title3, title4, title5, title6, text, (List<ItemBean>) null);
    }

    public static void createBackData(String title1, String title2, String title3, String title4, String title5, String title6, String title7, List<ItemBean> p_list) {
        if (PatchProxy.proxy(new Object[]{title1, title2, title3, title4, title5, title6, title7, p_list}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back events follow the same asynchronous path as clicks, through BackDataTask on
        // sThread.
        mHandler.post(new BackDataTask(title1, title2, title3, title4, title5, title6, title7, p_list));
    }

    public static void createNoticeClickData(String noticeClickCount, String NoticeGameSdk, String pType) {
        if (PatchProxy.proxy(new Object[]{noticeClickCount, NoticeGameSdk, pType}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The notice click reuses the plain click path, with its three arguments in positions 1 to
        // 3.
        createClickData(noticeClickCount, NoticeGameSdk, pType, (String) null, (String) null, (String) null, (String) null);
    }

    public static void createNoticeViewData(String noticeCount, String NoticeViewGame, String NoticeViewATNum, String NoticeViewPType) {
        if (PatchProxy.proxy(new Object[]{noticeCount, NoticeViewGame, NoticeViewATNum, NoticeViewPType}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument order is rearranged: NoticeViewPType goes to position 3 and NoticeViewATNum
        // to the last, text position. So (a,b,c,d) becomes (a, b, d, null, null, null, c), whereas
        // the four-argument createViewData puts its atNum at position 4.
        createViewData(noticeCount, NoticeViewGame, NoticeViewPType, (String) null, (String) null, (String) null, NoticeViewATNum);
    }

    public static void createNoticeBackData(String noticeSwitchAllCount, String NoticeSwitchAllGame, String NoticeSwitchAllPType) {
        if (PatchProxy.proxy(new Object[]{noticeSwitchAllCount, NoticeSwitchAllGame, NoticeSwitchAllPType}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three arguments go to positions 1 to 3 of the back path.
        createBackData(noticeSwitchAllCount, NoticeSwitchAllGame, NoticeSwitchAllPType, (String) null, (String) null, (String) null, (String) null);
    }

    public static synchronized void createAntiData(String p_title, String p_from, long fuid2) {
        if (!PatchProxy.proxy(new Object[]{p_title, p_from, new Long(fuid2)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            // fuid2 is handed to the task directly and is separate from the static fuid set by
            // setFuid.
            mHandler.post(new AntiDataTask(fuid2, p_title, p_from));
        }
    }

    public static void init(Application app, String APPID, String SDKJarVersion, String SDKServiceVersion, String GameVersion) {
        if (PatchProxy.proxy(new Object[]{app, APPID, SDKJarVersion, SDKServiceVersion, GameVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created before the try, so the finally block can pass it to DataSDK even when a step
        // fails partway; the fields after that step are then left unset.
        HBean hBean = new HBean();
        try {
            // DataSDK logging follows the SDK's debug switch, and HeaderProvider is registered
            // before the header fields are filled.
            DataSDK.setLogEnabled(DebugUtils.isDebugEnabled());
            DataSDK.initHeader(new HeaderProvider());
            hBean.setSdkType(sdkType);
            hBean.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // The OS string is the ROM name, then the base version only when it is 0 or more, then
            // the version only when it is not null, each added part preceded by its own separator.
            // For example, a negative base version and a null version yield just the ROM name.
            hBean.setOs(rom.name() + ((rom.getBaseVersion() < 0) ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 235) + rom.getBaseVersion()) + ((rom.getVersion() != null) ? HexDecryptUtils.decrypt(new byte[]{}, 60) + rom.getVersion() : ""));
            Locale locale = app.getResources().getConfiguration().locale;
            hBean.setLang(locale.getLanguage());
            hBean.setRegion(locale.getCountry());
            // Gives the short standard-time name of the default zone, ignoring daylight time.
            hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            // The identifiers are read from the DeviceInfo statics as they are at init time;
            // values set there later do not reach this HBean.
            hBean.setImeiMd5(DeviceInfo.imeiMd5);
            hBean.setImeiSha1(DeviceInfo.imeiSha1);
            hBean.setImeiSha2(DeviceInfo.imeiSha2);
            hBean.setUa(DeviceInfo.ua);
            hBean.setOaid(DeviceInfo.oaid);
            hBean.setDevAppId(APPID);
            hBean.setSdkJarVersion(SDKJarVersion);
            hBean.setSdkServiceVersion(SDKServiceVersion);
            hBean.setClientVersion(GameVersion);
            Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 65) + app);
        } catch (Throwable t) {
            // Any Throwable from building the header is printed and swallowed, so the finally
            // block still runs.
            t.printStackTrace();
        } finally {
            // DataSDK is initialized even if building the header failed
            try {
                DataSDK.initDataSDK(app, hBean);
            } catch (Exception ex) {
                // A failure of DataSDK initialisation is only printed, so the caller gets no
                // signal that it failed.
                ex.printStackTrace();
            }
        }
    }

    public static void setFuid(long pFuid) {
        if (PatchProxy.proxy(new Object[]{new Long(pFuid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as a decimal string, e.g. 12345 becomes "12345". It reaches the header only when
        // initHeader runs, and before any setFuid it is null.
        fuid = String.valueOf(pFuid);
    }

    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call starts a new trace and discards the previous page queue. header becomes
        // whatever DataSDK.getHeader returns at this moment.
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int sdkTypePassiveActivation) {
        if (PatchProxy.proxy(new Object[]{new Integer(sdkTypePassiveActivation)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        plb = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // sdkType is changed after the header has been fetched, so the new value reaches the
        // header only on the next initHeader call.
        sdkType = sdkTypePassiveActivation;
    }

    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These fields can change during a session and are refreshed on each call: the timestamp
        // in milliseconds, the current network, fuid and sdkType.
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.network);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }
}
