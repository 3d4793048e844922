/*
 * Defines a Binder interface through which a process receives a message (sendMessage, returning a
 * string array) and updates of the process list and tag map. The caller holds a Proxy that packs
 * the arguments into a Parcel and transacts by code. The receiving Stub's onTransact unpacks them
 * in the same order and calls the abstract method a subclass implements. asInterface returns the
 * local Stub when the binder lives in the same process and a Proxy otherwise. Once set through
 * setDefaultImpl, a no-op Default serves as the Proxy's fallback when the remote side does not
 * handle a transaction.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.stream.IntStream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IPCCallback extends IInterface {
    /**
     * Default implementation for IPCCallback.
     */
    class Default implements IPCCallback {
        /**
         * Returns null, so a call answered by this fallback yields no result array.
         */
        @Override
        public String[] sendMessage(BBIPCMessage message) throws RemoteException {
            return null;
        }

        @Override
        public void updateProcessList(List<String> onlineProcesses) throws RemoteException {

        }

        @Override
        public void updateProcessTags(Map<String, String> tagMap) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IPCCallback {
        /**
         * Every Proxy call writes this as its interface token, and onTransact checks it with
         * enforceInterface, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.ralbetec.jalnoren.ipc.aidl.IPCCallback";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ralbetec.jalnoren.ipc.aidl.IPCCallback interface,
         * generating a proxy if needed.
         */
        public static IPCCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This is non-null only when obj is a Binder in this process that attached this
            // descriptor. Calls then go straight to the object without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCCallback))) {
                return ((IPCCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // The descriptor query is answered before any token is checked.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_sendMessage: {
                    // Throws a SecurityException when the token the caller wrote does not match
                    // DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    BBIPCMessage _arg0;
                    // The Proxy writes 1 before a present message and 0 for null, and only a
                    // present message is followed by its fields.
                    if ((0 != data.readInt())) {
                        _arg0 = BBIPCMessage.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String[] _result = this.sendMessage(_arg0);
                    // The reply holds an exception header and then the result array. The Proxy
                    // reads them back in that order with readException and createStringArray.
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_updateProcessList: {
                    data.enforceInterface(descriptor);
                    List<String> _arg0;
                    _arg0 = data.createStringArrayList();
                    this.updateProcessList(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateProcessTags: {
                    data.enforceInterface(descriptor);
                    HashMap<String, String> _arg0;
                    // This is the count the Proxy wrote: -1 stands for a null map, otherwise the
                    // number of key/value pairs that follow.
                    final int _N = data.readInt();
                    if (_N < 0) {
                        _arg0 = null;
                    } else {
                        _arg0 = new HashMap<>();
                    }
                    // For _N of -1 or 0 the range is empty and no entries are read, leaving the
                    // map null or empty. For _N of 3 the consumer runs for indices 0, 1 and 2.
                    IntStream.range(0, _N).forEach(new ParcelMapIntConsumer(data, _arg0));
                    this.updateProcessTags(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling. A false result there makes a calling
            // Proxy fall back to its default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IPCCallback {
            /**
             * A single static value shared by every Proxy of this interface, assigned only through
             * Stub.setDefaultImpl.
             */
            public static IPCCallback sDefaultImpl;
            /**
             * The remote binder that every call of this Proxy is transacted on.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            // Writes one key/value pair of a map into the parcel.
            public static void writeMapEntry(Parcel parcel, String key, String value) {
                // The key is written before the value, the same order readMapEntry reads them
                // back.
                parcel.writeString(key);
                parcel.writeString(value);
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String[] sendMessage(BBIPCMessage message) throws RemoteException {
                // Parcels come from a pool. The finally block recycles both on every exit,
                // including the fallback return and exceptions.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((message != null)) {
                        _data.writeInt(1);
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call that waits for the remote reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    // A false status means the remote did not handle the code. If a default
                    // implementation is set, the call is answered locally instead and the reply is
                    // never read.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().sendMessage(message);
                    }
                    // Rethrows an exception that the remote Stub recorded in the reply in place of
                    // writeNoException.
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void updateProcessList(List<String> processNames) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is allowed: writeStringList marks it so that the Stub's
                    // createStringArrayList rebuilds null.
                    _data.writeStringList(processNames);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateProcessList, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateProcessList(processNames);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateProcessTags(Map<String, String> tagMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (tagMap == null) {
                        // -1 marks a null map, so the Stub rebuilds null rather than an empty map.
                        _data.writeInt(-1);
                    } else {
                        // The size must equal the number of pairs written next, because the Stub
                        // reads exactly that many pairs and a mismatch shifts all later reads.
                        _data.writeInt(tagMap.size());
                        tagMap.forEach(new ParcelStringPairConsumer(_data));
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateProcessTags, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateProcessTags(tagMap);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        // Reads one key/value pair from the parcel into the map.
        public static void readMapEntry(Parcel parcel, Map map, int index) {
            // Reads the key and then the value, in writeMapEntry order. With a HashMap, a repeated
            // key keeps the last value read.
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION and must match between Proxy and Stub.
         * A peer using different numbering would dispatch a call to the wrong method.
         */
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_updateProcessList = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateProcessTags = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static boolean setDefaultImpl(IPCCallback impl) {
            // Once a default is set, any further call throws, even with null. While no default is
            // set, null returns false and sets nothing.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl succeeds. Until then, a false transact result is not
         * redirected and the Proxy reads the reply as usual.
         */
        public static IPCCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    String[] sendMessage(BBIPCMessage message) throws RemoteException;

    public void updateProcessList(List<String> processNames) throws RemoteException;

    public void updateProcessTags(Map<String, String> tagMap) throws RemoteException;
}
