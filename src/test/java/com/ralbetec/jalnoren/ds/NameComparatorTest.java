package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.ds.base.page.Page;
import com.ralbetec.jalnoren.ds.ui.fragment.NameComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The widgets page lists the pages other modules register by the pinyin of their names, among
 * the Latin ones.
 */
public class NameComparatorTest {

    @Test
    @SuppressWarnings("unchecked")
    public void pagesSortByPinyin() {
        List<Page> pages = new ArrayList<>(Arrays.asList(new Page("日志"), new Page("广告测试"), new Page("Banner"), new Page("域名")));
        pages.sort(new NameComparator<Page>());
        List<String> names = new ArrayList<>();
        for (Page page : pages) {
            names.add(page.getName());
        }
        assertEquals(Arrays.asList("Banner", "广告测试", "日志", "域名"), names);
    }
}
