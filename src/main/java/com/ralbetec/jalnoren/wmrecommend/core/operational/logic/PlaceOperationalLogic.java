package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

// 位置业务逻辑实现类：请求本地数据的处理以及下载
public final class PlaceOperationalLogic extends OperationalLogic {
}
