/*
 * Honor variant of MsaInfo: the same promote-info flow, with only the key prefix and log label
 * changed.
 */
package com.jalnoren.aiolos.ids;

/**
 * 描述：荣耀分包信息，随初始化报道上报，上报成功后清除（与华为分包信息同样处理，键前缀不同）
 */
public class IdInfo extends MsaInfo {

    @Override
    protected String getKeyPrefix() {
        return "HONOR";
    }

    @Override
    protected String getLogLabel() {
        return "荣耀";
    }
}
