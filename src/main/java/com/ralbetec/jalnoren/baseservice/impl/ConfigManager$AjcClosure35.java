package com.ralbetec.jalnoren.baseservice.impl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import java.util.List;

public class ConfigManager$AjcClosure35 extends AroundClosure
{
    public ConfigManager$AjcClosure35( Object[] args ) {
        super(args);
    }

    @Override
    public Object run( Object[] args ) {
        // state is the args array passed to the constructor: the manager, the call's arguments,
        // then the join point. It runs getFullConfigList_aroundBody34.
        Object[] state = (Object[]) this.state;
        return ConfigManager.getFullConfigList_aroundBody34((ConfigManager) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
