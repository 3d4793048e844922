package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure5 extends AroundClosure
{
    public ConfigManager$AjcClosure5( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getStartTime_aroundBody4.
        Object[] state = (Object[]) this.state;
        return Conversions.longObject(ConfigManager.getStartTime_aroundBody4((ConfigManager) state[0], (String) state[1], (JoinPoint) state[2]));
    }
}
