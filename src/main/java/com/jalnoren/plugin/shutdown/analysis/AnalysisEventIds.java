/*
 * Holds string constants for analytics events; ExitGameAnalytics.reportEvent reads exitEventId as
 * its event id, and no other constant here is read by ExitGameAnalytics.
 */
package com.jalnoren.plugin.shutdown.analysis;

/**
 * Describe: 埋点 ID
 */
public interface AnalysisEventIds {
    String exitIdNew = "BC681938-802A-A877-4978-F95274ED829A";
    String exitIdIf = "AF4B3591-FEDA-6467-85DB-53DA7A0AC756";
    String exitIdElse = "FEDB0E007_1863_621F_75E7_634DDA0444F0";
    String exitIdCase = "W73C2494D_DCBE_5AB4_B32C_EA982E82F2B5";
    String exitIdTry = "A817D6AF-E01B-F37E-6CD5-462CC746AC2A";

    // 退出游戏
    String exitEventId = "ZMT002";
}
