/*
 * Global holders with one replaceable implementation per ad slot: three banner slots,
 * interstitial, reward video and five base-service slot types. JvmField exposes each one to Java
 * as a plain public static field with no accessors, so any code can read or swap a slot directly.
 * The static initializer fills every field with a no-op implementation, so reads that happen
 * before any assignment get a default instead of null. All state is static; INSTANCE carries none.
 */
package com.jalnoren.plugins.ad;

import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdPcExitInsert;
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdPcInsert;
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdShutdown;
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdWelcomeActivity;
import com.ralbetec.jalnoren.baseservice.plugins.ad.IAdWelcomeInsert;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class AdRegistry {
  @JvmField
  @NotNull
  public static AdBannerCallback welcomeAd;

  @JvmField
  @NotNull
  public static AdBannerCallback bannerAd;

  @JvmField
  @NotNull
  public static AdBannerCallback popupAd;

  @JvmField
  @NotNull
  public static AdInterstitialSlot interstitialAd;

  @JvmField
  @NotNull
  public static AdRewardVideoSlot rewardVideoAd;

  @JvmField
  @NotNull
  public static IAdWelcomeInsert welcomeInsertAd;

  @JvmField
  @NotNull
  public static IAdPcInsert pcInsertAd;

  @JvmField
  @NotNull
  public static IAdPcExitInsert pcExitInsertAd;

  @JvmField
  @NotNull
  public static IAdWelcomeActivity welcomeActivityAd;

  @JvmField
  @NotNull
  public static IAdShutdown shutdownAd;

  /**
   * Created before the static block runs, but its constructor reads no field, so the order does
   * not matter.
   */
  @NotNull
  public static final AdRegistry INSTANCE = new AdRegistry();

  // Every slot starts with a no-op default.
  static {
    AdBannerCallback.EmptyAdBannerCallback emptyBanner = AdBannerCallback.EmptyAdBannerCallback.INSTANCE;
    // The welcome, banner and popup slots start out sharing one no-op instance.
    welcomeAd = emptyBanner;
    bannerAd = emptyBanner;
    popupAd = emptyBanner;
    interstitialAd = AdInterstitialSlot.EmptyInterstitial.INSTANCE;
    rewardVideoAd = AdRewardVideoSlot.EmptyRewardVideo.INSTANCE;
    welcomeInsertAd = IAdWelcomeInsert.DEFAULT.INSTANCE;
    pcInsertAd = IAdPcInsert.DEFAULT.INSTANCE;
    pcExitInsertAd = IAdPcExitInsert.DEFAULT.INSTANCE;
    welcomeActivityAd = IAdWelcomeActivity.DEFAULT.INSTANCE;
    shutdownAd = IAdShutdown.DEFAULT.INSTANCE;
  }

  /**
   * Private, so INSTANCE is the only object of this class.
   */
  private AdRegistry() {}
}
