/*
 * Holds one service's base URLs for the dev, debug, pre-release and release environments and picks
 * one of them at runtime. Instances are made only through Builder, which registers each new one in
 * BBNetWorkHelper's shared list under getTag(), or returns the instance already registered under
 * that tag. getUrl() relies on getDomainState(), which outside debug mode is always Release and in
 * debug mode loads the persisted per-tag or global state from BBNetWorkHelper. URL setters recheck
 * the registry and do nothing once lock() has been called.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper.DomainState;

/**
 * <b>创建描述：</b>域名实体类  <br>
 */
public final class BBDomain {
   //接口唯一标识
    private String tag;
    //接口名称
    private String title;
    //开发环境域名
    private String devDomain;
    //测试环境域名
    private String debugDomain;
    //预发布环境域名
    private String preDomain;
    //正式环境域名
    private String releaseDomain;
    //域名环境
    private String domainState = DomainState.UnDefined;
    //是否被锁定
    private boolean locked;

    private BBDomain(String tag, String title, String devDomain, String debugDomain,
                     String preDomain, String releaseDomain){
        this.tag = tag;
        this.title = title;
        this.devDomain = devDomain;
        this.debugDomain = debugDomain;
        this.preDomain = preDomain;
        this.releaseDomain = releaseDomain;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Locking is one-way in this class: the four URL setters return unchanged afterwards, setTitle
     * still applies, and Builder.build() hands back a locked instance even when forceReBuild is
     * set.
     */
    public void lock() {
        locked = true;
    }


    /**
     * Only in debug mode, throws unless a registry lookup by this instance's current tag returns
     * this very object; for a domain built without a tag the tag is its release URL, so changing
     * that URL changes the key it is looked up by.
     */
    private void checkTag(){
        if(AppContextHolder.isDebugMode()){
            BBDomain domain = BBNetWorkHelper.getDomain(getTag());
            if(domain != this){
                //直接抛个异常出来吧。
                throw new RuntimeException("域名已存在！！！");
            }
        }
    }

    public String getDebugUrl() {
        return debugDomain;
    }

    public String getDevUrl() {
        return devDomain;
    }

    /**
     * In debug mode the first lookup reads this domain's stored state, falling back to the global
     * one, and keeps it in the field; while the field holds UnDefined the lookup is repeated on
     * every call.
     */
    public String getDomainState() {
        if(!AppContextHolder.isDebugMode()) return DomainState.Release;
        if(TextUtils.equals(domainState,DomainState.UnDefined)){
            domainState = BBNetWorkHelper.getDomainState(getTag());
        }
        return domainState;
    }

    public String getPreUrl() {
        return preDomain;
    }

    public String getReleaseUrl() {
        return releaseDomain;
    }

    /**
     * 标识，唯一的
     */
    public String getTag() {
        // A null or empty tag falls back to the release URL, so such a domain is registered and
        // found under that URL by Builder.build(), checkTag() and
        // BBNetWorkHelper.getDomain(String).
        if(TextUtils.isEmpty(tag)) return getReleaseUrl();
        return tag;
    }

    /**
     * 名称
     */
    public String getTitle() {
        if(TextUtils.isEmpty(title)) return getTag();
        return title;
    }

    /**
     * Example in debug mode: state Pre with an empty pre URL gives the release URL; state Dev with
     * an empty dev URL falls through to the undefined case below; state Debug returns the debug
     * URL even when it is empty.
     */
    public String getUrl() {
        if(!AppContextHolder.isDebugMode()){
            //强制直接获取正式环境！！
            return releaseDomain;
        }
        final String domainState = getDomainState();
        if(TextUtils.equals(domainState,DomainState.Release)){
            return releaseDomain;
        }else if(TextUtils.equals(domainState,DomainState.Pre)){
            if(TextUtils.isEmpty(preDomain)){
                return releaseDomain;
            }
            return preDomain;
        }else if(TextUtils.equals(domainState,DomainState.Dev) && !TextUtils.isEmpty(devDomain)){
            return devDomain;
        }else if(TextUtils.equals(domainState,DomainState.Debug)){
            return debugDomain;
        }
        //未定义的情况
        if(AppContextHolder.isTestEnvironment()){//测试环境
            return debugDomain;
        }
        return releaseDomain;
    }

    public void resetDomainState(){
        setDomainState(DomainState.UnDefined);
    }

    public BBDomain setDebugDomain(String debugDomain) {
        if(isLocked()) return this;
        this.debugDomain = debugDomain;
        checkTag();
        return this;
    }

    public BBDomain setDevDomain(String devDomain) {
        if(isLocked()) return this;
        this.devDomain = devDomain;
        checkTag();
        return this;
    }

    /**
     * Only persists the value under this domain's tag; the field cached by getDomainState() is not
     * updated, so a state already resolved in this instance keeps being used by getUrl().
     */
    public void setDomainState(String domainState) {
        BBNetWorkHelper.setDomainState(getTag(),domainState);
    }

    public BBDomain setPreDomain(String preDomain) {
        if(isLocked()) return this;
        this.preDomain = preDomain;
        checkTag();
        return this;
    }

    public BBDomain setReleaseDomain(String releaseDomain) {
        if(isLocked()) return this;
        this.releaseDomain = releaseDomain;
        checkTag();
        return this;
    }

    public BBDomain setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * forceReBuild only matters when a domain with the same tag already exists and is not locked.
     */
    public static class Builder {
        private boolean forceReBuild;
        private String tag;
        private String title;
        private String devDomain;
        private String debugDomain;
        private String preDomain;
        private String releaseDomain;

        public Builder(){
            forceReBuild = false;
        }

        /**
         * @param tag 标识。该参数为后续使用的唯一凭证
         */
        public Builder(String tag){
            forceReBuild = false;
            this.tag = tag;
        }

        /**
         * 测试环境域名
         */
        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
            return this;
        }

        /**
         * 开发环境域名
         */
        public Builder setDevDomain(String devDomain) {
            this.devDomain = devDomain;
            return this;
        }

        /**
         * 预发布环境域名
         */
        public Builder setPreDomain(String preDomain) {
            this.preDomain = preDomain;
            return this;
        }

        /**
         * 正式环境域名
         */
        public Builder setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
            return this;
        }

        /**
         * @param tag 标识，唯一的。如果已经存在，会返回已存在的实例
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 标题，起名字用的
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 如果已经存在了，在build阶段是否强制重新创建一个
         */
        public Builder forceReBuild(boolean forceReBuild){
            this.forceReBuild = forceReBuild;
            return this;
        }

        /**
         * The candidate is created first just to compute its effective tag. Example: with tag "a"
         * already registered, build() returns that existing instance unless forceReBuild is true
         * and it is unlocked, in which case the new object is added to the list and returned.
         */
        public BBDomain build(){
            final BBDomain bbDomain = new BBDomain(tag, title, devDomain, debugDomain, preDomain, releaseDomain);
            final BBDomain domain = BBNetWorkHelper.getDomain(bbDomain.getTag());
            if(domain != null
                && (domain.isLocked() || !forceReBuild)){
                return domain;
            }
            BBNetWorkHelper.addDomain(bbDomain);
            return bbDomain;
        }
    }
}
