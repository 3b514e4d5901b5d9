/*
 * Binder client glue for an identifier-query service. Stub.asInterface turns an IBinder into an
 * IdentifierCallback, either the in-process object or a Proxy. Proxy.queryIdentifier marshals one
 * request as transaction code 1 and returns the reply string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdentifierCallback extends IInterface {

    abstract class Stub extends Binder implements IdentifierCallback {
        public static class Proxy implements IdentifierCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Writes the interface token, then packageName, userId and callType in that order; the
             * remote side must read them in the same order. Any exception, including a remote one
             * rethrown by readException, is printed and yields null. Both parcels are recycled in
             * finally on every path.
             */
            public String queryIdentifier(String packageName, String userId, String callType) {
                Parcel pIn = Parcel.obtain();
                Parcel pOut = Parcel.obtain();
                String identifier = null;
                try {
                    pIn.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 32));
                    pIn.writeString(packageName);
                    pIn.writeString(userId);
                    pIn.writeString(callType);
                    this.remote.transact(1, pIn, pOut, 0);
                    pOut.readException();
                    identifier = pOut.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    pIn.recycle();
                    pOut.recycle();
                }
                return identifier;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static IdentifierCallback asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface iInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 207));
                // When there is no local interface, or it is not an IdentifierCallback, the binder
                // is treated as remote and wrapped in a Proxy.
                if (iInterface == null || !(iInterface instanceof IdentifierCallback)) {
                    return new Proxy(iBinder);
                }
                return (IdentifierCallback) iInterface;
            }
            return null;
        }
    }
}
