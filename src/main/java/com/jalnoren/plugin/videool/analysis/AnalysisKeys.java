/*
 * Groups string constants under the nested KeyIds: one report code and five event identifiers for
 * home, list, play, cache and exit.
 */
package com.jalnoren.plugin.videool.analysis;

public interface AnalysisKeys {
    interface KeyIds {
        String reportCode = "ZMT007";
        String homeEvent = "12559D1C-2BCB-2A6E-ADFA-62617AEFFCDD";
        String listEvent = "Y0FE13F77_AA81_C87A_B904_44CD6BC5F8F6";
        String playEvent = "36CD6395-C926-1BC5-4B6F-29C70617AEFD";
        String cacheEvent = "591CCDEC-D57E-E2B7-6DF4-21D282C874B7";
        String exitEvent = "B66C07EFC_9D1B_DB9C_92BD_E163CC31C9F1";
    }
}
