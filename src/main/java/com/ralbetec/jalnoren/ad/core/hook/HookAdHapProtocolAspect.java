/*
 * AspectJ around-advice on both shouldOverrideUrlLoading overloads of WebViewClient and its
 * subclasses. When the global block flag is set, it pulls the URL from the arguments, either the
 * string or the WebResourceRequest's Uri. If the URL starts with one of four listed scheme
 * prefixes, it shows a toast and returns true without running the original method, so WebView
 * treats the load as handled. In every other case the original method decides.
 */
package com.ralbetec.jalnoren.ad.core.hook;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
@Keep
public class HookAdHapProtocolAspect {
    /**
     * Created in the static initializer; a failure is kept in initError and reported when aspectOf
     * is called.
     */
    private static HookAdHapProtocolAspect instance;
    private static Throwable initError;

    static {
        try {
            instance = new HookAdHapProtocolAspect();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * Returns the bound aspect instance (the hand-woven call sites use it), or throws if it could not
     * be created.
     */
    public static HookAdHapProtocolAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ralbetec.jalnoren.ad.core.hook.HookAdHapProtocolAspect", initError);
        }
        return instance;
    }

    /**
     * The trailing plus also matches overrides declared in subclasses of WebViewClient.
     */
    @Pointcut("execution(* android.webkit.WebViewClient+.shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String))")
    public void pointcutWebViewClientShouldOverrideUrlLoading() {
    }

    @Pointcut("execution(* android.webkit.WebViewClient+.shouldOverrideUrlLoading(android.webkit.WebView, android.webkit.WebResourceRequest))")
    public void pointcutWebViewClientShouldOverrideUrlLoadingRequest() {
    }

    /**
     * Reads the shared flag on each call, so a change applies to the next URL load.
     */
    @IPCExport
    @Keep
    public static boolean isAdHapBlock() {
        return GlobalParam.isAdHapBlock;
    }

    @Around("pointcutWebViewClientShouldOverrideUrlLoading()")
    public boolean aroundWebViewClientShouldOverrideUrlLoading(ProceedingJoinPoint joinPoint) throws Throwable {
        // Separates failures in this advice's own logic from those thrown by the original method,
        // so the original never runs twice. If the original threw, the error is rethrown;
        // otherwise the advice falls back to proceeding after the catch.
        boolean proceeded = false;
        try {
            final boolean isBlock = isAdHapBlock();
            LogUtil.i("HookHap", () -> "==============" + isBlock);

            if (isBlock) {
                //获取参数
                String uri = "";
                Object[] args = joinPoint.getArgs();
                // args[0] is the WebView and args[1] the URL string; a non-String value would
                // throw here and fall through to the original call.
                if (args.length > 1) {
                    Object object = args[1];
                    if (object != null) {
                        uri = (String) object;
                    }
                }

                final String uriP = uri;
                LogUtil.i("HookHap", () -> "url = " + uriP);

                // A null or empty URL cannot match a scheme, so the original method handles it.
                if (TextUtils.isEmpty(uri)) {
                    proceeded = true;
                    return (boolean) joinPoint.proceed();
                }

                final boolean isHapUrl = uri.startsWith("hap://") || uri.startsWith("hwpps://") || uri.startsWith("hwfastapp://") || uri.startsWith("intent://hapjs.org/");
                LogUtil.i("HookHap", () -> "url isHapUrl = " + isHapUrl);

                if (isHapUrl) {
                    Context context = BBAdPlatform.getInstance().getContext();
                    Toast.makeText(context, context.getString(R.string.ad_core_hook_hap_tips), Toast.LENGTH_SHORT).show();
                    Exception e = new Exception("HookHapProtocol");
                    e.printStackTrace();
                    // Returning true consumes the navigation, and the subclass's own
                    // shouldOverrideUrlLoading is skipped entirely. The Exception is only printed
                    // for its stack trace, never thrown.
                    return true;
                }
            }

            proceeded = true;
            return (boolean) joinPoint.proceed();
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
        }
        // Reached only when this advice failed before calling proceed, so the original still runs
        // once.
        return (boolean) joinPoint.proceed();
    }

    @Around("pointcutWebViewClientShouldOverrideUrlLoadingRequest()")
    public boolean aroundWebViewClientShouldOverrideUrlLoadingRequest(ProceedingJoinPoint joinPoint) throws Throwable {
        boolean proceeded = false;
        try {
            final boolean isBlock = isAdHapBlock();
            LogUtil.i("HookHap", () -> "======22========" +isBlock);

            if (isBlock) {
                //获取参数
                String uri = "";
                Object[] args = joinPoint.getArgs();
                if (args.length > 1) {
                    Object object = args[1];
                    // instanceof is already false for null; anything other than a
                    // WebResourceRequest leaves the URL empty, so the original runs.
                    if (object != null && object instanceof WebResourceRequest) {
                        Uri uriObj = ((WebResourceRequest)object).getUrl();
                        if(uriObj != null){
                            // Uri.toString gives the full URL text, scheme included, for the
                            // prefix test below.
                            uri = uriObj.toString();
                        }

                    }
                }

                final String uriP = uri;
                LogUtil.i("HookHap", () -> "url2 = " + uriP);
                if (TextUtils.isEmpty(uri)) {
                    proceeded = true;
                    return (boolean) joinPoint.proceed();
                }

                final boolean isHapUrl = uri.startsWith("hap://") || uri.startsWith("hwpps://") || uri.startsWith("hwfastapp://") || uri.startsWith("intent://hapjs.org/");
                LogUtil.i("HookHap", () -> "url2 isHapUrl = " + isHapUrl);

                if (isHapUrl) {
                    Context context = BBAdPlatform.getInstance().getContext();
                    Toast.makeText(context, context.getString(R.string.ad_core_hook_hap_tips), Toast.LENGTH_SHORT).show();
                    Exception e = new Exception("HookHapProtocol");
                    e.printStackTrace();
                    return true;
                }
            }

            proceeded = true;
            return (boolean) joinPoint.proceed();
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
        }
        // As in the other advice, this runs the original only when the failure came before
        // proceeding.
        return (boolean) joinPoint.proceed();
    }

}
