package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure17 extends AroundClosure
{
    public ConfigManager$AjcClosure17( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getAllConfig_aroundBody16.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getAllConfig_aroundBody16((ConfigManager) state[0], (String) state[1], (Class) state[2], (JoinPoint) state[3]);
    }
}
