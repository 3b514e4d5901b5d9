/*
 * Obtains a key string from a bound remote service by passing it this app's package name, a hex
 * digest of its first signing certificate and a caller-supplied argument. getKey binds the service
 * on first use and waits up to three seconds on lock for onServiceConnected to store the proxy,
 * then calls fetchKey. Later calls reuse that proxy until onServiceDisconnected clears it.
 * fetchKey computes the package name and digest once and caches them in fields. A failed bind, a
 * timeout or a RemoteException yields "".
 */
package sdk.device.identity.provider.service.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.a.a.a.a_2;

public class CDKeyDialog {
    public a_2 service = null;
    public String packageName = null;
    public String signature = null;
    /**
     * Monitor for the connect handshake: onServiceConnected notifies it and getKey waits on it.
     */
    public final Object lock = new Object();
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // Assigned before the notify so the waiting getKey finds it set when it wakes.
            service = a_2.a_3.a(binder);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            service = null;
        }
    };

    public static class PayResultListener {
        /**
         * Holder class: the single instance is created when this nested class is first loaded.
         */
        public static final CDKeyDialog instance = new CDKeyDialog();
    }

    private CDKeyDialog() {

    }

    public synchronized String getKey(Context paramContext, String paramString) {
        // Rejects calls on the main thread because the bind below may block for up to three
        // seconds.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 107));
        }

        if (this.service == null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    HexDecryptUtils.decrypt(new byte[]{}, 10),
                    Base64DecryptUtils.decrypt(new byte[]{}, 156)));
            intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 226));
            // Flag 1 is Context.BIND_AUTO_CREATE; if binding fails there is no wait and service
            // stays null.
            if (paramContext.bindService(intent, this.connection, 1)) {
                synchronized (this.lock) {
                    try {
                        // Wakes on notify or after 3000 ms; a connection that arrives later leaves
                        // this call returning "", but the next call finds service set and skips
                        // binding.
                        this.lock.wait(3000L);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
            }
            if (this.service == null)
                return "";
            try {
                return fetchKey(paramContext, paramString);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
                return "";
            }
        }
        try {
            return fetchKey(paramContext, paramString);
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
            return "";
        }
    }

    /**
     * True only when the package exists with a version code of at least 1, read through
     * getLongVersionCode on API 28 and above; a missing package gives false.
     */
    public boolean isInstalled(Context context) {
        boolean flag = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 202), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (null == packageInfo || packageInfo.getLongVersionCode() < 1L) {
                    return false;
                } else {
                    flag = true;
                    return flag;
                }
            }
            if (null == packageInfo || packageInfo.versionCode < 1) {
                return false;
            } else {
                flag = true;
                return flag;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flag;
    }


    public final String fetchKey(Context context, String paramString) throws RemoteException {
        // Both values are computed once and reused; a null signature is computed again on the next
        // call.
        if (TextUtils.isEmpty(this.packageName))
            this.packageName = context.getPackageName();
        if (TextUtils.isEmpty(this.signature))
        {
            PackageManager packageManager;
            PackageInfo packageInfo;
            packageManager = context.getPackageManager();
            String pkg = packageName;
            Signature[] signatures = null;
            try {
                // If the lookup fails, signatures stays null and the service is called with a null
                // signature.
                packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
                signatures  = packageInfo.signatures;
            }catch (android.content.pm.PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String signatureStr = null;
            if (signatures != null && signatures.length > 0)
            {
                Signature signature = signatures[0];
                String s_Name =   Base64DecryptUtils.decrypt(new byte[]{},10);
                MessageDigest digest;
                byte[] signatureByte = signature.toByteArray();
                try
                {
                    // The algorithm is named by the value decrypted above; an unknown name leaves
                    // signatureStr null.
                    digest = MessageDigest.getInstance(s_Name);

                    if (digest != null)
                    {
                        byte[] hexBytes = digest.digest(signatureByte);
                        StringBuilder signatureBuilder = new StringBuilder();
                        // Two lowercase hex digits per byte
                        for (byte b : hexBytes) {
                            // OR-ing with 256 forces three hex digits so a leading zero survives:
                            // byte -1 gives "1ff", then "ff"; byte 10 gives "10a", then "0a".
                            String hexStr = Integer.toHexString(b & 255 | 256).substring(1, 3);
                            signatureBuilder.append(hexStr);
                        }
                        signatureStr = signatureBuilder.toString();
                    }
                }catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
                {
                    localNoSuchAlgorithmException.printStackTrace();
                    signatureStr = null;
                }
            }
            this.signature = signatureStr;
        }
        // A RemoteException propagates to getKey, and a null or empty reply becomes "".
        String str = ((a_2.a_3.a_4) this.service).a(this.packageName, this.signature, paramString);
        if (TextUtils.isEmpty(str))
            return "";
        return str;
    }
}
