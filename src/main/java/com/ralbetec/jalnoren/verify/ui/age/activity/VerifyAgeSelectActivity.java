/*
 * A birth-year age check: the user picks a year on a horizontal picker and confirms. The year list
 * runs from currentYear down to 1900, with a "----" placeholder at the year currentYear - minAge.
 * The picker starts on that placeholder with confirm disabled. The first real change of value
 * removes the placeholder, rebinds the picker to the shortened list, keeps the chosen year
 * selected and enables confirm; the updating flag makes this happen once until resetState. Confirm
 * turns the chosen year into an age and reports pass or fail. Clicks share one throttle tag.
 */
package com.ralbetec.jalnoren.verify.ui.age.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.ui.widget.NumberPicker;
import com.ralbetec.jalnoren.verify.base.util.AutoLayoutBuilder;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

public class VerifyAgeSelectActivity extends BaseUmpVerifyActivity implements View.OnClickListener {
    //点击过快时的停留时间
    private static final int DURATION_MIN_CLICK_SPACE = 500;
    //年龄选择器
    private NumberPicker agePicker;
    //占位项在列表中的位置
    private int placeholderIndex;
    //Picker可以展示的全部值（含占位项）
    protected final List<String> ages = new ArrayList<>();

    protected AutoTextView confirmText;

    protected ImageView confirmButton;

    //是否正在更新Picker范围
    private boolean updating = false;

    @Override
    protected int getInputMode() {
        return 3;
    }

    @Override
    protected int getVerifyType() {
        // Same type number that AgeSelectVerifyHelper reports for this screen.
        return 8;
    }

    @Override
    protected void resetState() {
        // Returns the screen to its first-shown state: the flag is cleared so a later change
        // removes the placeholder again, the list is rebuilt with the placeholder, the picker is
        // pointed at it, and confirm is disabled.
        updating = false;
        populateAges();
        setupPicker();
        disableConfirm();
    }

    /**
     * Adds press scale-and-sound feedback to the arrows, close and confirm views and caches the
     * confirm views; click handling is attached in initialize.
     */
    private void bindViews() {
        final View ic_arrow_left = rootView.findViewById(R.id.verify_ui_age_ic_arrow_left);
        final View ic_arrow_right = rootView.findViewById(R.id.verify_ui_age_ic_arrow_right);
        final View ic_close = rootView.findViewById(R.id.verify_ui_age_ic_close);

        ic_arrow_left.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        ic_arrow_right.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        ic_close.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());

        confirmText = rootView.findViewById(R.id.verify_ui_age_ic_btn_txt);
        confirmButton = rootView.findViewById(R.id.verify_ui_age_ic_btn_conform);
        confirmButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Without a root view none of the lookups below can work, so setup stops here and
        // afterInitialize is not called.
        if (rootView == null) {
            VerifyLogUtils.logDebug("未初始化根布局");
            return;
        }

        final View ic_arrow_left = rootView.findViewById(R.id.verify_ui_age_ic_arrow_left);
        final View ic_arrow_right = rootView.findViewById(R.id.verify_ui_age_ic_arrow_right);
        final View ic_confirm = rootView.findViewById(R.id.verify_ui_age_ic_btn_conform);
        final View ic_close = rootView.findViewById(R.id.verify_ui_age_ic_close);
        agePicker = findViewById(R.id.verify_ui_age_picker);

        ic_arrow_left.setOnClickListener(this);
        ic_arrow_right.setOnClickListener(this);
        ic_confirm.setOnClickListener(this);
        ic_close.setOnClickListener(this);
        agePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showLog("onValueChange" + ":" + "oldVal =" + oldVal + "," + "newVal = " + newVal);
                // updating stays true after the first real change, so the placeholder is removed
                // only once until resetState; it also silences the callbacks fired while the
                // setters below rebind the picker.
                if (updating || oldVal == newVal) {
                    return;
                }
                enableConfirm();

                final int innerIndex = agePicker.getValue();
                // The year is read before the list shifts, because removing the placeholder moves
                // every later entry down by one.
                final String valueAtIndex = ages.get(innerIndex);

                updating = true;

                //删除占位项
                ages.remove(placeholderIndex);
                //查找可用项新索引
                final int correctIndex = ages.indexOf(valueAtIndex);
                //更新数据源
                agePicker.setDisplayedValues(ages.toArray(new String[0]));
                agePicker.setMaxValue(ages.size() - 1);
                // Example with minAge 18: the placeholder sits at index 18 and currentYear - 18
                // sits at 19. Scrolling to 19 removes index 18, the year becomes index 18, and the
                // picker is set there, so the same year stays selected.
                agePicker.setValue(correctIndex);
            }
        });

        initCommonViews();
        initCommonStyle();

        //绑定按钮点击等事件
        bindViews();

        //设置选择器展示样式
        setupPicker();

        //一开始应该禁用按钮，直到选择过某个年龄为止
        //禁用按钮
        disableConfirm();

        // Called last, once the picker and buttons are configured.
        afterInitialize();
    }

    //绑定Picker的各种样式
    private void setupPicker() {
        // Text sizes are 90 and 68 in portrait and 80 and 56 in landscape, each multiplied by
        // AutoLayout.getScale().
        final boolean isLandscape = AutoLayoutBuilder.get().isOrientationLandscape(this);

        final int selectedPxWidth = 90;
        final int normalPxWidth = 68;

        final int selectedSize = (isLandscape ? (selectedPxWidth - 10) : selectedPxWidth);
        final int normalSize = (isLandscape ? (normalPxWidth - 12) : normalPxWidth);

        // The picker is looked up again, so this also works when called from resetState.
        agePicker = rootView.findViewById(R.id.verify_ui_age_picker);

        //横向样式
        agePicker.setOrientation(LinearLayout.HORIZONTAL);
        //显示：隐藏分割线边界
        agePicker.setShowDividers(0);
        //显示：隐藏多余朦层
        agePicker.setFadingEdgeEnabled(false);
        //保证位置在可滑动的范围内
        agePicker.setMinValue(0);
        //隐藏分割线
        agePicker.setDividerColor(Color.parseColor("#00000000"));
        //可选范围覆盖全部展示值
        agePicker.setMaxValue(ages.size() - 1);
        //展示值
        agePicker.setDisplayedValues(ages.toArray(new String[0]));
        //将滑动选择器的位置设置到占位项上
        agePicker.setValue(placeholderIndex);
        //选中文字的颜色
        agePicker.setSelectedTextColor(Color.parseColor("#3E59BE"));
        //选中文字字号
        agePicker.setSelectedTextSize(AutoLayout.getScale() * selectedSize);
        //选中文字样式：加粗
        agePicker.setSelectedTypeface(Typeface.DEFAULT_BOLD);
        //未选中文字的颜色
        agePicker.setTextColor(Color.parseColor("#7D9EED"));
        //未选中文字字号
        agePicker.setTextSize(AutoLayout.getScale() * normalSize);
        //未选中文字样式：加粗
        agePicker.setTypeface(Typeface.DEFAULT_BOLD);
    }

    protected void enableConfirm() {
        try {
            confirmButton.setEnabled(true);
            // Shows the enabled image from styleConfig and turns the label white; any exception is
            // printed and swallowed.
            confirmButton.setImageResource(styleConfig.btnConfirmEnable);
            confirmText.setTextColor(Color.parseColor("#FFFFFF"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected void disableConfirm() {
        try {
            confirmButton.setEnabled(false);
            // Only the image changes back; the label colour set by enableConfirm is left as it is.
            confirmButton.setImageResource(styleConfig.btnConfirmDisable);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void confirmAge() {
        //实时获取
        final int innerIndex = this.agePicker.getValue();
        try {
            LogUtil.d("BaseUmpVerifyActivity", "当前选中的年份是：" + ages.get(innerIndex));
            // The placeholder text would make parseInt throw and land in the catch below. Confirm
            // stays disabled until the placeholder is removed, so normally a real year is read
            // here.
            final int age = Integer.parseInt(ages.get(innerIndex));

            // Example with minAge 18: choosing currentYear - 20 gives 20, which passes; choosing
            // currentYear - 10 gives 10, which fails.
            final int userAge = this.currentYear - age;

            if (userAge >= this.minAge && userAge <= 200) {
                onVerifyPassed();
                // Passing closes with 1; the close button uses -1.
                closeVerify(1);
            } else {
                onVerifyFailed();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //按出生年份倒序填充，并在基线年份处插入占位项
    private void populateAges() {
        // The list is cleared first because this runs from both handleIntent and resetState.
        final int baseline = this.currentYear - this.minAge;
        ages.clear();

        //倒序添加
        for (int birthYear = this.currentYear; birthYear >= 1900; birthYear--) {
            ages.add(String.valueOf(birthYear));
        }

        //占位数据构造
        final int indexOfAllowed = ages.indexOf(String.valueOf(baseline));
        //如果找到基线年份
        if (indexOfAllowed != -1)
        {
            // The baseline is found only when minAge lies between 0 and currentYear - 1900. The
            // placeholder is inserted in front of the baseline year, pushing that year down one
            // place.
            placeholderIndex = indexOfAllowed;
            ages.add(indexOfAllowed, "----");
        }
    }

    @Override
    public void onClick(View v) {
        // Any handled click within the last 500 ms under this tag ends the call here; otherwise
        // the tag is marked before the click is dispatched.
        if (Once.beenDone((long) DURATION_MIN_CLICK_SPACE, "BaseUmpVerifyActivity")) {
            return;
        }
        Once.markDone("BaseUmpVerifyActivity");

        final int id = v.getId();
        if (id == R.id.verify_ui_age_ic_btn_conform) {
            confirmAge();
        } else if (id == R.id.verify_ui_age_ic_arrow_left) {
            // Each arrow moves one entry and does nothing at its end of the list.
            if (agePicker.getValue() <= 0) {
                return;
            }
            agePicker.smoothScroll(false, 1);
        } else if (id == R.id.verify_ui_age_ic_arrow_right) {
            if (agePicker.getValue() >= ages.size() - 1) {
                return;
            }
            agePicker.smoothScroll(true, 1);
        } else if (id == R.id.verify_ui_age_ic_close) {
            closeVerify(-1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();

        // Runs after super.handleIntent, so the list uses the currentYear and minAge values held
        // at that point.
        populateAges();
    }
}
