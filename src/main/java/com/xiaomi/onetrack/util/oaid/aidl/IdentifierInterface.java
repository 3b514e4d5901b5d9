/*
 * Client-side proxy that asks a remote binder for an OAID string using transaction code 3.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IdentifierInterface extends IInterface {
    public String getOaid();

    final class Proxy extends Object implements IdentifierInterface {
        private IBinder remote;

        public Proxy(IBinder iin) {
            this.remote = iin;
        }

        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            String _result = null;
            try {
                _data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 228));
                this.remote.transact(3, _data, _reply, 0);
                // readException rethrows any exception the remote side reported before the result
                // is read. Every throwable is caught, so the recycle calls below are always
                // reached and failures return null.
                _reply.readException();
                _result = _reply.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            _data.recycle();
            _reply.recycle();
            return _result;
        }
    }
}
