package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfigManager$AjcClosure37 extends AroundClosure
{
    public ConfigManager$AjcClosure37( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs containKey_aroundBody36.
        Object[] state = (Object[]) this.state;
        return Conversions.booleanObject(ConfigManager.containKey_aroundBody36((ConfigManager) state[0], (String) state[1], (JoinPoint) state[2]));
    }
}
