/*
 * Static helpers for an AdBannerCallback. The public load, refresh and close calls forward to
 * init, reload and release, which all have empty bodies, and both type lookups always return 3.
 */
package com.jalnoren.plugins.ad;

public final class AdActionsKt {
   public static void closeAd(AdBannerCallback callback) {
      releaseAd(callback);
   }

   public static void loadAd(AdBannerCallback callback) {
      initAd(callback);
   }

   public static void refreshAd(AdBannerCallback callback) {
      reloadAd(callback);
   }

   public static int getAdTypeOrDefault(AdBannerCallback callback) {
      return getAdType(callback);
   }

   public static void initAd(AdBannerCallback callback) {
   }

   public static void reloadAd(AdBannerCallback callback) {
   }

   public static void releaseAd(AdBannerCallback callback) {
   }

   public static int getAdType(AdBannerCallback callback) {
      return 3;
   }
}
