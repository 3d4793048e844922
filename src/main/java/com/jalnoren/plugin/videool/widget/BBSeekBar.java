/*
 * Adds long-valued setters that narrow to int before calling the SeekBar methods, and a
 * single-method listener type. setOnSeekBarChangeListener wraps that listener in a platform
 * listener that forwards only progress changes and ignores touch start and stop; passing null
 * clears the listener.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the list page's window player: progress and range in milliseconds of the video.
 */
public class BBSeekBar extends AppCompatSeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress, boolean isFromUser);
    }

    public BBSeekBar(Context context) {
        this(context, null);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(long maxProgress) {
        // The int cast truncates values above Integer.MAX_VALUE, which is about 24.8 days in
        // milliseconds.
        setMax((int) maxProgress);
    }

    public void setProgress(long progress) {
        // The cast selects SeekBar's int overload, so this long overload does not call itself.
        setProgress((int) progress);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
