package com.ralbetec.jalnoren.baseservice.business;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 应用类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppType {
    /**
     * 普通应用
     */
    int NORMAL = 0;

    /**
     * 游戏应用
     */
    int GAME = 1;

    /**
     * 游戏合集
     */
    int GAME_PACK = 2;
}
