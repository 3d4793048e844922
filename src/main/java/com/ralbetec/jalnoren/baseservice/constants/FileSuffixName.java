package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface FileSuffixName {
    /**
     * Every value already starts with a dot, so appending it to a bare name needs no separator;
     * adding another dot first yields a double dot such as "name..apk".
     */
    @NotNull String TEMP = ".temp";
    @NotNull String ZIP = ".zip";
    @NotNull String APK = ".apk";
    @NotNull String JAR = ".jar";
    @NotNull String SVGA = ".svga";
    @NotNull String PNG = ".png";
    @NotNull String GIF = ".gif";
    @NotNull String JPG = ".jpg";
    @NotNull String WEBP = ".webp";
    @NotNull String MP3 = ".mp3";
    @NotNull String JSON = ".json";
    @NotNull String PAG = ".pag";
    @NotNull String MP4 = ".mp4";
    @NotNull Companion COMPANION = Companion.$$INSTANCE;
    
    final class Companion {
        private Companion() {
        }
        
        public static final @NotNull String TEMP = ".temp";
        public static final @NotNull String ZIP = ".zip";
        public static final @NotNull String APK = ".apk";
        public static final @NotNull String JAR = ".jar";
        public static final @NotNull String SVGA = ".svga";
        public static final @NotNull String PNG = ".png";
        public static final @NotNull String GIF = ".gif";
        public static final @NotNull String JPG = ".jpg";
        public static final @NotNull String WEBP = ".webp";
        public static final @NotNull String MP3 = ".mp3";
        public static final @NotNull String JSON = ".json";
        public static final @NotNull String PAG = ".pag";
        public static final @NotNull String MP4 = ".mp4";
        static final Companion $$INSTANCE = new Companion();
    }
}
