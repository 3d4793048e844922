/*
 * AspectJ around-closure that, when run, calls
 * SslAwareWebViewClient.shouldOverrideUrlLoadingAroundBody with the four values held in its state
 * array. It boxes the boolean result so the AspectJ runtime can return it as an Object.
 */
package com.ralbetec.jalnoren.agreement.core.common;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShouldOverrideUrlClosure extends AroundClosure {
    public ShouldOverrideUrlClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Runs the advised shouldOverrideUrlLoading body with the captured client, view, request and join point
        Object[] state = this.state;
        // Ignores the args parameter and reads the state given at construction, which must be in
        // the order client, view, request, join point, or the casts throw ClassCastException.
        return Conversions.booleanObject(WebViewHelper.SslAwareWebViewClient.shouldOverrideUrlLoadingAroundBody(
                (WebViewHelper.SslAwareWebViewClient) state[0], (WebView) state[1], (WebResourceRequest) state[2],
                (JoinPoint) state[3]));
    }
}
