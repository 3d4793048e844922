/*
 * Holds the final outcome of a speech evaluation: the overall score, the core type, the audio path
 * and an unmodifiable copy of the per-word details. The Builder's with-setters and add calls may
 * come in any order before build. Score, coreType and audioPath stay at 0, null and null when not
 * set. The overall score is stored as given and is not derived from the details.
 */
package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation;

import androidx.annotation.NonNull;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

/**
 * 最终测评结果
 */
public class EvaluateResult {
    /**分数*/
    public final int score;
    /**测评类型*/
    public final String coreType;
    /**音频路径*/
    public final String audioPath;
    /**测评结果*/
    public final List<EvaluateDetail> evaluateDetailList;

    private EvaluateResult(Builder builder) {
        this.score = Builder.getScore(builder);
        this.coreType = Builder.getCoreType(builder);
        this.audioPath = Builder.getAudioPath(builder);
        // Reads the builder's list field directly and copies it, so entries added later, through
        // add or the public list, do not change this result.
        this.evaluateDetailList = Collections.unmodifiableList(new ArrayList<>(builder.evaluateDetailList));
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static final class Builder{
        /**分数*/
        private int score;
        /**测评类型*/
        private String coreType;
        /**音频路径*/
        private String audioPath;
        /**测评结果*/
        public final List<EvaluateDetail> evaluateDetailList;

        /**
         * Starts with an empty list, so a result built without any add call has no details but is
         * never null.
         */
        private Builder() {
            evaluateDetailList = new ArrayList<>();
        }

        static String getAudioPath(Builder builder){return builder.audioPath;}

        static String getCoreType(Builder builder){return builder.coreType;}

        static int getScore(Builder builder){return builder.score;}

        /**
         * 添加测评结果
         * @param refText 被测评的文案
         * @param score 文案的评分
         * @param isRead 是否已读完
         * @return {@link Builder}
         */
        public Builder add(@NonNull String refText, int score, boolean isRead){
            // Appends in call order, and the same text may be added more than once.
            evaluateDetailList.add(new EvaluateDetail(refText,score,isRead));
            return this;
        }

        /**
         * 构造测评结果
         */
        public EvaluateResult build(){
            // Every call takes a fresh snapshot, so one builder can produce several independent
            // results.
            return new EvaluateResult(this);
        }

        /**测评音频路径*/
        public Builder withAudioPath(String audioPath){
            this.audioPath = audioPath;
            return this;
        }

        /**测评类型*/
        public Builder withCoreType(String coreType){
            this.coreType = coreType;
            return this;
        }

        /**分数*/
        public Builder withScore(int score){
            this.score = score;
            return this;
        }
    }

    @Override
    public String toString() {
        return "EvaluateResult{" +
                "score=" + score +
                ", coreType='" + coreType + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", evaluateDetailList=" + evaluateDetailList +
                '}';
    }
}
