/*
 * Carries the settings for one speech evaluation as final public fields, filled once from a
 * Builder. Callers chain the Builder setters and then call build, which copies the builder's
 * current values through package-private static getters. Changes made to the builder afterwards do
 * not reach parameters already built. The @Keep annotation stops code shrinking from removing or
 * renaming the class.
 */
package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation;

import androidx.annotation.Keep;

/**
 * 测评参数
 */
@Keep
public class EvaluateParam {
    /**测评内核类型*/
    public final String coreType;
    /**测评文案*/
    public final String refText;
    /**反馈类型*/
    public final int feedback;
    /**分制，默认100*/
    public final int rank;
    /**打分精度*/
    public final double precision;
    /**评分尺度*/
    public final float rateScale;
    /**类型阈值*/
    public final int typeThres;
    /**
     * Reads every value from the builder at construction time, so each field is fixed from then
     * on.
     */
    public EvaluateParam(Builder builder) {
        coreType = Builder.getCoreType(builder);
        refText = Builder.getRefText(builder);
        feedback = Builder.getFeedback(builder);
        rank = Builder.getRank(builder);
        precision = Builder.getPrecision(builder);
        rateScale = Builder.getRateScale(builder);
        typeThres = Builder.getTypeThres(builder);
    }

    /**
     * 创建建造者
     * @return {@link Builder}
     */
    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        /**
         * Defaults used when no setter is called: a score scale of 100, precision 1.0, rate scale
         * 1 and type threshold 1. The coreType and refText fields stay null and feedback stays 0
         * unless set.
         */
        private int rank = 100;
        private double precision = 1D;
        private float rateScale = 1f;
        private int typeThres = 1;
        private String coreType;
        private int feedback;
        private String refText;

        /**
         * 构造测评参数
         * @return {@link EvaluateParam}
         */
        public EvaluateParam build() {
            // Each call creates a new object, so one builder can be reused; for example, build,
            // then setRefText with another text and build again, gives two parameter sets that
            // differ only in refText.
            return new EvaluateParam(this);
        }

        /**测评内核类型*/
        public Builder setCoreType(String coreType) {
            // The value is stored as given, without checking it against the EvaluateCoreType
            // constants.
            this.coreType = coreType;
            return this;
        }

        /**反馈类型*/
        public Builder setFeedback(int feedback) {
            this.feedback = feedback;
            return this;
        }

        /**打分精度*/
        public Builder setPrecision(double precision) {
            this.precision = precision;
            return this;
        }

        /**分制*/
        public Builder setRank(int rank) {
            this.rank = rank;
            return this;
        }

        /**评分尺度*/
        public Builder setRateScale(float rateScale) {
            this.rateScale = rateScale;
            return this;
        }

        /**测评文案*/
        public Builder setRefText(String refText) {
            this.refText = refText;
            return this;
        }

        /**类型阈值*/
        public Builder setTypeThres(int typeThres) {
            this.typeThres = typeThres;
            return this;
        }

        /**
         * These package-private accessors let the outer constructor read the builder's private
         * fields while keeping them hidden from other packages.
         */
        static String getCoreType(Builder builder){return builder.coreType;}

        static int getFeedback(Builder builder){return builder.feedback;}

        static double getPrecision(Builder builder){return builder.precision;}

        static int getRank(Builder builder){return builder.rank;}

        static float getRateScale(Builder builder){return builder.rateScale;}

        static String getRefText(Builder builder){return builder.refText;}

        static int getTypeThres(Builder builder){return builder.typeThres;}
    }
}
