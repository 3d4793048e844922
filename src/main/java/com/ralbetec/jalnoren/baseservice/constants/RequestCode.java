package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface RequestCode {
    int GAME_PERMISSION_ALL = 7004; // 游戏申请权限
    int CUSTOM_PERMISSION = 7007; // 自定义申请权限
    /**
     * EXTERNAL_STORAGE (7009) and EXTERNAL_STORAGE_PERMISSION (12001) are separate codes, so a
     * result that arrives under one is not handled by a branch that tests the other.
     */
    int EXTERNAL_STORAGE = 7009;
    int NOTIFICATIONS = 7010;
    int RECORD_NEW = 8451;
    int VERIFY_UPDATE = 9005; // 验证升级
    int CAMERA_PERMISSION = 11001; // 相机权限
    int TAKE_PICTURE = 11002; // 拍照
    int EXTERNAL_STORAGE_PERMISSION = 12001; // 存储权限
    int PICK_IMAGE = 12002; // 获取相册图片
    int IMAGE_CROP = 13002; // 裁切照片
    /**
     * The codes from 11000 up are grouped by thousand, e.g. CAMERA_PERMISSION 11001 and
     * TAKE_PICTURE 11002. SCREEN_RECORD takes 13001, which is below IMAGE_CROP's 13002 even though
     * it is listed after it.
     */
    int SCREEN_RECORD = 13001; // 录屏
    int ALL_FILES_ACCESS_PERMISSION = 70071;//存储访问权限
    int CALENDAR = 17001; // 日历
    int CLOSE_BANNER = 16001; // 关闭Banner广告
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    final class Companion {
        private Companion() {
        }
        
        public static final int GAME_PERMISSION_ALL = 7004;
        public static final int CUSTOM_PERMISSION = 7007;
        public static final int EXTERNAL_STORAGE = 7009;
        public static final int NOTIFICATIONS = 7010;
        public static final int RECORD_NEW = 8451;
        public static final int VERIFY_UPDATE = 9005;
        public static final int CAMERA_PERMISSION = 11001;
        public static final int TAKE_PICTURE = 11002;
        public static final int EXTERNAL_STORAGE_PERMISSION = 12001;
        public static final int PICK_IMAGE = 12002;
        public static final int IMAGE_CROP = 13002;
        public static final int SCREEN_RECORD = 13001;
        public static final int ALL_FILES_ACCESS_PERMISSION = 70071;
        public static final int CALENDAR = 17001;
        public static final int CLOSE_BANNER = 16001;
        static final Companion $$INSTANCE = new Companion();
    }
}
