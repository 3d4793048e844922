package com.ralbetec.jalnoren.baseservice.template;

/**
 * Base of the activities shown as dialogs; it keeps every BaseActivity behaviour (full screen,
 * notch, results and permissions handed to the managers).
 */
public abstract class BaseDialogActivity extends BaseActivity {
}
