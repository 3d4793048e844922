/*
 * Defines the Binder interface a process uses to reach a channel. Through it a process registers
 * and unregisters its IPCCallback under a process name with initial tags, sets and removes a tag
 * for a process, and sends a BBIPCMessage that returns a string array. A Proxy on the caller side
 * writes an interface token and the arguments into a Parcel, transacts by code and reads the
 * reply. The Stub's onTransact checks the token, unpacks the arguments in the same order and calls
 * the abstract method. registerCallback carries the caller's IPCCallback binder, which the Stub
 * turns back into an IPCCallback so the channel side can call into the registering process.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.stream.IntStream;

import java.util.HashMap;
import java.util.Map;

public interface IPCChannel extends IInterface {
    /**
     * Default implementation for IPCChannel.
     */
    class Default implements IPCChannel {
        /**
         * Each method here does nothing, and sendMessage and asBinder return null. A Proxy uses
         * this only after setDefaultImpl, and only when a transact returns false.
         */
        @Override
        public void registerCallback(String processName, IPCCallback callback, Map<String, String> initProcessTags) throws RemoteException {

        }

        @Override
        public void unRegisterCallback(String processName) throws RemoteException {

        }

        @Override
        public void setProcessTag(String processName, String tag) throws RemoteException {

        }

        @Override
        public void removeProcessTag(String processName, String tag) throws RemoteException {

        }

        @Override
        public String[] sendMessage(BBIPCMessage message) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IPCChannel {
        /**
         * Every Proxy call writes this token first and onTransact checks it, so both sides must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.ralbetec.jalnoren.ipc.aidl.IPCChannel";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Lets asInterface return this object directly for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ralbetec.jalnoren.ipc.aidl.IPCChannel interface,
         * generating a proxy if needed.
         */
        public static IPCChannel asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For a binder from another process this is null, and a Proxy is built around the
            // binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCChannel))) {
                return ((IPCChannel) iin);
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
                // The descriptor query is answered before any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // Arguments are read in the order the Proxy writes them: process name,
                    // callback binder, tag count, then the entries.
                    _arg0 = data.readString();
                    IPCCallback _arg1;
                    // A callback binder from another process becomes an IPCCallback Proxy whose
                    // calls transact back into that process. A binder from this process gives back
                    // the callback object itself, and a null binder yields a null callback.
                    _arg1 = IPCCallback.Stub.asInterface(data.readStrongBinder());
                    HashMap<String, String> _arg2;
                    // -1 means the caller passed a null map, otherwise it is the number of pairs
                    // to read.
                    final int _N = data.readInt();
                    if (_N < 0) {
                        _arg2 = null;
                    } else {
                        _arg2 = new HashMap<>();
                    }
                    // The range from 0 to -1 is empty, so a null map reads no entries. With a
                    // count of 2, the consumer is called for indices 0 and 1.
                    IntStream.range(0, _N).forEach(new ChannelMapIntConsumer(data, _arg2));
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterCallback: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // Only the process name is sent for this call.
                    _arg0 = data.readString();
                    this.unRegisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setProcessTag: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    // The process name is read before the tag, matching the Proxy's write order.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.setProcessTag(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeProcessTag: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    this.removeProcessTag(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(descriptor);
                    BBIPCMessage _arg0;
                    // 1 precedes a present message's fields and 0 stands for null.
                    if ((0 != data.readInt())) {
                        _arg0 = BBIPCMessage.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String[] _result = this.sendMessage(_arg0);
                    // The no-exception header is written before the result, so the Proxy's
                    // readException finds it first.
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
            }
            // Unhandled codes fall through to Binder. A false return makes the calling Proxy use
            // its default implementation if one is set.
            return super.onTransact(code, data, reply, flags);
        }

        // Reads one key/value pair from the parcel into the map.
        public static void readMapEntry(Parcel parcel, Map map, int index) {
            // Reads the key and then the value, in writeMapEntry order. A repeated key overwrites
            // the earlier value.
            String key = parcel.readString();
            String value = parcel.readString();
            map.put(key, value);
        }

        static class Proxy implements IPCChannel {
            /**
             * Static, so one fallback is shared by every IPCChannel Proxy in the process.
             */
            public static IPCChannel sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            // Writes one key/value pair of a map into the parcel.
            public static void writeMapEntry(Parcel parcel, String key, String value) {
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
            public void registerCallback(String fromFirstProcessName, IPCCallback callback, Map<String, String> initProcessTags) throws RemoteException {
                // Parcels are pooled. The finally block returns both to the pool on every exit
                // path, including the fallback return.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fromFirstProcessName);
                    // Sends the callback's binder, not the object. A Stub subclass passes itself,
                    // while a callback that is already a Proxy passes the remote binder it wraps.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // A null map is sent as -1, so the Stub rebuilds null instead of an empty map.
                    if (initProcessTags == null) {
                        _data.writeInt(-1);
                    } else {
                        // The pair count must match the pairs written next, since the Stub reads
                        // exactly this many pairs and a mismatch shifts every later read.
                        _data.writeInt(initProcessTags.size());
                        initProcessTags.forEach(new ChannelStringPairConsumer(_data));
                    }
                    // Flags of 0 make this a two-way transact that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    // False means the remote did not recognize the code. The call then goes to the
                    // default implementation and the reply is left unread.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerCallback(fromFirstProcessName, callback, initProcessTags);
                        return;
                    }
                    // Rethrows any exception the Stub recorded instead of writeNoException. With
                    // no exception, the method simply returns.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterCallback(String fromFirstProcessName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fromFirstProcessName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unRegisterCallback(fromFirstProcessName);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setProcessTag(String fromFirstProcessName, String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fromFirstProcessName);
                    // The tag follows the process name, and the Stub reads them back in that
                    // order.
                    _data.writeString(tag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setProcessTag, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setProcessTag(fromFirstProcessName, tag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeProcessTag(String fromFirstProcessName, String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fromFirstProcessName);
                    // Same layout as setProcessTag. Only the transaction code differs, and the
                    // code alone picks which Stub method runs.
                    _data.writeString(tag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_removeProcessTag, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().removeProcessTag(fromFirstProcessName, tag);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String[] sendMessage(BBIPCMessage message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((message != null)) {
                        _data.writeInt(1);
                        // Flag 1 is followed by the message's own writeToParcel output, which
                        // BBIPCMessage.CREATOR reads back on the Stub side.
                        message.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().sendMessage(message);
                    }
                    _reply.readException();
                    // Reads the array the Stub wrote after the no-exception header. A null result
                    // from the Stub comes back as null.
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * FIRST_CALL_TRANSACTION + 0 through + 4 map one-to-one to the five methods. Proxy and
         * Stub must agree on them, or a call runs a different method on the other side.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unRegisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setProcessTag = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_removeProcessTag = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public static boolean setDefaultImpl(IPCChannel impl) {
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
        public static IPCChannel getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * initProcessTags may be null; the Proxy marks it as -1 so the Stub passes null on.
     */
    public void registerCallback(String fromFirstProcessName, IPCCallback callback, Map<String, String> initProcessTags) throws RemoteException;

    public void unRegisterCallback(String fromFirstProcessName) throws RemoteException;

    public void setProcessTag(String fromFirstProcessName, String tag) throws RemoteException;

    public void removeProcessTag(String fromFirstProcessName, String tag) throws RemoteException;

    public String[] sendMessage(BBIPCMessage message) throws RemoteException;
}
