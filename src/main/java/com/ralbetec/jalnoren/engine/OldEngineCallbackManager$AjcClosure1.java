/*
 * Carries the arguments of the three-argument gameCallbackImpl as an AspectJ AroundClosure state
 * array; run reads indexes 0 to 3, unboxes the engine type, calls performGameCallback and returns
 * null for the void target.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OldEngineCallbackManager$AjcClosure1 extends AroundClosure
{
    public OldEngineCallbackManager$AjcClosure1(final Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(final Object[] array) {
        final Object[] state = this.state;
        OldEngineCallbackManager.performGameCallback((DynamicIPCParam)state[0], Conversions.intValue(state[1]), (String)state[2], (JoinPoint)state[3]);
        return null;
    }
}
