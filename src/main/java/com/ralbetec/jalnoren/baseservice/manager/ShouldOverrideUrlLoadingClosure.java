/*
 * Carries the intercepted shouldOverrideUrlLoading arguments for HookAdHapProtocolAspect. When the
 * aspect proceeds, run unpacks them by position and calls
 * DefaultWebViewClient.shouldOverrideUrlLoadingBody.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShouldOverrideUrlLoadingClosure extends AroundClosure {
    public ShouldOverrideUrlLoadingClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        final DefaultWebViewClient client = (DefaultWebViewClient) state[0];
        final WebView view = (WebView) state[1];
        final String url = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];

        // The primitive result is boxed because run must return an Object.
        return Conversions.booleanObject(DefaultWebViewClient.shouldOverrideUrlLoadingBody(client, view, url, joinPoint));
    }
}
