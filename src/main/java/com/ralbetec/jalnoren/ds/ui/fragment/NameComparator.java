/*
 * Orders pages by the uppercase pinyin of their names; ASCII is kept as typed, so "apple" sorts
 * after names starting with Chinese characters, since 'a' (97) exceeds every uppercase letter.
 */
package com.ralbetec.jalnoren.ds.ui.fragment;

import com.ralbetec.jalnoren.ds.base.base.PageBase;
import com.ralbetec.jalnoren.ds.utils.PinyinUtil;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NameComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(PinyinUtil.toPinyin(((PageBase) a).getName()), PinyinUtil.toPinyin(((PageBase) b).getName()));
    }
}
