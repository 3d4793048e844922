/*
 * Picks one item from a list at random, with each item's chance proportional to the integer weight
 * it reports through the nested IWeight interface.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;

public class WeightHelper<T extends WeightHelper.IWeight> {

    public T getRandomWithWeight(List<T> data) {
        int total;
        double rand;
        if (data != null && data.size() == 1) {
            return data.get(0);
        }
        total = getSum(data);
        // When every weight is zero the pick falls back to uniform; an empty list skips this
        // branch and gets null from getRandom.
        if (total == 0 && !data.isEmpty()) {
            //总权重为零，就随机选
            rand = Math.random();
            return data.get((int) (data.size() * rand));
        }
        //生成随机数
        rand = Math.random();
        //计算随机数落在那个区间
        return getRandom(data, (int) (total * rand));
    }

    private T getRandom(List<T> data, int point) {
        int sum = 0;
        for (T item : data) {
            sum += item.getWeight();
            // The comparison is strictly greater than, so an item with weight zero can never be
            // chosen here.
            if (sum > point) {
                return item;
            }
        }
        return null;
    }

    public int getSum(List<T> data) {
        int total = 0;
        for (T temp : data) {
            total += temp.getWeight();
        }
        return total;
    }


    public interface IWeight {
        public int getWeight();
    }
}
