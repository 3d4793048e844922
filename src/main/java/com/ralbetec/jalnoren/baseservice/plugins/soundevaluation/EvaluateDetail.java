/*
 * Holds one immutable evaluation entry: the evaluated word, its score and whether it was read to
 * the end.
 */
package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation;

/**
 * 评测结果
 */
public class EvaluateDetail {
    /**测评单词*/
    public final String word;
    /**分数*/
    public final int score;
    /**是否读完*/
    public final boolean isRead;
    /**
     * The isFinish argument is stored in the field isRead.
     */
    public EvaluateDetail(String word, int score, boolean isFinish) {
        this.word = word;
        this.score = score;
        this.isRead = isFinish;
    }

    @Override
    public String toString() {
        return "EvaluateDetail{" +
                "word='" + word + '\'' +
                ", score=" + score +
                ", isRead=" + isRead +
                '}';
    }
}
