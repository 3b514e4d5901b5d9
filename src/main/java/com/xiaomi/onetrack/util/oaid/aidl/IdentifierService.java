/*
 * Binder contract for a service exposing OAID, VAID, a tracking-limited flag and per-package
 * variants. Stub supplies both ends: onTransact decodes incoming calls by code and dispatches them
 * to a local implementation's abstract methods, and Proxy encodes the same five calls for a remote
 * binder. Codes 1 to 5 map to getOaid, getVaid, isTrackingLimited, getOaidForPackage and
 * getVaidForPackage. Both sides must agree on these codes and on the order of fields in each
 * parcel.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdentifierService extends IInterface {
    String getOaid();

    String getVaid();

    boolean isTrackingLimited();

    String getOaidForPackage(String packageName);

    String getVaidForPackage(String packageName);

    abstract class Stub extends Binder implements IdentifierService {
        /**
         * Returns null for a null binder. Returns the local object itself when the binder belongs
         * to this process and implements IdentifierService, and a Proxy otherwise.
         */
        public static IdentifierService asInterface(IBinder iBinder) {
            if (iBinder != null) {
                IInterface iInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 61));
                if (iInterface == null || !(iInterface instanceof IdentifierService)) {
                    return new Proxy(iBinder);
                }
                return (IdentifierService) iInterface;
            }
            return null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each numbered case checks the caller's interface token against this descriptor
            // before doing any work. enforceInterface throws when the token does not match, so no
            // method runs.
            String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 201);
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    // The no-exception marker must come before the result, because the proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean trackingLimited = isTrackingLimited();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(trackingLimited ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The package name is the only argument, read from the parcel right after the
                    // interface token.
                    String packageOaid = getOaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(packageOaid);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String packageVaid = getVaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(packageVaid);
                    return true;
                // INTERFACE_TRANSACTION is the standard descriptor query, so it is answered with
                // the descriptor without enforcing a token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes outside 1 to 5 fall to Binder's default handling, which decides the
                    // result.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy extends Object implements IdentifierService {
            private IBinder iBinder;

            public Proxy(IBinder iBinder) {
                this.iBinder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public String getOaid() {
                // Each proxy method follows the same pattern. It obtains two parcels, writes the
                // token and any argument, and transacts with the method's code. It then checks for
                // a remote exception, reads the result, and recycles both parcels in finally.
                // Failures are printed and return null.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    iBinder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 30));
                    iBinder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() {
                boolean flag = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 78));
                    iBinder.transact(3, data, reply, 0);
                    reply.readException();
                    // Any non-zero reply counts as limited. For example, a reply of 2 gives true
                    // and 0 gives false.
                    int i = reply.readInt();
                    if (i != 0) {
                        flag = true;
                    }
                } catch (Throwable e) {
                    // failures are reported as not limited
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return flag;
            }

            @Override
            public String getOaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                    // The package name is written after the token, matching the read order in
                    // onTransact case 4.
                    data.writeString(packageName);
                    iBinder.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 150));
                    data.writeString(packageName);
                    iBinder.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
