package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure19 extends AroundClosure
{
    public ConfigManager$AjcClosure19( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getConfig_aroundBody18.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getConfig_aroundBody18((ConfigManager) state[0], (String) state[1], (String) state[2], state[3], (Class) state[4], (JoinPoint) state[5]);
    }
}
