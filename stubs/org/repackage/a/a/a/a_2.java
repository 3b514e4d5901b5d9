// Stand-in for the open-id service's AIDL client (org.repackage.a.a.a): the interface, its Stub
// (a_3.a(IBinder)) and proxy (a_3.a_4.a(pkg, signature, scope)), which asks the bound service.
package org.repackage.a.a.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a_2 extends IInterface {

    String a(String packageName, String signature, String scope) throws RemoteException;

    abstract class a_3 {

        public static final String DESCRIPTOR = "org.repackage.a.a.a.a_2";

        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return new a_4(binder);
        }

        public static class a_4 implements a_2 {
            private final IBinder remote;

            public a_4(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String a(String packageName, String signature, String scope) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(scope);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
