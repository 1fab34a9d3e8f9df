package cn.zenbedex.android.binding.service.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteQueryService extends IInterface {

    abstract class SecondaryServiceBinder extends Binder implements RemoteQueryService {

        /**
         * A null binder gives null. A same-process binder registered under this descriptor is
         * returned directly. Anything else is wrapped in a Stub proxy.
         */
        public static RemoteQueryService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns null for a binder in another process, so the check below
            // then falls through to the proxy.
            IInterface localInterface = iBinder.queryLocalInterface(decode("027b7534317a6b7a6266293668627c707a3d107148627c507a", 20));
            if (localInterface != null && localInterface instanceof RemoteQueryService) {
                return (RemoteQueryService) localInterface;
            }
            return new RemoteQueryService.SecondaryServiceBinder.Stub(iBinder);
        }

        // Decodes a hex string whose bytes are XOR-chained; the key argument is not used.
        private static String decode(String encoded, int key) {
            try {
                int i = 0;
                int len = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[len];
                int value;
                int mask;
                while (i < len) {
                    value = i << 1;
                    bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[value]) << 4 | "0123456789abcdef".indexOf(chars[value + 1]));
                    i++;
                }
                // The mask is fixed, so the key argument has no effect on the result.
                mask = 119;
                bytes[0] = (byte) (bytes[0] ^ 97);
                value = bytes[0];
                for (i = 1; i < len; i++) {
                    bytes[i] = (byte) (bytes[i] ^ value ^ mask);
                    value = bytes[i];
                }
                return new String(bytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Proxy for a remote binder. Each call parcels its arguments and blocks until the other
         * process replies.
         */
        static final class Stub implements RemoteQueryService {

            private IBinder remote;

            Stub(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            // Decodes a hex string whose bytes are XOR-chained; the key argument is not used.
            private static String decode(String encoded, int key) {
                try {
                    int i = 0;
                    int len = encoded.length() / 2;
                    char[] chars = encoded.toCharArray();
                    byte[] bytes = new byte[len];
                    int value;
                    int mask;
                    while (i < len) {
                        value = i << 1;
                        bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[value]) << 4 | "0123456789abcdef".indexOf(chars[value + 1]));
                        i++;
                    }
                    // The mask is fixed here too, so results depend only on the encoded string.
                    mask = 1;
                    bytes[0] = (byte) (bytes[0] ^ 78);
                    value = bytes[0];
                    for (i = 1; i < len; i++) {
                        bytes[i] = (byte) (bytes[i] ^ value ^ mask);
                        value = bytes[i];
                    }
                    return new String(bytes, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            /**
             * The receiving side must read the interface token first and then the three strings in
             * this exact order, or it will misparse the call.
             */
            final String query(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("2d0d0342470c1d0c14105f401e140a060c4b66073e140a260c", 1));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // Transaction code 1 with flags 0 is a synchronous call that waits for the
                    // reply parcel to be filled.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception raised by the remote side before the result is read,
                    // so the caller never sees a partial reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    // Neither may be used after this point.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
