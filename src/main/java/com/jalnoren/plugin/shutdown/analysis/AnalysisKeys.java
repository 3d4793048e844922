/*
 * Holds string constants used as keys for exit-game statistics.
 * ExitGameAnalytics.buildOpenAppBeans reads only keyBreak and keyCatch, each as the str1 of one
 * record it builds.
 */
package com.jalnoren.plugin.shutdown.analysis;

/**
 * Describe: 退出游戏统计
 */
public interface AnalysisKeys {
    String keyNew = "aeb35d2b061641c58cd7ae90d5d09b85";
    String keyFor = "a987a02a4d1f484d822ce6ddd59b39f9";
    String keyIf = "1ec6579cd39048719bab649e3dfd2e93";
    String keyElse = "0ac06b84f9db40af997102c13e6d0902";
    String keyCase = "6d892f1805c24e87b1c2874fe9e11812";
    String keyTry = "ce0cb2ba893141279cfd1b2037759d8f";

    String keySuper = "2FC9476BFA62A16B52704E7D581EFE96";
    String keyThis = "9614012520C7DF0539FA9A8335BE7F31";
    String keyGoto = "7464067C453F12E0326493C4F7D37F40";
    String keyClass = "6CA6572F50140D99ADC72C5A5BB838B7";
    String keyConst = "B1CA7D67729FB6CBF41DFC0D42D524DF";
    String keyFinal = "B31831BAB1CD0EA81E12D71A12B7FC59";
    /**
     * Becomes str1 of the status "3" record in buildOpenAppBeans.
     */
    String keyBreak = "49B876962525378BA25379F88EF48708";
    /**
     * Becomes str1 of the status "4" record, which starts as a clone of the status "3" one.
     */
    String keyCatch = "81AF1E18CC9868F5BF6958F135598538";
}
