/*
 * Holds one queried price for an item and classifies it as charged, free trial or free from the
 * price type and amount. A charged type only counts as charged when its price is above zero, and
 * anything neither charged nor a trial counts as free, including the unqueried default of -1.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Desc 基本的价格信息
 */
@Keep
final public class BasicPriceInfoBean {
    /* 0付费 1免费试用 2折扣付费，3早起原价或优惠原价*/
    @IntDef({-1, 0, 1, 2,3})
    @Retention(RetentionPolicy.SOURCE)
    @interface QueryPriceType {
    }

    /**
     * Starts at -1, so a bean whose type was never set is neither charged nor a trial, and isFree
     * returns true for it.
     */
    private int priceType = -1;
    private float price;
    private float discount;

    public float getDiscount() {
        return discount;
    }

    public float getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    /**
     * Types 0, 2 and 3 need a positive price; for example type 0 with price 0 returns false here.
     */
    public boolean isCharged() {
        switch (priceType) {
            case 0://付费
            case 2://折扣付费
            case 3://早起价格或优惠原价
                return price > 0;
        }
        return false;
    }

    /**
     * Free means neither charged nor a trial, so type 0 with price 0 or type -1 both end up free.
     */
    public boolean isFree() {
        if (isCharged()) return false;
        return !isFreeTry();
    }

    public boolean isFreeTry() {
        return priceType == 1;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
