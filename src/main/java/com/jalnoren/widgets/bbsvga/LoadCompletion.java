/*
 * Applies a finished parse to the view that started the LoadTask, and drops the result when the
 * view's path no longer matches the task's.
 */
package com.jalnoren.widgets.bbsvga;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

class LoadCompletion implements SVGAParser.ParseCompletion {

    final LoadTask task;

    LoadCompletion(LoadTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
        BBSVGAImageView view = task.view;
        BBSVGAImageView.setLoading(view, false);
        if (!TextUtils.equals(task.path, BBSVGAImageView.getResourcePath(view))) {
            return;
        }

        // The entity is kept both in the player and in the view field that playFromCurrentStep and
        // replay check.
        svgaVideoEntity.setAntiAlias(true);
        view.setVideoItem(svgaVideoEntity);
        BBSVGAImageView.setVideoEntity(view, svgaVideoEntity);
        // With a play pending it seeks to the step's start frame, or 0, and plays; otherwise it
        // shows frame 0 without playing.
        if (BBSVGAImageView.isPlayPending(view)) {
            Step step = BBSVGAImageView.getCurrentStep(view);
            if (step != null) {
                view.stepToFrame(step.frame, true);
            } else {
                view.stepToFrame(0, true);
            }

        } else {
            view.stepToFrame(0, false);
        }
    }

    @Override
    public void onError() {
        BBSVGAImageView view = task.view;
        BBSVGAImageView.setLoading(view, false);
        if (!TextUtils.equals(task.path, BBSVGAImageView.getResourcePath(view))) {
            return;
        }
        // With no entity, playFromCurrentStep and replay do nothing until a new path loads.
        BBSVGAImageView.setVideoEntity(view, null);
    }
}
