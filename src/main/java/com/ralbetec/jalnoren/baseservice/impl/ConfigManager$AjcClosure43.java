package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure43 extends AroundClosure
{
    public ConfigManager$AjcClosure43( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs recordClickEvent_aroundBody42.
        Object[] state = (Object[]) this.state;
        ConfigManager.recordClickEvent_aroundBody42((ConfigManager) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
