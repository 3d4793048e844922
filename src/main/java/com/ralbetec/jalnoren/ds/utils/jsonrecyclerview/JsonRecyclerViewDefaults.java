package com.ralbetec.jalnoren.ds.utils.jsonrecyclerview;

/**
 * JsonRecyclerViewDefaults 默认值 TEXT_SIZE
 *
 */
public final class JsonRecyclerViewDefaults {

    /**
     * Default font size
     */
    public static final float DEFAULT_TEXT_SIZE = 12f;

}
