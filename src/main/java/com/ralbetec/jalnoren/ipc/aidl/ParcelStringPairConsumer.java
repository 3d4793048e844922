/*
 * A BiConsumer that casts each key and value to String and writes them to the captured parcel
 * through IPCCallback.Stub.Proxy.writeMapEntry.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ParcelStringPairConsumer implements BiConsumer {
   public final Parcel parcel;

   public ParcelStringPairConsumer(Parcel parcel) {
      this.parcel = parcel;
   }

   @Override
   public final void accept(Object key, Object value) {
      IPCCallback.Stub.Proxy.writeMapEntry(this.parcel, (String)key, (String)value);
   }

}
