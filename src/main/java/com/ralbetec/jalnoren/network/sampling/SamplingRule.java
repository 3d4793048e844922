/*
 * Tests a URL against one pattern by exact equality, substring or prefix, with the mode fixed when
 * a factory method builds the rule.
 */
package com.ralbetec.jalnoren.network.sampling;

/**
 * Description : SamplingRule
 */
public class SamplingRule {
    private static final int MATCH_EXACT = 0x01;
    private static final int MATCH_CONTAINS = 0x02;
    private static final int MATCH_PREFIX = 0x03;

    private String pattern;
    /**
     * 匹配模式
     */
    private int matchMode;

    private SamplingRule() {
    }


    public static SamplingRule startsWith(String pattern) {
        return create(pattern, MATCH_PREFIX);
    }

    public static SamplingRule contains(String pattern) {
        return create(pattern, MATCH_CONTAINS);
    }

    /**
     * Accepts any int as the mode; a value other than the three constants gives a rule whose
     * matches always returns false.
     */
    public static SamplingRule create(String pattern, int matchMode) {
        SamplingRule rule = new SamplingRule();
        rule.pattern = pattern;
        rule.matchMode = matchMode;
        return rule;
    }

    public static SamplingRule exact(String pattern) {
        return create(pattern, MATCH_EXACT);
    }


    /**
     * Comparisons are case-sensitive. A null url throws NullPointerException, and so does a null
     * pattern, except in exact mode, which then answers false.
     */
    public boolean matches(String url) {
        switch (matchMode) {
            case MATCH_EXACT:
                return url.equals(pattern);
            case MATCH_CONTAINS:
                return url.contains(pattern);
            case MATCH_PREFIX:
                return url.startsWith(pattern);
            default:
                return false;
        }
    }
}
