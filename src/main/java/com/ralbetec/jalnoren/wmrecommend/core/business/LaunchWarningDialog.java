package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

/**
 * The SDK's own launch warning while it is open: confirm runs the held action; each end clears it from the
 * manager so the next warning may show.
 */
public final class LaunchWarningDialog {

    public final LaunchWarningManager manager;

    public LaunchWarningDialog(LaunchWarningManager manager) {
        this.manager = manager;
    }

    public void confirm() {
        WMRLog.i("WMR_提示弹窗", "确认");
        if (manager.dialogInfo != null && manager.dialogInfo.getNextAction() != null) {
            manager.dialogInfo.getNextAction().run();
        }
        dismiss();
    }

    public void cancel() {
        WMRLog.i("WMR_提示弹窗", "取消");
        dismiss();
    }

    public void dismiss() {
        if (manager.dialog == this) {
            manager.dialog = null;
        }
    }
}
