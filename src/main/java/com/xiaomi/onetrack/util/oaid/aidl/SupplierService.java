/*
 * Client proxy for a supplier service that reports whether OAID is supported and returns the OAID.
 * Each call obtains two parcels, writes the interface token, sends a transaction, checks for a
 * remote exception and reads a single result. Any throwable leaves the default result, false or
 * null.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface SupplierService extends IInterface {
    String getOaid();

    boolean isSupported();

    final class Proxy extends Object implements SupplierService {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isSupported() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean _result = false;
            try {
                _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
                // Any non-zero int counts as supported. For example, a reply of 1 gives true and 0
                // gives false.
                _result = 0 != _reply.readInt();
            } catch (Throwable e) {
                // failures are reported as not supported
            }
            _data.recycle();
            _reply.recycle();

            return _result;
        }

        //返回OAID
        @Override
        public String getOaid() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String _result = null;
            try {
                _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 71));
                // Failures are printed and the method returns null. Parcels are recycled after the
                // try, which is always reached because all throwables are caught there.
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            _data.recycle();
            _reply.recycle();

            return _result;
        }
    }
}
