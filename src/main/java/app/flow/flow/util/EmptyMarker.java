package app.flow.flow.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.sdk.core.util.common.Logger4;
import sdk.core.common.internal.app.AppContextHolder;

public class EmptyMarker {
    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean checkFlagA() {
        boolean b = isEnabledValue(Base64DecryptUtils.decrypt(new byte[]{}, 99));
        Logger4.isCustomRom(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 101) + b);
        return b;
    }

    public static String readXmlValue(String key) {
        String filePath = AppContextHolder.getInstance2().getContext().getFilesDir().getAbsolutePath() + java.io.File.separator + HexDecryptUtils.decrypt(new byte[]{}, 61);
        File file = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Do not resolve external entities from the parsed file
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
        }
        String result = null;

        try {
            FileInputStream fis = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(fis);
            Element root = doc.getDocumentElement();
            NodeList nodeList = root.getElementsByTagName(key);
            Element element = (Element) nodeList.item(0);
            if (element != null) {
                result = element.getTextContent();
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isEnabledValue(String name) {
        return getIntValue(name) != 0;
    }

    /**
     * Reads an integer setting, falling back to the XML file when no store is available.
     * Returns -1 when the value is missing or not a number.
     */
    public static int getIntValue(String name) {
        app.ui.text.layout.xml.AppContextHolder configStore = AppContextHolder.getInstance2().getHolder();
        String value = null;
        if (configStore == null) {
            value = readXmlValue(HexDecryptUtils.decrypt(new byte[]{}, 249));
            if (null != value && value.length() > 0) {
                configStore = app.ui.text.layout.xml.AppContextHolder.parse(value);
            }
        }

        if (configStore != null) {
            value = configStore.get(name, "");
            Logger4.isCustomRom(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 62) + name + Base64DecryptUtils.decrypt(new byte[]{}, 231) + value);
            if (!TextUtils.isEmpty(value)) {
                try {
                    return Integer.parseInt(value);
                } catch (Exception ignore) {
                }
            }
        }
        return -1;
    }

    public static boolean checkFlagB() {
        boolean b = isEnabledValue(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        Logger4.isCustomRom(HexDecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 212) + b);
        return b;
    }

    public static void killApp(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 85));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 119) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            Logger4.isCustomRom(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 18) + info.processName);
            if (info.pid != android.os.Process.myPid()) {
                Logger4.isCustomRom(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 148) + info.processName);
                android.os.Process.killProcess(info.pid);
            }

        }

        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
