package com.ralbetec.jalnoren.wmrecommend.core.business;

public class PlaceRequestTask {
}
