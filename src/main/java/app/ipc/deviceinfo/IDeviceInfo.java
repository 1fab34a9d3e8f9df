package app.ipc.deviceinfo;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceInfo extends IInterface {

    java.lang.String getVersion() throws RemoteException;

    java.lang.String getBrand() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    java.lang.String getSerialNumber() throws RemoteException;

    java.lang.String getModel() throws RemoteException;

    public static abstract class ServiceStub extends android.os.Binder implements app.ipc.deviceinfo.IDeviceInfo {
        /** Decodes a hex string whose bytes are XOR-chained with the given key. */
        private static java.lang.String decode(String data, int key) {
            try {
                // A trailing odd hex digit is ignored. Any exception, including one from an empty
                // input at dataBytes[0], is caught and yields an empty string.
                int length = data.length() / 2;
                char[] dataChars = data.toCharArray();
                String hexDigits = "0123456789abcdef";

                byte[] dataBytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    dataBytes[i] = (byte) (
                            (hexDigits.indexOf(dataChars[2 * i]) << 4) |
                            hexDigits.indexOf(dataChars[2 * i + 1]
                        ));
                }

                // Only the low byte of the key is used, then mixed with a fixed constant; for key
                // 99 that gives 99 ^ 4 = 103.
                key &= 0xff;
                key ^= 4;
                // The first byte is unmasked with a fixed value only, not with the key, and then
                // seeds the chain.
                dataBytes[0] ^= 83;
                int mask = dataBytes[0];
                // Each byte is XORed with the previously decoded byte and the key, so changing one
                // hex pair garbles every later character. Example with key byte 0x67: previous
                // 0x10, input 0x20 gives 0x10 ^ 0x20 ^ 0x67 = 0x57.
                for (int i = 1; i < length; i++) {
                    dataBytes[i] = (byte) (mask ^ dataBytes[i] ^ key);
                    // The chain carries the decoded value, not the raw input byte, so this must
                    // come after the assignment above.
                    mask = dataBytes[i];
                }

                return new String(dataBytes, "UTF-8");
            } catch(Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        // Decoded once when the class loads; the result is not used.
        static {
            decode("306b6524287561613a247975281a4162677b6e6f6f6c7d72746c5a6a6a0d006a4a6a424f6a6f42407d767073606561", 99);
        }

        /**
         * Checked by enforceInterface on every call except INTERFACE_TRANSACTION; the token each
         * proxy method writes must decode to this same string or the call is rejected.
         */
        private static java.lang.String DESCRIPTOR = decode("303e30717d2034346f712c207d4f1437322e3b3a3a39282721390f3f3f58553f1f3f171a3f3a171528232526353034", 54);

        /**
         * Cast an IBinder object into an app.ipc.deviceinfo.IDeviceInfo interface,
         * generating a proxy if needed.
         */
        public static app.ipc.deviceinfo.IDeviceInfo asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process returns its own object here, so calls skip parceling;
            // otherwise a proxy is built around the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(decode("300806474b16020259471a164b79220104180d0c0c0f1e11170f3909096e63092909212c090c21231e151310030602", 0));
            if (((iin != null) && (iin instanceof app.ipc.deviceinfo.IDeviceInfo))) {
                return ((app.ipc.deviceinfo.IDeviceInfo) iin);
            }
            return new app.ipc.deviceinfo.IDeviceInfo.ServiceStub.ServiceProxy(obj);
        }

        public static app.ipc.deviceinfo.IDeviceInfo getDefaultImpl() {
            return null;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers descriptor queries without enforceInterface, since such a request
                // carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(descriptor);
                    boolean zResult = this.isEnabled();
                    // The reply must start with the no-exception header because the proxy calls
                    // readException before reading the result.
                    reply.writeNoException();
                    // Booleans travel as an int; the proxy treats any non-zero value as true.
                    reply.writeInt(((zResult) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getSerialNumber: {
                    data.enforceInterface(descriptor);
                    java.lang.String sResult = this.getSerialNumber();
                    reply.writeNoException();
                    reply.writeString(sResult);
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(descriptor);
                    java.lang.String sResult = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(sResult);
                    return true;
                }
                case TRANSACTION_getBrand: {
                    data.enforceInterface(descriptor);
                    java.lang.String sResult = this.getBrand();
                    reply.writeNoException();
                    reply.writeString(sResult);
                    return true;
                }
                case TRANSACTION_getModel: {
                    data.enforceInterface(descriptor);
                    java.lang.String sResult = this.getModel();
                    reply.writeNoException();
                    reply.writeString(sResult);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        static final class ServiceProxy implements app.ipc.deviceinfo.IDeviceInfo {
            /** Construct the proxy at a remote entity. */
            ServiceProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            private android.os.IBinder mRemote;

            private static java.lang.String decode(String data, int key) {
                try {
                    int length = data.length() / 2;
                    char[] dataChars = data.toCharArray();
                    String hexDigits = "0123456789abcdef";

                    byte[] dataBytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        dataBytes[i] = (byte) (
                            (hexDigits.indexOf(dataChars[2 * i]) << 4) |
                            hexDigits.indexOf(dataChars[2 * i + 1])
                        );
                    }

                    key &= 0xff;
                    key ^= 0x63;
                    // Uses different constants from the stub's decode, so an encoded string only
                    // decodes correctly with the decoder it was made for.
                    dataBytes[0] ^= 0xe;
                    int mask = dataBytes[0];
                    for (int i = 1; i < length; i++) {
                        dataBytes[i] = (byte) (mask ^ dataBytes[i] ^ key);
                        mask = dataBytes[i];
                    }

                    return new String(dataBytes, "UTF-8");
                } catch(Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final java.lang.String getVersion() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    data.writeInterfaceToken(decode("6d17195854091d1d4658050954663d1e1b0712131310010e0810261616717c1636163e3316133e3c010a0c0f1c191d", 120));
                    // Flags 0 makes this a blocking call that waits for the reply parcel.
                    boolean _status = mRemote.transact(ServiceStub.TRANSACTION_getVersion, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getVersion();
                    }
                    // Rethrows an exception the service reported; the result is read only after
                    // this succeeds.
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    // The result is read before the finally block runs, so recycling both parcels
                    // here never loses the reply.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public final java.lang.String getBrand() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    data.writeInterfaceToken(decode("6d040a4b471a0e0e554b161a47752e0d081401000003121d1b03350505626f0525052d2005002d2f12191f1c0f0a0e", 107));
                    boolean _status = mRemote.transact(ServiceStub.TRANSACTION_getBrand, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getBrand();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isEnabled() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(decode("6d252b6a663b2f2f746a373b66540f2c293520212122333c3a22142424434e2404240c0124210c0e33383e3d2e2b2f", 74));
                    boolean _status = mRemote.transact(ServiceStub.TRANSACTION_isEnabled, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isEnabled();
                    }
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public final java.lang.String getSerialNumber() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    data.writeInterfaceToken(decode("6d4a4405095440401b055854093b6043465a4f4e4e4d5c53554d7b4b4b2c214b6b4b636e4b4e63615c575152414440", 37));
                    boolean _status = mRemote.transact(ServiceStub.TRANSACTION_getSerialNumber, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getSerialNumber();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public final java.lang.String getModel() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    data.writeInterfaceToken(decode("6d66682925786c6c3729747825174c6f6a7663626261707f7961576767000d6747674f4267624f4d707b7d7e6d686c", 9));
                    boolean _status = mRemote.transact(ServiceStub.TRANSACTION_getModel, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getModel();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        /**
         * These codes are the wire contract between proxy and stub; renumbering them makes a
         * caller that uses other values reach the wrong method.
         */
        static final int TRANSACTION_isEnabled = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getVersion = (FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getSerialNumber = (FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getBrand = (FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getModel = (FIRST_CALL_TRANSACTION + 4);
    }
}
