/*
 * Holds a snapshot of per-word results produced while an evaluation is running. A Builder gathers
 * EvaluateDetail entries through add, and build copies them into an unmodifiable list. getScore
 * reports the highest entry score and isAllComplete whether every entry was read to the end.
 */
package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation;

import androidx.annotation.NonNull;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时测评结果
 */
public class EvaluateRealTimeResult {
    /**测评结果*/
    public final List<EvaluateDetail> evaluateDetails;

    /**构造结果*/
    private EvaluateRealTimeResult(Builder builder) {
        // Copies before wrapping: without the copy, entries the builder adds after build would
        // show up in this result.
        this.evaluateDetails = Collections.unmodifiableList(new ArrayList<EvaluateDetail>(Builder.getEvaluateDetailList(builder)));
    }

    /**创建建造者*/
    public static Builder newBuilder(){
        return new Builder();
    }

    /**建造者*/
    public static final class Builder{
        /**测评结果*/
        private final List<EvaluateDetail> evaluateDetailList;

        private Builder() {
            evaluateDetailList = new ArrayList<>();
        }

        static List getEvaluateDetailList(Builder builder){return builder.evaluateDetailList;}

        /**
         * 添加测评结果
         * @param refText 测评文案
         * @param score 测评分数
         * @param isRead 是否读完
         * @return {@link Builder}
         */
        public Builder add(@NonNull String refText, int score, boolean isRead){
            // Entries keep insertion order, and duplicates of the same text are kept as separate
            // entries.
            evaluateDetailList.add(new EvaluateDetail(refText,score,isRead));
            return this;
        }

        /**
         * 构造测评结果
         */
        public EvaluateRealTimeResult build(){
            return new EvaluateRealTimeResult(this);
        }
    }

    /**
     * 获取各测评结果中的最高分
     * @return 最大值
     */
    public int getScore(){
        // Starting from 0 means an empty result scores 0 and negative scores never win; for scores
        // 60, 85 and 72 the loop yields 85.
        int maxScore = 0;
        for (EvaluateDetail evaluateDetail:evaluateDetails){
            maxScore = Math.max(maxScore,evaluateDetail.score);
        }
        return maxScore;
    }

    /**
     * 是否全部读完
     * @return true：读完
     */
    public boolean isAllComplete(){
        // An empty result counts as complete; otherwise the loop stops at the first entry not read
        // and returns false.
        boolean complete = true;
        for (EvaluateDetail detail : evaluateDetails) {
            if (!detail.isRead) {
                complete = false;
                break;
            }
        }
        return complete;
    }

    @NonNull
    @Override
    public String toString() {
        return "EvaluateRealTimeResult{" +
                "evaluateDetails=" + evaluateDetails +
                '}';
    }
}
