/*
 * Holds string constants used as analytics event keys, grouped by area: session, push opening,
 * user actions and description items. Each status-numbered group of four supplies the str1 values
 * for the step records built in AnalysisReporter. sessionReport, playDuration and videoPlay are
 * passed straight to AnalysisManager.
 */
package com.jalnoren.plugin.videool.analysis;

/**
 * 统计关键字
 */
public interface EventKeys {
    interface SessionKeys {
        String sessionStart = "D6CA4A76A5564BBFED61845790B53F64";

        /**
        * 联网方式上报
        */
        String sessionReport = "7B0B45A9FBA4376ABEAFD66BDEA804D8";

        String sessionEnd = "07C038067B05F32FF159F410E4C7A01B";

        String sessionResume = "A26859EEA87AD3BA41B314AA2BA2E7C2";
    }

    /**
     * push打开App相关统计事件
     */
    interface ScreenKeys {
        /**
         * These fill str1 in buildPushEvents for statuses 1 to 4, in that order.
         */
        String pushOpenStatusOne = "afae1258b339441da3a39709ac91716f";
        String pushOpenStatusTwo = "25f04e6056254b8fab75408ba436c005";
        String pushOpenStatusThree = "f8106d0a96ed46748b6086ecd14fa0d0";
        String pushOpenStatusFour = "9ad8fec477a7401993a3368314233608";
        String pushReceive = "2fc7a3dadef04b5b8cf1c0a304958401";
        String pushShow = "9aa286b3c8174e299db3c6a739effe7b";
    }

    interface ActionKeys {
        String videoPlay = "EEB756CD9B0A954749651EB73599B480";
        String playDuration = "30D95761F9BE6E5F10AF467201340C21";
        /**
         * videoListClickCode and videoListShowCode share one value, as do adPageShowCode and
         * adPageClickCode, so these codes alone can't tell a show from a click. The adOpenStatus
         * keys feed buildAdEvents and the videoAdOpenStatus keys feed buildVideoAdEvents.
         */
        String videoListClickCode = "ZK008";
        String adOpenStatusFour = "AD0F956C5F2C5735B1F0940440C5B194";
        String adOpenStatusThree = "90940EBA7065DFE530427F4E5285676D";
        String videoAdOpenStatusTwo = "83EF66D866A4CD449DF49E66A2CD20CA";
        String videoListShowCode = "ZK008";
        String videoCacheClick = "14205C8589CCCAEC167C9EC56D6C3524";
        String adOpenStatusOne = "1027661357BD67EE539DE41B3D95A0B9";
        String adPageShowCode = "ZK003";
        String adOpenStatusTwo = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
        String videoListClick = "F95890A48C5C05DFE818EF56398C5E96";
        String adPageClick = "41F195089873EC93FE97207651E1AAB7";
        String videoListShow = "29F072D3BBF34E22735A72BED105B069";
        String adPageClickCode = "ZK003";
        String adPageShow = "2B006E82F3870BC5274AAB6B2136397A";
        String videoCacheShow = "E96FFA10DB6AE408312AA2BB4D48E0F3";
        String videoAdOpenStatusThree = "333A15A044209678BE5ACE259CB5372A";
        String videoAdOpenStatusOne = "7212A43813D42ADA2C0E5FC24C74A4EF";
        String videoAdOpenStatusFour = "706429DFBD24CD73A97B1F05B3632D11";
    }

    interface ItemKeys {
        /**
         * buildDescribeEvents uses these as str1 for statuses 1 to 4.
         */
        String describeStatusOne = "F0E3E283663EBD30E22D10C169C1A82D";
        String describeStatusTwo = "1F84AA5CE9A11FC2EF9194DA0B2EF8B3";
        String describeStatusThree = "937421106F221C1FBF6EE301E814E229";
        String describeStatusFour = "6765587E73CF53B61A938C5FE6358329";
        String describeShow = "04B459F0A44D566359C295D6066D540C";
        String describeClick = "0E2A91551F986FF29AA914DDBCEFFA3D";
        String describeClose = "62BFCD52DD50D85FAA3E03F3788B55B3";
        String describeReport = "ECD38E13179642D44064B4D7AA3599F1";
    }

}
