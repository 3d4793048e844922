/*
 * AspectJ aspect that runs after every execution of BaseHeader.appendHeadAspectMethod and passes
 * that call's first argument, the header map being built, to the AppBusinessXXTeaHeader singleton
 * for injection. It keeps the instance-binding pattern that AspectJ weaving expects: a single
 * instance created in a static block and returned by aspectOf().
 */
package com.ralbetec.jalnoren.bbnetwork.header;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HeaderInjectAspect {
    public static HeaderInjectAspect instance;
    private static Throwable initError;
    static {
        try {
            HeaderInjectAspect.init();
        } catch (Throwable throwable) {
            initError = throwable;
        }
    }
    public static boolean isInitialized() {
        return null != instance;
    }
    private static void init() {
        instance = new HeaderInjectAspect();
    }
    /**
     * Woven code obtains the aspect through this method; without an instance it throws instead of
     * returning null.
     */
    public static HeaderInjectAspect aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeaderAspect", initError);
        } else {
            return instance;
        }
    }

    /**
     * Matches the method by name with any arguments, so overloads of appendHeadAspectMethod are
     * advised as well.
     */
    @Pointcut("execution(* com.ralbetec.jalnoren.network.header.BaseHeader.appendHeadAspectMethod(..))")
    public void callMethod() {
    }

    @After("callMethod()")
    public void injectHeader(JoinPoint point) {
        // An empty argument list makes arguments[0] throw, and that exception is caught and
        // printed like a failed injection.
        Object[] arguments = point.getArgs();
        try {
            if (arguments[0] != null) {
                AppBusinessXXTeaHeader.getInstance().headerInject((Map)arguments[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
