package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure33 extends AroundClosure
{
    public ConfigManager$AjcClosure33( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getFullConfig_aroundBody32.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getFullConfig_aroundBody32((ConfigManager) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
