/*
 * Adapts Parcel reading to an IntConsumer: each index given to accept is passed, with the parcel
 * and map captured at construction, to IPCChannel.Stub.readMapEntry.
 */
package com.ralbetec.jalnoren.ipc.aidl;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

public final class ChannelMapIntConsumer implements IntConsumer {
   public final Parcel parcel;
   public final Map map;

   public ChannelMapIntConsumer(Parcel parcel, Map map) {
      this.parcel = parcel;
      this.map = map;
   }

   @Override
   public final void accept(int i) {
      IPCChannel.Stub.readMapEntry(this.parcel, this.map, i);
   }

}
