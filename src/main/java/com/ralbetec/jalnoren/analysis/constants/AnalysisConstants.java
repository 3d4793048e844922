/*
 * Groups fixed event keys and small integer and string codes into nested interfaces, whose fields
 * are implicitly public static final, next to one mutable status field.
 */
package com.ralbetec.jalnoren.analysis.constants;

public class AnalysisConstants {
    /**
     * Unlike the nested constants this is a mutable static int, starting at -1 and writable by any
     * class.
     */
    public static int status = -1;

    public interface ParentKey {
        String PARENT = "parent";
    }

    public interface EventKeys {
        String KEY_ERT = "ert";
        String KEY_UCO = "uco";
        String KEY_NST = "nst";
        String KEY_NET = "net";
        String KEY_CLS = "cls";
        String KEY_PAT = "pat";
        String KEY_UCT_1 = "uct";
        String KEY_POW = "pow";
        String KEY_TAG = "tag";
        String KEY_RET = "ret";
        String KEY_TEN = "ten";
        String KEY_BNA = "bna";
        String KEY_YEA = "yea";
        /**
         * KEY_UCT_1 and KEY_UCT_2 hold the same string, so used as map keys they address one entry
         * and the later put wins.
         */
        String KEY_UCT_2 = "uct";
        String KEY_MON = "mon";
        String KEY_BAG = "bag";
        String KEY_BSX = "bsx";
        String KEY_PHO = "pho";
        String KEY_PAY = "pay";
        String KEY_EUT = "eut";
        String KEY_SEX = "sex";
        String KEY_PAP = "pap";
        String KEY_TCS = "tcs";
        String KEY_BYM = "bym";
    }

    public interface TypeCodes {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
    }

    public interface BrandNames {
        String HONOR = "honor";
        String HUAWEI = "huawei";
    }

    public interface PairCodes {
        int PAIR_1 = 1;
        int PAIR_2 = 2;
    }

    public interface ModeValues {
        /**
         * These values, like those in TimeValues, SwitchValues and LevelValues, are strings, so
         * they must be compared with equals against string data, not as numbers.
         */
        String MODE_TWO = "2";
        String MODE_ONE = "1";
        String MODE_THREE = "3";
        String MODE_SIX = "6";
    }

    public interface TimeValues {
        String TIME_12 = "12";
        String TIME_11 = "11";
        String TIME_60 = "60";
        String TIME_50 = "50";
    }

    public interface SwitchValues {
        /**
         * ON is "10", not "1", so a check that expects "1" will not match it.
         */
        String ON = "10";
        String OFF = "0";
    }

    public interface IntCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
    }

    public interface LevelValues {
        String LEVEL_3 = "3";
        String LEVEL_2 = "2";
        String LEVEL_10 = "10";
    }
}
