/*
 * Singleton BaseSp store for the agreement module: it names its preferences file
 * AgreementPrefsFile and answers true to supportIPC, and its private constructor leaves the static
 * instance as the only one.
 */
package com.ralbetec.jalnoren.agreement.core.common;

import com.ralbetec.jalnoren.base.sp.BaseSp;

import org.jetbrains.annotations.NotNull;

public final class AgreementSpStore extends BaseSp {
    @NotNull
    public static final AgreementSpStore instance;

    private AgreementSpStore() {
    }

    @Override
    @NotNull
    protected String getSpName() {
        // Changing this name points the store at a different file, leaving values saved earlier
        // behind.
        return "AgreementPrefsFile";
    }


    @Override
    protected boolean supportIPC() {
        return true;
    }

    static {
        instance = new AgreementSpStore();
    }

}
