package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * One step of the start flow run by StartProcessManager, in descending priority.
 */
public interface IStartProcess {

    String getTag();

    int getPriority();

    /**
     * @return true to hold the flow until StartProcessManager.markDone is called with this tag,
     * false to move on at once
     */
    boolean startProcess(Activity activity, Bundle bundle);

    /**
     * Called when the next step starts.
     */
    void stopProcess();
}
