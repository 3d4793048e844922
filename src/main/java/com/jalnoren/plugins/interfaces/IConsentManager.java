/*
 * Consent contract: privacy button and ad-request checks, the options form, info refresh.
 */
package com.jalnoren.plugins.interfaces;

public interface IConsentManager {

  boolean isPrivacySettingsButtonEnabled();

  boolean canRequestAds();

  void showPrivacyOptionsForm();

  void requestConsentInfoUpdate();
}
