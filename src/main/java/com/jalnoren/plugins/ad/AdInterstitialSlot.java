/*
 * Interstitial ad slot contract that adds a dismiss callback to IAdInterstitial. It also provides
 * a shared no-op implementation that serves as the default slot.
 */
package com.jalnoren.plugins.ad;

import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdInterstitial;

import org.jetbrains.annotations.NotNull;

public interface AdInterstitialSlot extends IAdInterstitial {
   void onDismiss();

   /** No-op interstitial used as the default slot. */
   public static final class EmptyInterstitial implements AdInterstitialSlot {
      @NotNull
      public static final AdInterstitialSlot.EmptyInterstitial INSTANCE = new AdInterstitialSlot.EmptyInterstitial();

      private EmptyInterstitial() {
      }

      @Override
      public void onDismiss() {
      }

      @Override
      public boolean isLoaded() {
         // Always reports not loaded, and show always returns false, so callers never see an ad
         // shown.
         return false;
      }

      @Override
      public void load() {
      }

      @Override
      public boolean show(boolean isAlsoDelaySplash) {
         return false;
      }
   }
}
