package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/** Receives a place's UI data (ad tag text, single/multi layout) from the server answer. */
public interface IPlaceUiCallback {
    void updateUiData(Map<String, String> data);
}
