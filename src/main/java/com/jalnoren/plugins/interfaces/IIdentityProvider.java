/*
 * Holds an identity: set from three strings, cleared, read back as id and token.
 */
package com.jalnoren.plugins.interfaces;

public interface IIdentityProvider {
  void setIdentity(String arg1, String arg2, String arg3);

  void clearIdentity();

  String getIdentityId();

  String getIdentityToken();
}
