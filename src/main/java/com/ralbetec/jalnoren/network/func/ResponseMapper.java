/*
 * Adapts an ApiResponse into a new BaseResponse as an RxJava Function, so a stream of raw
 * responses can be converted with map; apply builds a fresh object on each call and copies the
 * payload and four status fields across through setters.
 */
package com.ralbetec.jalnoren.network.func;

import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

//对响应进行转换的中间层，将ApiResponse<T>转为BaseResponse<T>
public class ResponseMapper<T> implements Function<ApiResponse<T>, BaseResponse<T>> {

    @Override
    public BaseResponse<T> apply(@NonNull ApiResponse<T> response) throws Exception {
        BaseResponse<T> responseCommon = new BaseResponse<>();
        responseCommon.setMessage(response.getCode());
        responseCommon.setErrorMessage(response.getMessage());
        responseCommon.setCode(response.getTimestamp());
        responseCommon.setTimestamp(response.getErrorMessage());
        responseCommon.setData(response.getData());
        return responseCommon;
    }
}
