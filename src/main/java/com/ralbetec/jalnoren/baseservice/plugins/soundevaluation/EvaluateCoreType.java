/*
 * Defines the speech-evaluation core type strings and turns EvaluateCoreType into a StringDef
 * annotation. With source-only retention it has no runtime effect. It lets lint flag a String
 * parameter or field marked with it when the value passed is not one of these constants. The
 * strings themselves are passed on unchanged, for example as EvaluateParam.coreType.
 */
package com.ralbetec.jalnoren.baseservice.plugins.soundevaluation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 语音测评类型
 */
@StringDef({
        // A new constant must be declared below and also listed here; if it is left out of this
        // list, lint rejects it wherever the annotation is applied.
        EvaluateCoreType.CN_WORD_SCORE,
        EvaluateCoreType.CN_SENT_SCORE,
        EvaluateCoreType.CN_RAW_SCORE,
        EvaluateCoreType.EN_SENT_SCORE,
        EvaluateCoreType.EN_PCHA_SCORE,
        EvaluateCoreType.EN_NSP_SCORE,
        EvaluateCoreType.EN_PRED_SCORE,
        EvaluateCoreType.EN_WORD_SCORE,
        EvaluateCoreType.EN_SENT_KID_SCORE,
        EvaluateCoreType.EN_ALPHA_SCORE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface EvaluateCoreType {
    /**中文整词*/
    String CN_WORD_SCORE = "cn.word.score";
    /**中文整句*/
    String CN_SENT_SCORE = "cn.sent.score";
    /**中文自由朗读*/
    String CN_RAW_SCORE = "cn.raw.score";
    /**英语整句*/
    String EN_SENT_SCORE = "en.sent.score";
    /**英语段落*/
    String EN_PCHA_SCORE = "en.pcha.score";
    /**英语句子模式*/
    String EN_NSP_SCORE = "en.nsp.score";
    /**英语自由朗读*/
    String EN_PRED_SCORE = "en.pred.score";
    /**英语单词*/
    String EN_WORD_SCORE = "en.word.score";
    /**面向儿童的英语短句评测内核*/
    String EN_SENT_KID_SCORE = "en.sent_kid.score";
    /**英语字母评测*/
    String EN_ALPHA_SCORE = "en.alpha.score";
}
