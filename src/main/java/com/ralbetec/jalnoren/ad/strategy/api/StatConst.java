/*
 * Lists the show-failure reasons used in statistics, each tied to a fixed string, and gives a
 * lookup from that string back to the constant. toString returns the string, and equals(String)
 * compares with it.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 数据统计变量
 * */
public class StatConst {

    //广告失败的原因
    public enum ShowFailReason{
        LIMITED("Limited"),
        NOT_FILLED("NotFilled"),
        NO_NET("NoNet"),
        IS_VIP("IsVip"),
        OTHER_CALLER_FAULT("OtherCallerFault"),
        OTHER_ADVERTISER_FAULT("OtherAdvertiserFault"),
        UNKNOWN("Unknown");

        /**
         * Fixed text for each reason; toString, equals(String) and showFailReasonFromString all
         * rely on it.
         */
        private final String reason;

        ShowFailReason(String reason){
            this.reason = reason;
        }

        static String getReason(ShowFailReason showFailReason) {
            return showFailReason.reason;
        }

        /**
         * This is an overload, not an override of Object.equals. It compares case-sensitively and
         * returns false for null.
         */
        public boolean equals(String otherReason) {
            return reason.equals(otherReason);
        }

        @Override
        public String toString() {
            return this.reason;
        }
    }

    /**
     * 根据 reason 得到对应的 ShowFailReason
     * reason 不存在时返回 null
     */
    public static ShowFailReason showFailReasonFromString(String reason) {
        // Linear, case-sensitive scan: "Limited" gives LIMITED, while "limited" or null gives
        // null.
        ShowFailReason[] values = ShowFailReason.values();
        for (ShowFailReason showFailReason : values) {
            if (ShowFailReason.getReason(showFailReason).equals(reason)) {
                return showFailReason;
            }
        }
        return null;
    }
}
