package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure11 extends AroundClosure
{
    public ConfigManager$AjcClosure11( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getConfig_aroundBody10.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getConfig_aroundBody10((ConfigManager) state[0], (String) state[1], state[2], (Class) state[3], (JoinPoint) state[4]);
    }
}
