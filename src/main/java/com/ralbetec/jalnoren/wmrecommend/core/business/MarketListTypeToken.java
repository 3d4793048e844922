package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsMarketData;

import java.util.List;

/** The market list JSON (BusinessConfig.marketJson). */
public class MarketListTypeToken extends TypeToken<List<RecommendsMarketData>> {
}
