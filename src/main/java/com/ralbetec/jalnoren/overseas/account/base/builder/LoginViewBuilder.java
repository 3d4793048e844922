/*
 * Holds the email and password entered in a login view, on top of BaseViewBuilder. Both setters
 * store the value as given, null included, and return the same instance, so calls chain as
 * setEmail(e).setPwd(p).
 */
package com.ralbetec.jalnoren.overseas.account.base.builder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LoginViewBuilder extends BaseViewBuilder{

    @Nullable
    public String pwd;
    @Nullable
    public String email;

    @Nullable
    public final String getEmail() {
        return email;
    }

    @Nullable
    public final String getPwd() {
        return pwd;
    }

    @NotNull
    public final LoginViewBuilder setEmail(@Nullable String email) {
        this.email = email;
        return this;
    }

    @NotNull
    public final LoginViewBuilder setPwd(@Nullable String pwd) {
        this.pwd = pwd;
        return this;
    }
}
