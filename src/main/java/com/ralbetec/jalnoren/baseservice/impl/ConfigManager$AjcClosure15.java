package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.List;

public class ConfigManager$AjcClosure15 extends AroundClosure
{
    public ConfigManager$AjcClosure15( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getAllJsonConfig_aroundBody14.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getAllJsonConfig_aroundBody14((ConfigManager) state[0], (String) state[1], (List) state[2], (JoinPoint) state[3]);
    }
}
