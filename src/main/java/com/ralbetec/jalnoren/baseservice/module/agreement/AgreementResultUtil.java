/*
 * Static agreement-result hook whose empty body never touches the result.
 */
package com.ralbetec.jalnoren.baseservice.module.agreement;

public final class AgreementResultUtil {
    /**
     * 默认空实现
     */
    public static void notifyAgreementResult(IAgreementResult result) {

    }
}
