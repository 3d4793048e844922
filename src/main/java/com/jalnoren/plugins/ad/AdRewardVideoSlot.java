/*
 * Reward video slot contract that extends IAdRewordVideo with close and reward callbacks, an
 * open-state query and a no-argument show. It also provides a shared no-op implementation that
 * serves as the default slot.
 */
package com.jalnoren.plugins.ad;

import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdRewordVideo;

import org.jetbrains.annotations.NotNull;

public interface AdRewardVideoSlot extends IAdRewordVideo {
   void onClose();

   void onReward();

   boolean isOpen();

   void show();

   /** No-op reward video used as the default slot. */
   public static final class EmptyRewardVideo implements AdRewardVideoSlot {
      @NotNull
      public static final AdRewardVideoSlot.EmptyRewardVideo INSTANCE = new AdRewardVideoSlot.EmptyRewardVideo();

      private EmptyRewardVideo() {
      }

      @Override
      public void onClose() {
      }

      @Override
      public void onReward() {
      }

      @Override
      public boolean isCanLoad() {
         // Every query in this class returns false, so the default reports that it cannot load, is
         // not loaded and is not open.
         return false;
      }

      @Override
      public boolean isLoaded() {
         return false;
      }

      @Override
      public boolean isLoadedWithoutLoad() {
         return false;
      }

      @Override
      public boolean isOpen() {
         return false;
      }

      @Override
      public void load() {
      }

      @Override
      public void releaseAudio() {
      }

      @Override
      public void show() {
      }

      /**
       * The two-argument show, inherited from the base interface, is also a no-op.
       */
      @Override
      public void show(boolean isAlsoDelaySplash, boolean showFlag) {
      }
   }
}
