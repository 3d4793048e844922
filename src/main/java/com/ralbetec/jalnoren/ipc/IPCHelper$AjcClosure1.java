/*
 * AspectJ around-closure whose state holds the join point; when the interceptor proceeds, run
 * calls the underlying getMainProcessId body and boxes its int result.
 */
package com.ralbetec.jalnoren.ipc;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class IPCHelper$AjcClosure1 extends AroundClosure
{
    public IPCHelper$AjcClosure1( Object[] args ) {
        super(args);
    }
    
    @Override
    public Object run( Object[] args ) {
        Object[] state = (Object[]) this.state;
        JoinPoint joinPoint = (JoinPoint) state[0];
        return Conversions.intObject(IPCHelper.getMainProcessId_aroundBody0(joinPoint));
    }
}
