/*
 * Gives the feedback module its network service. One shared instance supplies base addresses for
 * each environment through createDomain, and the inherited create builds implementations of the
 * service interfaces declared here. FeedbackManager calls createService() and posts its request
 * body to the single feedback endpoint, getting back an Observable of the wrapped response.
 */
package com.ralbetec.jalnoren.baseservice.module.feedback;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class FeedbackApiManager extends BaseApiManager {
    private static final String TAG = "FeedbackApiManager";


    /**
     * Eager singleton created at class load; both createService overloads build their services
     * through this instance.
     */
    private static final FeedbackApiManager INSTANCE = new FeedbackApiManager();


    public static <T> T createService(Class<T> clazz) {
        return getInstance().create(clazz);
    }

    public static FeedbackApiManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected BBDomain createDomain() {
        // The debug and internal-test entries point at the same host, so those two builds reach
        // one server.
        return new BBDomain.Builder()
                .setTitle("feedBack")
                //debug域名
                .setDebugDomain("https://apiconfig-dev.example")
                //内测域名
                .setDevDomain("https://apiconfig-dev.example")
                //灰度域名
                .setPreDomain("https://apiconfig-staging.example")
                //正式域名
                .setReleaseDomain("https://api-config.example")
                .build();
    }

    public interface URL {
        /**
         * 提交用户反馈
         **/
        String USER_FEED_BACK = "/FeedBack/SetFeedBack";

    }

    //接口当中定义
    public interface FeedbackService {


        /**
         * The path is relative and is resolved against the base address of the chosen environment;
         * the caller builds the whole body, as FeedbackManager.postFeedback does.
         */
        @POST(URL.USER_FEED_BACK)
        Observable<BBResponse<JsonObject>> postVipFeedback(@Body RequestBody body);
    }

    //外界访问的入口
    public static FeedbackService createService() {
        return getInstance().create(FeedbackService.class);
    }
}
