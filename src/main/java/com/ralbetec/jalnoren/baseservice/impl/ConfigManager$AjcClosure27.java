package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure27 extends AroundClosure
{
    public ConfigManager$AjcClosure27( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getConfig_aroundBody26.
        Object[] state = (Object[]) this.state;
        return Conversions.floatObject(ConfigManager.getConfig_aroundBody26((ConfigManager) state[0], (String) state[1], (String) state[2], Conversions.floatValue(state[3]), (JoinPoint) state[4]));
    }
}
