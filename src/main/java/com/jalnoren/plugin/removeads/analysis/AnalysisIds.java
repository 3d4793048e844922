/*
 * Holds twelve string keys for tagging remove-ads analytics events, each a public static final
 * constant, plus one shared INSTANCE created when the class loads. Callers read the keys straight
 * from the class, and no methods or mutable state exist.
 */
package com.jalnoren.plugin.removeads.analysis;

import org.jetbrains.annotations.NotNull;

/**
 * Keys of the remove-ads analytics events.
 */
public final class AnalysisIds {
    /**
     * Private, so INSTANCE is the only object of this type; the class has no instance state, so
     * the instance carries nothing beyond its identity.
     */
    private AnalysisIds() {}

    @NotNull
    public static final AnalysisIds INSTANCE = new AnalysisIds();

    /**
     * Each key is a static final String set from a literal, so it is a compile-time constant that
     * javac copies into calling classes; after editing a value, recompile the callers too.
     */
    @NotNull
    public static final String analysisKey01 = "LFB3B2F45_C225_0C4C_6F4A_557BCB4252F6";

    @NotNull
    public static final String analysisKey02 = "E02AA8CCA_9763_4684_875C_1FC76002DA99";

    @NotNull
    public static final String analysisKey03 = "L7F59A767_F1CF_6148_00F2_8807A3BC3282";

    @NotNull
    public static final String analysisKey04 = "MD575B0D2_55D9_D7DE_4D03_9DCBC1D04577";

    @NotNull
    public static final String analysisKey05 = "NB649A4C4_6F8A_1970_2D33_9388C096DDB9";

    @NotNull
    public static final String analysisKey06 = "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083";

    @NotNull
    public static final String analysisKey07 = "MFEAA4500_AE76_6709_80BF_2542D1ED44C8";

    @NotNull
    public static final String analysisKey08 = "E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED";

    @NotNull
    public static final String analysisKey09 = "W33A7474F_D83C_444E_C7A4_BCA69C03260E";

    @NotNull
    public static final String analysisKey10 = "E56977B17_0A20_4DF7_9A54_B634B8250CF8";

    @NotNull
    public static final String analysisKey11 = "X05E32AAD_E447_9DE5_99BF_AC1F75CF3224";

    @NotNull
    public static final String analysisKey12 = "EDEDDC1A8_771F_4EF2_AA77_A79EA5DE84B3";
}
