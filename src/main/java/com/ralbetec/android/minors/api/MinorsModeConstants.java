/*
 * Holds the integer codes, intent actions, bundle keys and settings keys used by the minors-mode
 * API, plus three lookups that turn result codes, authentication types and age ranges into Chinese
 * display text. Each lookup is a plain switch with a fallback for unmatched values, so a caller
 * can log any integer without checking it first.
 */
package com.ralbetec.android.minors.api;

public final class MinorsModeConstants {
    /**
     * 验证结果成功
     */
    public static final int RESULT_SUCCEEDED = 100;
    /**
     * 验证结果失败
     */
    public static final int RESULT_FAILED = 101;
    /**
     * 验证结果错误
     */
    public static final int RESULT_ERROR = 102;
    /**
     * 验证结果帮助
     */
    public static final int RESULT_HELP = 103;

    /**
     * These negative codes lie outside the 100 to 103 result range, so resultCodeText treats them
     * as unknown: -100 gives 未知结果(-100).
     */
    public static final int RESULT_UN_ERROR = -100;

    public static final int VERIFY_CODE_ERROR = -2;
    public static final int VERIFY_UN_SUPPORT_MINORS_MODE_TYPE = -1;
    public static final String KEY_AUTHENTICATION_MESSENGER = "key_authentication_messenger";
    public static final String KEY_AUTHENTICATE_TYPE = "key_authentication_type";
    public static final String KEY_AUTHENTICATE_MESSAGE = "key_authentication_message";
    public static final String KEY_AUTHENTICATION_RESULT_CODE = "key_authentication_result_code";
    public static final String ACTION_PARENTAL_CREDENTIAL_CONFIRM = "com.android.action.PARENTAL_CREDENTIAL_AUTHENTICATE";
    public static final String ACTION_PARENTAL_CHILD_MANAGEMENT = "com.android.action.PARENTAL_CHILD_MANAGEMENT";
    public static final String ACTION_ENTER_MINORS_MODE = "com.android.action.ENTER_MINORS_MODE";
    public static final String ACTION_EXIT_MINORS_MODE = "com.android.action.EXIT_MINORS_MODE";
    public static final int REQUEST_PARENTAL_CREDENTIAL_CONFIRM = 999;
    public static final String KEY_APP_SUPPORT_MINORS_MODE = "support_minors_mode";
    public static final String KEY_MINORS_MODE = "minors_mode";
    public static final String KEY_MINORS_MODE_ENABLED = "minors_mode_enabled";
    public static final String KEY_MINORS_MODE_AGE_RANGE = "minors_mode_age_range";

    /**
     * Only the four RESULT_ constants have their own text; any other value falls to the default
     * branch, which prints the number in decimal.
     */
    public static String resultCodeText(int resultCode) {
        String msg;
        switch (resultCode) {
            case RESULT_SUCCEEDED:
                msg = "密码验证成功";
                break;
            case RESULT_FAILED:
                msg = "密码验证失败";
                break;
            case RESULT_ERROR:
                msg = "密码验证错误";
                break;
            case RESULT_HELP:
                msg = "帮助信息（如传感器脏污）";
                break;
            default:
                msg = "未知结果(" + resultCode + ")";
                break;
        }
        return msg;
    }

    /**
     * Each handled type is a single bit: 1, 2, 4 or 8. A combined value such as 3 matches no case
     * and prints as 未知类型(0x3), because the default branch formats the number in hex.
     */
    public static String authTypeText(int authType) {
        String msg;
        switch (authType) {
            case 1:
                msg = "密码/图案";
                break;
            case 2:
                msg = "指纹";
                break;
            case 4:
                msg = "人脸";
                break;
            case 8:
                msg = "虹膜";
                break;
            default:
                msg = "未知类型(0x" + Integer.toHexString(authType) + ")";
                break;
        }
        return msg;
    }

    /**
     * Valid ranges run from 1 to 5 in rising age order. Zero, negatives and anything above 5 all
     * give 未知, and unlike the other two lookups this fallback does not include the number.
     */
    public static String ageRangeText(int age) {
        String msg;
        switch (age) {
            case 1:
                msg = "不满3周岁";
                break;
            case 2:
                msg = "3周岁以上不满8周岁";
                break;
            case 3:
                msg = "8周岁以上不满12周岁";
                break;
            case 4:
                msg = "12周岁以上不满16周岁";
                break;
            case 5:
                msg = "16周岁以上不满18周岁";
                break;
            default:
                msg = "未知";
                break;
        }
        return msg;
    }

}
