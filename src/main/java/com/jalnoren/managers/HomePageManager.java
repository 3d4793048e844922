package com.jalnoren.managers;

import android.content.Context;
import android.content.Intent;

import com.jalnoren.activity.CommonUnNetworkActivity;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.NetUtil;

/**
 * The home page is created: without a network the no-network screen tells the user so (a tap
 * closes it).
 */
public class HomePageManager {
    private static final HomePageManager INSTANCE = new HomePageManager();

    public static HomePageManager getInstance() {
        return INSTANCE;
    }

    public void onCreate() {
        if (NetUtil.isNetActive()) {
            return;
        }
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, CommonUnNetworkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
