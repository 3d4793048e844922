package com.ralbetec.android.config.library.interfaces;

/**
 * The dialog to show now: 1 update, 2 gray release, 3 comment (UpdateTypes).
 */
public interface DialogTypeListener {
    void onDialogTypeSelected(int type);
}
