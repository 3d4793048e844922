package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure3 extends AroundClosure
{
    public ConfigManager$AjcClosure3( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs isEffectiveTime_aroundBody2.
        Object[] state = (Object[]) this.state;
        return Conversions.booleanObject(ConfigManager.isEffectiveTime_aroundBody2((ConfigManager) state[0], (String) state[1], Conversions.longValue(state[2]), (JoinPoint) state[3]));
    }
}
