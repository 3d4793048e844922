/*
 * Shows up to four entered characters, one per slot, where each slot is a text view above an
 * underline view. A slot's underline switches from a normal to a filled rounded shape once the
 * slot holds a character. Text passed to input is appended to passwordCache, and fillPassword
 * redraws every slot from that string; once four characters are present, the listener receives the
 * first four. The text views and underlines sit in two index-aligned lists that updateUi reads by
 * position; detaching empties them and attaching refills them. resetInput clears the slots and the
 * cache after a posted delay, which lets input be accepted again.
 */
package com.ralbetec.jalnoren.verify.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.databinding.VerifyLayoutInputTextViewBinding;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyInputTextView extends AutoLinearLayout implements IVerifyInputView {

    /**
     * Number of slots; also the length at which input stops accepting text and the listener fires.
     */
    private static final int MAX_INPUT = 4;
    private static Map<Integer, String> INT_MAP = new HashMap<>();

    /**
     * Index i of tvList and lineList refers to the same slot, and updateUi relies on this pairing.
     */
    private final List<TextView> tvList = new ArrayList<>();
    private final List<View> lineList = new ArrayList<>();

    private VerifyLayoutInputTextViewBinding binding;

    private GradientDrawable drawableNormal;
    private GradientDrawable drawableFill;

    private StringBuilder currentInput;

    private OnInputListener onInputListener;

    /**
     * Characters entered so far; fillPassword redraws from it and resetInput empties it.
     */
    private String passwordCache = "";

    public VerifyInputTextView(Context context) {
        this(context, null);
    }

    public VerifyInputTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Returns every slot to blank text over the normal underline; fillPassword calls it first, so
     * each redraw starts from empty slots.
     */
    private void clearState() {
        binding.verifyInputTxtLine1.setBackground(drawableNormal);
        binding.verifyInputTxtLine2.setBackground(drawableNormal);
        binding.verifyInputTxtLine3.setBackground(drawableNormal);
        binding.verifyInputTxtLine4.setBackground(drawableNormal);

        binding.verifyInputTxt1.setText("");
        binding.verifyInputTxt2.setText("");
        binding.verifyInputTxt3.setText("");
        binding.verifyInputTxt4.setText("");
    }

    private void fillPassword(String password) {
        // Caps the loop at four, so a longer cache still fills only the slots that exist.
        int length = Math.min(password.length(), MAX_INPUT);
        clearState();
        // Fills each slot with the character at its index; for "12", slots 0 and 1 show "1" and
        // "2", and slots 2 and 3 stay blank.
        for (int index = 0; index < length; ++index) {
            String numStr = password.substring(index, index + 1);
            updateUi(numStr, index);
        }
        // Fires only with four characters and a listener set, passing the first four, so a cache
        // of "12345" reports "1234".
        if (length == MAX_INPUT && onInputListener != null) {
            String totalStr = password.substring(0, MAX_INPUT);
            onInputListener.onInputText(true, totalStr);
        }
    }

    private void initInputListener() {
    }

    private void initView(Context context, AttributeSet attrs) {
        // Any exception during setup is logged and swallowed, so the view still constructs;
        // binding may then stay null, which onAttachedToWindow checks.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.VerifyInputTextView);
            // Colour attributes default to resource id 0, and sizes default to width 120, height
            // 10 and text size 100 when not set in XML.
            int textColorRes = typedArray.getResourceId(R.styleable.VerifyInputTextView_verify_input_txt_color, 0);
            int fillColorRes = typedArray.getResourceId(R.styleable.VerifyInputTextView_verify_input_txt_line_color_fill, 0);
            int normalColorRes = typedArray.getResourceId(R.styleable.VerifyInputTextView_verify_input_txt_line_color_normal, 0);
            float inputWidth = typedArray.getFloat(R.styleable.VerifyInputTextView_verify_input_line_width, 120);
            float inputHeight = typedArray.getFloat(R.styleable.VerifyInputTextView_verify_input_line_height, 10);
            float textSize = typedArray.getFloat(R.styleable.VerifyInputTextView_verify_input_txt_size, 100);
            typedArray.recycle();

            currentInput = new StringBuilder();
            binding = VerifyLayoutInputTextViewBinding.inflate(LayoutInflater.from(getContext()),
                    this, true);
            // drawableNormal backs empty slots and drawableFill backs slots holding a character.
            drawableNormal = GradientShapeBuilder.createDetached()
                    .colorRes(normalColorRes)
                    .cornerRadius(5.0f)
                    .build();
            drawableFill = GradientShapeBuilder.createDetached()
                    .colorRes(fillColorRes)
                    .cornerRadius(5.0f)
                    .build();

            binding.verifyInputTxtLine1.setBackground(drawableNormal);
            binding.verifyInputTxtLine2.setBackground(drawableNormal);
            binding.verifyInputTxtLine3.setBackground(drawableNormal);
            binding.verifyInputTxtLine4.setBackground(drawableNormal);

            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxtLine1, inputWidth, inputHeight);
            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxtLine2, inputWidth, inputHeight);
            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxtLine3, inputWidth, inputHeight);
            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxtLine4, inputWidth, inputHeight);

            // Text views get the same width as their underline, so each character sits over its
            // line.
            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxt1, inputWidth, 0);
            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxt2, inputWidth, 0);
            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxt3, inputWidth, 0);
            AutoLayoutCompat.setLinearSizeDefault(binding.verifyInputTxt4, inputWidth, 0);

            binding.verifyInputTxt1.setUnitTextSize(textSize);
            binding.verifyInputTxt2.setUnitTextSize(textSize);
            binding.verifyInputTxt3.setUnitTextSize(textSize);
            binding.verifyInputTxt4.setUnitTextSize(textSize);

            binding.verifyInputTxt1.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
            binding.verifyInputTxt2.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
            binding.verifyInputTxt3.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
            binding.verifyInputTxt4.setTextColor(ContextCompat.getColor(getContext(), textColorRes));

            // The lists are filled here, from the constructor, and refilled on attach after
            // detach clears them.
            tvList.add(binding.verifyInputTxt1);
            tvList.add(binding.verifyInputTxt2);
            tvList.add(binding.verifyInputTxt3);
            tvList.add(binding.verifyInputTxt4);

            lineList.add(binding.verifyInputTxtLine1);
            lineList.add(binding.verifyInputTxtLine2);
            lineList.add(binding.verifyInputTxtLine3);
            lineList.add(binding.verifyInputTxtLine4);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * Marks one slot filled and shows its character; when the lists are empty, as after detach,
     * get throws and the catch leaves the view unchanged.
     */
    private void updateUi(String numStr, int index) {
        try {
            lineList.get(index).setBackground(drawableFill);
            tvList.get(index).setText(numStr);
        } catch (Exception e) {
        }
    }

    @Override
    public void input(String digitInput) {
        // Appends only while fewer than four characters are cached; once "1234" is held, further
        // calls are ignored until resetInput empties the cache. The whole argument is appended, so
        // a multi-character string can push the cache past four.
        if (TextUtils.isEmpty(passwordCache) || passwordCache.length() < MAX_INPUT) {
            passwordCache += digitInput;
            fillPassword(passwordCache);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refills only when the lists are empty, so the first attach after construction adds no
        // duplicates; it is skipped when setup failed and binding is null.
        if (tvList.isEmpty() && binding != null) {
            tvList.addAll(Arrays.asList(binding.verifyInputTxt1, binding.verifyInputTxt2,
                    binding.verifyInputTxt3, binding.verifyInputTxt4));
            lineList.addAll(Arrays.asList(binding.verifyInputTxtLine1, binding.verifyInputTxtLine2,
                    binding.verifyInputTxtLine3, binding.verifyInputTxtLine4));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached, updateUi finds empty lists and changes nothing; onAttachedToWindow
        // rebuilds them.
        tvList.clear();
        lineList.clear();
    }

    @Override
    public void resetInput() {
        // Clearing runs from a task posted through HandlerUtil with delay 100, so input calls
        // before it runs are still ignored while the cache holds four characters.
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                clearState();
                passwordCache = "";
            }
        }, 100);
    }

    @Override
    public void setOnInputListener(OnInputListener inputListener) {
        // Replaces any earlier listener; null stops notifications, since fillPassword checks for
        // null.
        onInputListener = inputListener;
    }
}
