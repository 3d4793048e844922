package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.List;

public class ConfigManager$AjcClosure21 extends AroundClosure
{
    public ConfigManager$AjcClosure21( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getConfigList_aroundBody20.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getConfigList_aroundBody20((ConfigManager) state[0], (String) state[1], (String) state[2], (Class) state[3], (JoinPoint) state[4]);
    }
}
