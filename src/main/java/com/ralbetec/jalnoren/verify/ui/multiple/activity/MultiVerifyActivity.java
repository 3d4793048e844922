/*
 * Shows a multiplication check with one question and six answer options. The question has two
 * single-digit factors, and each option is a number drawn as digit images from the view model's
 * number array. The view model publishes the question and the options through LiveData, and the
 * observers here redraw the images. Tapping an option shows the picked number, colors it at once
 * and blocks further taps through busy. After 300 ms it either closes with 1 on the right product
 * or counts the attempt, locking the device and closing with 0 once the configured maximum is
 * reached. The close button, the back key and a tap on the outer content view each cancel with -1.
 */
package com.ralbetec.jalnoren.verify.ui.multiple.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyColorBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyFeedbackManager;
import com.ralbetec.jalnoren.verify.base.ui.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;

public class MultiVerifyActivity extends ViewModelActivity<MultiVerifyViewModel> implements View.OnClickListener {

    private static final String TAG = "MultiVerifyActivity";
    // 验证控件实例
    private RelativeLayout contentView;  // 父对话框
    ImageView questionNumber1;    // 算术题左侧数字
    ImageView questionNumber2;    // 算术题右侧数字
    ImageView userResult1;   // 用户选择的答案左侧数字
    ImageView userResult2;   // 用户选择的答案右侧数字
    private TextView titleView;  // 验证标题
    ImageView result1Number1;     // 第1个答案左侧数字
    ImageView result1Number2;     // 第1个答案右侧数字
    ImageView result2Number1;     // 第2个答案左侧数字
    ImageView result2Number2;     // 第2个答案右侧数字
    ImageView result3Number1;     // 第3个答案左侧数字
    ImageView result3Number2;     // 第3个答案右侧数字
    ImageView result4Number1;     // 第4个答案左侧数字
    ImageView result4Number2;     // 第4个答案右侧数字
    ImageView result5Number1;     // 第5个答案左侧数字
    ImageView result5Number2;     // 第5个答案右侧数字
    ImageView result6Number1;     // 第6个答案左侧数字
    ImageView result6Number2;     // 第6个答案右侧数字
    View result1Layout;  // 第1个答案面板
    View result2Layout;  // 第2个答案面板
    View result3Layout;  // 第3个答案面板
    View result4Layout;  // 第4个答案面板
    View result5Layout;  // 第5个答案面板
    View result6Layout;  // 第6个答案面板
    View closeButton;    // 关闭按钮
    /**
     * Read from the base class's resource config in initialize. It supplies the neutral question
     * color and the error color used as filters on the digit images.
     */
    private VerifyColorBean colorConfig;  // 颜色资源配置

    private CharSequence title;
    private int verifyType;
    private int titleKind;
    private int requestCode;
    private int voiceId;


    @Override
    protected int getVerifyType() {
        // Fixed at 1 for the base class, whatever the VERIFY_TYPE extra holds in verifyType.
        return 1;
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        title = getIntent().getCharSequenceExtra("TITLE");
        // Defaults when an extra is missing are type 1, title kind 0, request code 272 and voice
        // id -1. A voice id of -1 never overrides the view model's sound choice, since only
        // positive ids do.
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
        voiceId = getIntent().getIntExtra("VOICE_ID", -1);
    }

    @Override
    protected void initData() {
        // 设置验证标题
        applyTitle();
        // Type and voice must be set before nextQuestion, because the first call fills the empty
        // question pool and the pool's range depends on the type.
        viewModel.setVerifyType(verifyType);
        viewModel.setVoiceId(voiceId);
        viewModel.nextQuestion();
        Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
    }

    @Override
    protected void initObserve() {
        super.initObserve();
        viewModel.getQuestionLiveData().observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] question) {
                // Factors are single digits, so each one indexes the number array directly;
                // question {7, 6} shows numberArray[7] and numberArray[6].
                questionNumber1.setImageResource(viewModel.getNumberArray()[question[0]]);
                questionNumber2.setImageResource(viewModel.getNumberArray()[question[1]]);
            }
        });
        viewModel.getResultLiveData().observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] result) {
                updateNumbers(result);
            }
        });
    }

    /**
     * 刷新数字选择结果
     */
    private void updateNumbers(int[] result) {
        // Each option is drawn as a tens digit and a units digit, so options are expected in
        // 0..99. For example, 42 shows numberArray[4] then numberArray[2], and 9 shows
        // numberArray[0] then numberArray[9].
        result1Number1.setImageResource(viewModel.getNumberArray()[result[0] / 10]);
        result1Number2.setImageResource(viewModel.getNumberArray()[result[0] % 10]);
        result2Number1.setImageResource(viewModel.getNumberArray()[result[1] / 10]);
        result2Number2.setImageResource(viewModel.getNumberArray()[result[1] % 10]);
        result3Number1.setImageResource(viewModel.getNumberArray()[result[2] / 10]);
        result3Number2.setImageResource(viewModel.getNumberArray()[result[2] % 10]);
        result4Number1.setImageResource(viewModel.getNumberArray()[result[3] / 10]);
        result4Number2.setImageResource(viewModel.getNumberArray()[result[3] % 10]);
        result5Number1.setImageResource(viewModel.getNumberArray()[result[4] / 10]);
        result5Number2.setImageResource(viewModel.getNumberArray()[result[4] % 10]);
        result6Number1.setImageResource(viewModel.getNumberArray()[result[5] / 10]);
        result6Number2.setImageResource(viewModel.getNumberArray()[result[5] % 10]);

        // A new option set comes with a new question, so the digits of the previous pick are
        // hidden again.
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        super.initialize();
        colorConfig = mResConfig.getColorConfig();

        // 对话框组件初始化
        closeButton = findViewById(R.id.verify_google_close);
        questionNumber1 = (ImageView) findViewById(R.id.verify_google_question_number1);
        questionNumber2 = (ImageView) findViewById(R.id.verify_google_question_number2);
        userResult1 = (ImageView) findViewById(R.id.verify_google_user_result1);
        userResult2 = (ImageView) findViewById(R.id.verify_google_user_result2);
        result1Number1 = (ImageView) findViewById(R.id.verify_google_result1_number1);
        result1Number2 = (ImageView) findViewById(R.id.verify_google_result1_number2);
        result2Number1 = (ImageView) findViewById(R.id.verify_google_result2_number1);
        result2Number2 = (ImageView) findViewById(R.id.verify_google_result2_number2);
        result3Number1 = (ImageView) findViewById(R.id.verify_google_result3_number1);
        result3Number2 = (ImageView) findViewById(R.id.verify_google_result3_number2);
        result4Number1 = (ImageView) findViewById(R.id.verify_google_result4_number1);
        result4Number2 = (ImageView) findViewById(R.id.verify_google_result4_number2);
        result5Number1 = (ImageView) findViewById(R.id.verify_google_result5_number1);
        result5Number2 = (ImageView) findViewById(R.id.verify_google_result5_number2);
        result6Number1 = (ImageView) findViewById(R.id.verify_google_result6_number1);
        result6Number2 = (ImageView) findViewById(R.id.verify_google_result6_number2);
        result1Layout = findViewById(R.id.verify_google_result1_layout);
        result2Layout = findViewById(R.id.verify_google_result2_layout);
        result3Layout = findViewById(R.id.verify_google_result3_layout);
        result4Layout = findViewById(R.id.verify_google_result4_layout);
        result5Layout = findViewById(R.id.verify_google_result5_layout);
        result6Layout = findViewById(R.id.verify_google_result6_layout);

        BBAnimatorUtil.setClickSound(result1Layout);
        BBAnimatorUtil.setClickSound(result2Layout);
        BBAnimatorUtil.setClickSound(result3Layout);
        BBAnimatorUtil.setClickSound(result4Layout);
        BBAnimatorUtil.setClickSound(result5Layout);
        BBAnimatorUtil.setClickSound(result6Layout);
        BBAnimatorUtil.setClickSound(closeButton);

        contentView = (RelativeLayout) findViewById(R.id.verify_content_view);
        // Taps that reach the outer content view are treated as a cancel in onClick.
        contentView.setOnClickListener(this);
        // Any failure resolving the question color aborts setup with an unchecked exception
        // instead of leaving the digits unfiltered.
        try {
            questionNumber1.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
            questionNumber2.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        titleView = (TextView) findViewById(R.id.verify_google_title);

        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 500 ms of the previous one is ignored.
                if (ClickUtils.isFastDoubleClick(v, 500L)) {
                    return;
                }
                // Dropping the pending answer check keeps it from running after the dialog closes.
                // Passing -1 to closeVerify marks a cancel.
                handler.removeCallbacksAndMessages(null);
                Analytics.get().cancel(verifyType, requestCode, titleKind);
                closeVerify(-1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same cancel path as the close button, but without the double-tap guard.
        handler.removeCallbacksAndMessages(null);
        Analytics.get().cancel(verifyType, requestCode, titleKind);
        closeVerify(-1);
    }

    /**
     * 应用标题样式配置
     */
    private void applyTitle() {
        // Title kinds 1, 2 and 8 get the parent title, and other non-zero kinds keep the layout's
        // text. Kind 0 writes through titleView, so it relies on initialize having assigned that
        // field.
        if (titleKind != 0) {
            TextView title = (TextView) findViewById(R.id.verify_google_title);
            if (titleKind == 1 || titleKind == 2 || titleKind == 8) {
                title.setText(R.string.verify_google_title_parent);
            }
        } else {
            titleView.setText(R.string.verify_google_title_parent);
        }
    }

    /**
     * Set while an answer check is pending so further taps are ignored. It is cleared when the
     * check runs and 500 ms after each resume.
     */
    boolean busy = false;

    @Override
    public void onClick(View v) {
        if (busy) {
            return;
        }
        // Until the first option set is published the value is null, and taps do nothing.
        int[] result = viewModel.getResultLiveData().getValue();
        if (result == null) {
            return;
        }
        // A tap that reaches the outer content view closes the dialog as a cancel with -1.
        if (v == contentView) {
            Analytics.get().cancel(verifyType, requestCode, titleKind);
            closeVerify(-1);
            return;
        }
        // Each option layout maps to the option array entry at the same position, layout 1 to
        // index 0 through layout 6 to index 5.
        if (v.getId() == R.id.verify_google_result1_layout) {
            showUserAnswer(result[0]);
        } else if (v.getId() == R.id.verify_google_result2_layout) {
            showUserAnswer(result[1]);
        } else if (v.getId() == R.id.verify_google_result3_layout) {
            showUserAnswer(result[2]);
        } else if (v.getId() == R.id.verify_google_result4_layout) {
            showUserAnswer(result[3]);
        } else if (v.getId() == R.id.verify_google_result5_layout) {
            showUserAnswer(result[4]);
        } else if (v.getId() == R.id.verify_google_result6_layout) {
            showUserAnswer(result[5]);
        }
    }

    /**
     * 显示用户选择的答案
     */
    private void showUserAnswer(int result) {
        // Same tens and units split as the options, so a pick of 42 shows 4 and 2.
        userResult1.setImageResource(viewModel.getNumberArray()[result / 10]);
        userResult2.setImageResource(viewModel.getNumberArray()[result % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        checkAnswer(result);
    }


    /**
     * Counts every checked answer, right or wrong, for the life of the activity. It is compared
     * against the configured maximum after each wrong one.
     */
    int errorCount = 0;

    String pendingText = "";
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity.
     * Its pending check is cleared by close and back.
     */
    Handler handler = new Handler();

    /**
     * 检查用户答案是否正确
     */
    private void checkAnswer(final int result) {
        // The color changes right away, while the verdict waits 300 ms so the picked number stays
        // visible first.
        updateResultColor(result);
        busy = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the view model or the question being gone by the time the delayed
                // check runs.
                if (viewModel == null) {
                    return;
                }
                int[] question = viewModel.getQuestionLiveData().getValue();
                if (question == null) {
                    return;
                }
                errorCount++;
                // The right answer is the product of the two factors, so question {7, 6} accepts
                // only 42.
                if ((question[0] * question[1]) == result) {
                    userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
                    userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
                    // 验证成功打点
                    Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);
                    Analytics.get().onClickRight(verifyType, requestCode, titleKind);
                    // Request code 276 also records a separate success event.
                    if (requestCode == 276) {
                        Analytics.get().trafficVerifySuccess();
                    }
                    closeVerify(1);
                } else {
                    userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyResultColor));
                    userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyResultColor));
                    // The failure toast appears only when the feedback manager returns false.
                    boolean feedback = VerifyFeedbackManager.feedBackCorrect(false);
                    if (!feedback) {
                        ToastUtil.showToastShort(R.string.verify_google_check_failed);
                    }
                    Analytics.get().onClickError(verifyType, requestCode, titleKind);
                    // With a maximum of 3, a wrong third check triggers the lock. A right check
                    // closes the dialog before the count matters.
                    if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
                        // 累计到最大错误次数,进行主动锁屏操作
                        Analytics.get().onLock(verifyType, requestCode, titleKind);
                        ToastUtil.showToastLong(AppContextHolder.getContext().getString(R.string.verify_fail_lock_tip));
                        VerifyConfig.ipcLock();
                        // A code of 0 separates this close from success (1) and cancel (-1).
                        closeVerify(0);
                    } else if (viewModel != null) {
                        // Publishing a new question and option set makes the observers redraw the
                        // digits and hide the wrong pick.
                        viewModel.nextQuestion();
                    }
                }
                // busy is cleared here when a check completes, or otherwise by the resume timer.
                busy = false;
            }
        }, 300);
    }

    /**
     * 更新结果颜色
     */
    private void updateResultColor(int result) {
        // Uses the same product test as checkAnswer, so the color matches the coming verdict.
        // Nothing changes if no question is set.
        int[] question = viewModel.getQuestionLiveData().getValue();
        if (question == null) {
            return;
        }
        if ((question[0] * question[1]) == result) {
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyQuestionColor));
        } else {
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyResultColor));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), colorConfig.verifyResultColor));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Analytics.get().viewActivating("验证框");
        if (titleView != null) {
            // Clears busy 500 ms after each resume, whether or not a check is still pending.
            titleView.postDelayed(this::resetBusy, 500);
        }
    }

    private void resetBusy() {
        busy = false;
    }
}
