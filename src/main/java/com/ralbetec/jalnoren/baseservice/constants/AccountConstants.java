/*
 * Groups integer account style codes under the nested Style interface; several names share a
 * value, so NORMAL equals BLUE, and MEMBER equals GOLDEN, HQY and HQY_MEMBER.
 */
package com.ralbetec.jalnoren.baseservice.constants;

public class AccountConstants {

    public interface Style {
        int NORMAL = 1;
        int MEMBER = 2;
        int BLUE = 1;
        int GOLDEN = 2;
        int HQY = 2;
        int HQY_MEMBER = 2;
    }

}
