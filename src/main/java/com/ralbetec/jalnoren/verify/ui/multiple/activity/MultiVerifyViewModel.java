/*
 * Supplies the multiplication questions and answer options for the verify screen. Questions are
 * encoded as integers in a pool that is filled for the current verify type and drawn at random
 * without repeats. The pool is refilled only once it is empty. Each draw is decoded into two
 * factors whose order is randomly swapped. nextQuestion publishes the question and then the
 * options from the data source, and loadTitle also publishes a title and plays a sound.
 */
package com.ralbetec.jalnoren.verify.ui.multiple.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.SoundUtil;
import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifySoundConfigBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.data.repository.VerifyDataSource;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;
import com.ralbetec.jalnoren.verify.ui.multiple.repository.MultiVerifyRepository;

import java.util.ArrayList;

public class MultiVerifyViewModel extends AndroidViewModel {
    private static final String TAG = "MultiVerifyViewModel";
    private MutableLiveData<int[]> resultLiveData;

    private MutableLiveData<int[]> questionLiveData;
    private MutableLiveData<VerifyTitleBean> titleLiveData;
    private IVerifyResConfig resConfig;
    private VerifySoundConfigBean soundConfig;
    private VerifyDataSource dataSource;

    private int verifyType;
    private int[] numberArray;
    private int voiceId;
    /**
     * Encoded questions not yet asked in the current cycle.
     */
    ArrayList<Integer> remainingQuestions;


    public MultiVerifyViewModel(@NonNull Application application) {
        super(application);
        questionLiveData = new MutableLiveData<>();
        resultLiveData = new MutableLiveData<>();
        titleLiveData = new MutableLiveData<>();
        resConfig = VerifyResourceManager.getConfig();
        soundConfig = resConfig.getSoundConfig();
        dataSource = new MultiVerifyRepository(resConfig);
        initNumbers();
    }

    public void loadTitle(int kind) {
        // 设置标题
        VerifyTitleBean title = dataSource.getTitleBean(kind,resConfig.getTitleStringConfig());
        titleLiveData.setValue(title);
        playSound(kind);
        nextQuestion();
    }

    /**
     * 根据算术题更新答案选项
     */
    private void updateResult() {
        // Options are built only for a question with exactly two factors.
        if (questionLiveData.getValue() == null || questionLiveData.getValue().length != 2) {
            return;
        }
        resultLiveData.setValue(dataSource.getResultArray(questionLiveData.getValue()));
    }

    /**
     * 生成算术题
     */
    private void generateQuestion() {
        if (remainingQuestions.size() == 0) {
            return;
        }
        // Draws without repeats; nextQuestion refills the pool once it is empty.
        int index = (int) (Math.random() * remainingQuestions.size());
        int rand = remainingQuestions.get(index);
        remainingQuestions.remove(index);

        // Decodes a triangular index, where indices a(a-1)/2+1 through a(a+1)/2 give b = 1 through
        // a. For example, 6 gives a = 3, b = 3; 16 gives a = 6, b = 1; and 45 gives a = 9, b = 9.
        int a = (int) (Math.sqrt(rand * 2) + 0.5);
        int b = rand - (a * (a + 1) / 2 - a);
        // Half the time the factors swap, so the larger one is not always first.
        if ((int) (Math.random() * 2) == 0) {
            int t = a;
            a = b;
            b = t;
        }
        questionLiveData.setValue(new int[]{a, b});

        VerifyLogUtils.logDebug("questionIndex = "+rand+";"+a+"*"+b);
    }

    private void playSound(int kind) {
        // 验证语音播放
        int soundId = 0;
        // Kinds 3, 4 and 5 pick configured sounds. A positive voice id overrides any kind, and a
        // result of 0 plays nothing.
        if (kind == 3) {
            soundId = soundConfig.rawNoWifi;
        } else if (kind == 4) {
            soundId = soundConfig.rawNoWifiMv;
        } else if (kind == 5) {
            soundId = soundConfig.rawNoWeRe;
        }
        if (voiceId > 0) soundId = voiceId;
        if (soundId > 0) {
            try {
                // soundId is reassigned above, so the lambda needs this effectively final copy.
                int finalSoundId = soundId;
                ThreadManager.run(() -> SoundUtil.get().playEffect(finalSoundId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initNumbers() {
        numberArray = dataSource.getNumberArray();
        remainingQuestions = new ArrayList<>();
    }

    private void fillQuestionPool() {
        // Type 2 starts at index 16 (a = 6) and also drops b = 3, giving 18 questions from 6x4 to
        // 9x9. Other types start at 4 (a = 3) and give 28 questions from 3x3 to 9x9, always with b
        // no greater than a. The upper bound 45 keeps products at 81 or below, which is two
        // digits.
        int start = 4;
        if (verifyType == 2) {
            start = 16;
        }
        for (int i = start; i <= 45; i++) {
            int a = (int) (Math.sqrt(i * 2) + 0.5);
            int b = i - (a * (a + 1) / 2 - a);
            // 排除乘数为1和2的题目
            if (b != 1 && b != 2) {
                if (verifyType == 2 && b <= 3) {
                    continue;
                }
                remainingQuestions.add(i);
            }
        }
    }


    public MutableLiveData<int[]> getResultLiveData() {
        return resultLiveData;
    }

    public MutableLiveData<int[]> getQuestionLiveData() {
        return questionLiveData;
    }

    public void nextQuestion() {
        // The pool is filled with the type set at that moment, so setVerifyType must come before
        // the first call.
        if (remainingQuestions.isEmpty()) {
            fillQuestionPool();
        }
        generateQuestion();
        updateResult();
    }

    public MutableLiveData<VerifyTitleBean> getTitleLiveData() {
        return titleLiveData;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public int[] getNumberArray() {
        return numberArray;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }
}
