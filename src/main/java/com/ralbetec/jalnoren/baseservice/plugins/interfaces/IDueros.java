/*
 * Plugin contract with a single action, triggered per app id.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IDueros extends IBasePlugin {

    void clickAppWithDueros(String appId);
}
