/*
 * Response wrapper whose data is a list; an empty list counts as no data, so isSuccessWithData
 * needs at least one element.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.List;

public class BBListResponse<T> extends BBResponse<List<T>> {
    @Override
    public boolean hasData() {
        return getData() != null && getData().size() != 0;
    }

    public T getFirst(){
        if(getData() != null && !getData().isEmpty()){
            return getData().get(0);
        }
        return null;
    }
    /**
     * Throws if data is null or the list is empty; getFirst returns null instead.
     */
    public T getFirstUnchecked(){
        return getData().get(0);
    }
}
