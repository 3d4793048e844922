/*
 * Builds a network client bound to one domain. A subclass supplies the domain through
 * createDomain(), and the constructor checks it, locks it and logs it. It then picks and
 * configures an INetwork instance whose base URL is the domain's URL. Service interfaces are then
 * obtained through create(), while getBaseUrl() and getFullUrl() read the same domain.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.INetwork;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiManager {

    BBDomain domain;
    INetwork network;

    /**
     * createDomain() and getTag() run from this constructor, before subclass fields are
     * initialized, so overrides must not depend on those fields; getTag() is called only after
     * domain is set because its default reads the domain.
     */
    public BaseApiManager() {
        domain = createDomain();
        if (domain == null) {
            throw new RuntimeException("域名不能为空");
        }
        domain.lock();
        LogUtil.printBorder().log(BBNetWorkHelper.TAG, domain.getTitle() + "域名初始化", "域名环境：" + BBNetWorkHelper.getDomainStateDesc(domain.getDomainState()), domain.getUrl());

        // With no tag, the untagged manager instance just gets the base URL; with a tag, a
        // separate instance gets RxJava and Gson factories added and finished before its base URL
        // is set.
        if (TextUtils.isEmpty(getTag())) {
            network = NetworkManager.getInstance().setBaseUrl(domain.getUrl());
        } else {
            network = NetworkManager.getInstance(getTag());
            network.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .finish();
            network.setBaseUrl(domain.getUrl());
        }
    }


    public <T> T create(Class<T> service) {
        return network.create(service);
    }

    public String getBaseUrl() {
        return domain.getUrl();
    }

    public BBDomain getDomain() {
        return domain;
    }

    public String getFullUrl(String... paths) {
        return BBNetWorkHelper.concat(getBaseUrl(), paths);
    }

    protected String getTag() {
        return domain.getTag();
    }

    public INetwork getNetworkManager() {
        return network;
    }


    protected abstract BBDomain createDomain();

}
