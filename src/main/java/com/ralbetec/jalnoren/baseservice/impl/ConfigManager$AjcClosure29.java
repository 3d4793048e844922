package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure29 extends AroundClosure
{
    public ConfigManager$AjcClosure29( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getConfig_aroundBody28.
        Object[] state = (Object[]) this.state;
        return Conversions.longObject(ConfigManager.getConfig_aroundBody28((ConfigManager) state[0], (String) state[1], (String) state[2], Conversions.longValue(state[3]), (JoinPoint) state[4]));
    }
}
