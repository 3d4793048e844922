package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure1 extends AroundClosure
{
    public ConfigManager$AjcClosure1( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs requestData_aroundBody0.
        Object[] state = (Object[]) this.state;
        ConfigManager.requestData_aroundBody0((ConfigManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
