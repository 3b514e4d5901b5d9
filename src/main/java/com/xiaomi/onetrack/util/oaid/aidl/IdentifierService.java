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
            String de = Base64DecryptUtils.decrypt(new byte[]{}, 201);
            switch (code) {
                case 1:
                    data.enforceInterface(de);
                    String result1 = getOaid();
                    reply.writeNoException();
                    reply.writeString(result1);
                    return true;
                case 2:
                    data.enforceInterface(de);
                    String result2 = getVaid();
                    reply.writeNoException();
                    reply.writeString(result2);
                    return true;
                case 3:
                    data.enforceInterface(de);
                    boolean result3 = isTrackingLimited();
                    reply.writeNoException();
                    reply.writeInt(result3 ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(de);
                    String result4 = getOaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(result4);
                    return true;
                case 5:
                    data.enforceInterface(de);
                    String result5 = getVaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(result5);
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(de);
                    return true;
                default:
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
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 30));
                    iBinder.transact(2, parcel1, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() {
                boolean flag = false;
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 78));
                    iBinder.transact(3, parcel1, parcel2, 0);
                    parcel2.readException();
                    int i = parcel2.readInt();
                    if (i != 0) {
                        flag = true;
                    }
                } catch (Throwable e) {
                    // failures are reported as not limited
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
                return flag;
            }

            @Override
            public String getOaidForPackage(String str) {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                    parcel1.writeString(str);
                    iBinder.transact(4, parcel1, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }

            @Override
            public String getVaidForPackage(String str) {
                Parcel parcel1 = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel1.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 150));
                    parcel1.writeString(str);
                    iBinder.transact(5, parcel1, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    parcel2.recycle();
                    parcel1.recycle();
                }
            }
        }
    }
}
