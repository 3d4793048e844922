package com.ralbetec.jalnoren.wmrecommend.core.operational;

public class OperationalDataManager {
}
