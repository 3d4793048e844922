package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.List;

public class ConfigManager$AjcClosure13 extends AroundClosure
{
    public ConfigManager$AjcClosure13( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getConfigList_aroundBody12.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getConfigList_aroundBody12((ConfigManager) state[0], (String) state[1], (Class) state[2], (JoinPoint) state[3]);
    }
}
