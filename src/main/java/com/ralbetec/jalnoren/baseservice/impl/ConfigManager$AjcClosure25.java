package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure25 extends AroundClosure
{
    public ConfigManager$AjcClosure25( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getConfig_aroundBody24.
        Object[] state = (Object[]) this.state;
        return Conversions.intObject(ConfigManager.getConfig_aroundBody24((ConfigManager) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]));
    }
}
