/*
 * Carries the arguments of the four-argument gameCallbackImpl as an AspectJ AroundClosure state
 * array; run reads indexes 0 to 4, unboxes the engine type, calls performGameCallbackWithValue and
 * returns null for the void target.
 */
package com.ralbetec.jalnoren.engine;

import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OldEngineCallbackManager$AjcClosure3 extends AroundClosure
{
    public OldEngineCallbackManager$AjcClosure3(final Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(final Object[] array) {
        final Object[] state = this.state;
        OldEngineCallbackManager.performGameCallbackWithValue((DynamicIPCParam)state[0], Conversions.intValue(state[1]), (String)state[2], (String)state[3], (JoinPoint)state[4]);
        return null;
    }
}
