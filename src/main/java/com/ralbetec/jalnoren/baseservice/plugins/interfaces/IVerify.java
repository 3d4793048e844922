/*
 * Declares the verification plugin contract and its Builder, which gathers display options,
 * listeners and rule settings for a verify or set-password dialog. A caller creates a Builder,
 * chains setters that each return the same instance, and finishes with show or showSetPassword.
 * Each of those two first stores a WeakReference to the Activity and then passes the Builder to
 * the BizVerifyHelper singleton. Builder state lives in plain mutable public fields, so a value
 * written straight to a field counts the same as one set through a setter.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;
import android.view.View;

import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyAdListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyClickFeedback;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyCompleteListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyForgetPasswordListener;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyNotchUpdate;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifySuccessListener;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVerifyHelper;

import java.lang.ref.WeakReference;

public interface IVerify extends IBasePlugin {

    /**
     * 获取验证容器类的Class
     *
     * @return
     */
    Class<?> getVerifyActivity();

    /**
     * Unlike showVerify, this entry takes no Activity; position, place and msg are passed as
     * separate arguments beside the Builder.
     */
    void showVerifyForEngine(Builder builder, int position, String place, String msg);

    /**
     * Builder.show and Builder.showSetPassword call the BizVerifyHelper singleton, not these two
     * methods.
     */
    void showVerify(Activity mContext, Builder builder);

    void showSetPassword(Activity mContext, Builder builder);

    /**
     * 唤起我的手机流量对话框
     */
    void showFlowRemindSetting();

    /**
     * 针对验证系统的麦克风权限合并需求，是否请求麦克风权限(true:合并 false：不合并)
     *
     * @return 默认：true   true:合并
     */
    boolean isBizVerifyRequestVoice();


    /**
     * Every setter returns this, so calls chain. A field that no setter touches keeps its
     * constructor default or Java default: forceShow false, vertical null, verifyType 0,
     * requestCode 0 and every listener null.
     */
    class Builder {
        public boolean forceShow;//设置是否弹窗（true：弹窗，false：符合规则弹窗），默认为 false
        /**
         * Boxed so that null can mean no orientation was chosen. setVertical takes a primitive, so
         * once it runs the field holds true or false, and only a direct field write can set it
         * back to null.
         */
        public Boolean vertical;//设置屏幕方向（true 竖屏，false:横屏），默认为 null
        public String extra;//设置事件扩展参数(传进来的值会回调)
        public String title;//设置弹窗标题
        public IVerifyClickFeedback clickCallback;//addAnswerClickFeedback
        public boolean isAgeFilterMode;//默认为 false
        public IVerifySuccessListener successListener;//检测成功的回调（弹窗了才会回调）
        public IVerifyFailListener failListener;//检测失败的回调（弹窗了才会回调）
        public IVerifyCompleteListener completeListener;//检测失败和成功都会回调（弹窗了才会回调）
        public int verifyType;//类型（0：弹窗显示，1:定制验证），默认为 0
        public String place;//设置position的场景标识
        /**
         * Stays at 0 from the constructor unless setRequestCode runs.
         */
        public int requestCode;//设置Intent.startActivityForResult的值（（这个是启动Activity，才会有的回调）或 addCompleteListener，二选一(推荐后者）
        public CharSequence charSequenceTitle;// 设置标题
        public CharSequence subTitle;// 添加描述信息
        public IVerifyAdListener verifyAdListener;
        public IVerifyForgetPasswordListener forgetPasswordListener;
        //就不用定义layoutRes 了
        public View customView;//自定义视图
        public IVerifyNotchUpdate notchUpdateListener;//对刘海区域监听(刘海屏)
        /**
         * The constructor sets this to "matrix". setVerifyLib accepts any String, so the
         * annotation is the only hint at the allowed values.
         */
        @VerifyConstants.VerifyLibrary
        public String verifyLib;
        //家长规则
        public boolean showAgeClose;//默认为 true，表示关闭弹窗会累计失败次数）
        public int minAge;//最小年龄，默认16
        //默认 0
        public int titleKind;
        public int pwdSetOrModify;
        /**
         * Changed through setPostTime, not through a setter named after it. The constructor starts
         * it at -1, so a Builder that never calls setPostTime holds neither 0 nor 1, the two
         * values setPostTime documents.
         */
        public int postResultType;
        public boolean requestVoice;
        public int voiceId;//背诵内容初始化资源Id
        // 是否从H5页面传过来的
        public Boolean isFromH5;
        /**
         * Weak, so a Builder kept alive, for example inside a listener, does not keep the Activity
         * alive. It is null until show, showSetPassword or setWeakReference runs, and get() on it
         * may return null once the Activity has been collected.
         */
        private WeakReference<Activity> weakReference;


        /**
         * Sets every non-zero default in one place. titleKind and pwdSetOrModify are written as 0
         * explicitly, which matches the Java default.
         */
        public Builder() {
            titleKind = 0;
            this.pwdSetOrModify = 0;
            this.postResultType = -1;
            this.requestVoice = true;
            this.verifyLib = "matrix";
            this.isAgeFilterMode = false;
            this.isFromH5 = false;
            this.minAge = 16;
            this.showAgeClose = true;
        }

        /**
         * 就不用定义layoutRes 了
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setIsFromH5(Boolean isFromH5) {
            this.isFromH5 = isFromH5;
            return this;
        }

        public Builder setAgeFilterMode(boolean ageFilterMode) {
            isAgeFilterMode = ageFilterMode;
            return this;
        }

        /**
         * 设置事件扩展参数
         *
         * @param extra
         * @return
         */
        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 设置position的场景标识
         *
         * @param place
         * @return
         */
        public Builder setPlace(String place) {
            this.place = place;
            return this;
        }

        public Builder setRequestVoice(boolean requestVoice) {
            this.requestVoice = requestVoice;
            return this;
        }

        /**
         * 自定义验证内容资源Id
         *
         * @param voiceId
         * @return
         */
        public Builder setVoiceId(int voiceId) {
            this.voiceId = voiceId;
            return this;
        }

        /**
         * 设置是否弹窗
         *
         * @param forceShow
         * @return
         */
        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        /**
         * Fills only the String title field; setTitle(CharSequence) writes charSequenceTitle
         * instead. String is the more specific type, so a call such as setTitle("Hi") with a
         * String argument resolves to this deprecated overload and leaves charSequenceTitle null.
         */
        @Deprecated
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(CharSequence title) {
            this.charSequenceTitle = title;
            return this;
        }

        /**
         * 添加描述信息
         *
         * @param subTitle
         * @return
         */
        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        /**
         * No range check: values other than the 0 and 1 described on the field are stored as
         * given.
         */
        public Builder setVerifyType(int verifyType) {
            this.verifyType = verifyType;
            return this;
        }

        /**
         * 检测成功的回调(这个是启动Acivity，才会有的回调)
         *
         * @param successListener
         * @return
         */
        public Builder addSuccessListener(IVerifySuccessListener successListener) {
            this.successListener = successListener;
            return this;
        }

        /**
         * 检测失败的回调(这个是启动Acivity，才会有的回调)
         *
         * @param failListener
         * @return
         */
        public Builder addFailListener(IVerifyFailListener failListener) {
            this.failListener = failListener;
            return this;
        }

        /**
         * 检测失败和成功都会回调
         *
         * @return
         */
        public Builder addCompleteListener(IVerifyCompleteListener completeListener) {
            this.completeListener = completeListener;
            return this;
        }

        /**
         * 设置Intent.startActivityForResult的值
         *
         * @param requestCode
         * @return
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        /**
         * 添加点击反馈
         */
        public Builder addAnswerClickFeedback(IVerifyClickFeedback clickCallback) {
            this.clickCallback = clickCallback;
            return this;
        }


        // 复制当前配置，不含 isFromH5 和 weakReference
        public Builder deepCopy() {

            // Because the copy starts from the constructor, its isFromH5 is false and its
            // weakReference is null, whatever this Builder holds. Listeners, customView and the
            // CharSequence titles are copied as references, so both builders point at the same
            // objects, including the same View instance.
            Builder targetBuilder = new Builder();
            targetBuilder.verifyType = verifyType;
            targetBuilder.titleKind = titleKind;
            targetBuilder.title = title;
            targetBuilder.place = place;
            targetBuilder.forceShow = forceShow;
            targetBuilder.vertical = vertical;
            targetBuilder.voiceId = voiceId;
            targetBuilder.successListener = successListener;
            targetBuilder.failListener = failListener;
            targetBuilder.completeListener = completeListener;
            targetBuilder.requestCode = requestCode;
            targetBuilder.requestVoice = requestVoice;
            targetBuilder.extra = extra;
            targetBuilder.postResultType = postResultType;
            targetBuilder.pwdSetOrModify = pwdSetOrModify;
            targetBuilder.verifyLib = verifyLib;
            targetBuilder.clickCallback = clickCallback;
            targetBuilder.showAgeClose = showAgeClose;
            targetBuilder.minAge = minAge;
            targetBuilder.charSequenceTitle = charSequenceTitle;
            targetBuilder.subTitle = subTitle;
            targetBuilder.isAgeFilterMode = isAgeFilterMode;
            targetBuilder.verifyAdListener = verifyAdListener;
            targetBuilder.forgetPasswordListener = forgetPasswordListener;
            targetBuilder.customView = customView;
            targetBuilder.notchUpdateListener = notchUpdateListener;
            return targetBuilder;
        }

        /**
         * 设置密码或密保卡的设置/修改方式
         *
         * @param pwdSetOrModify
         * @return
         */
        public Builder setPwdSetOrModify(int pwdSetOrModify) {
            this.pwdSetOrModify = pwdSetOrModify;
            return this;
        }

        public Builder setTitleKind(int titleKind) {
            this.titleKind = titleKind;
            return this;
        }

        /**
         * 是否弹窗权限
         *
         * @param place activity
         */
        public void show(Activity place) {
            // The reference is stored before the helper is called, so anything inside showVerify
            // that reads getWeakReference already sees this Activity. Each call replaces the
            // previous reference.
            setWeakReference(new WeakReference<Activity>(place));
            BizVerifyHelper.getInstance().showVerify(place, this);
        }

        /**
         * 密码设置或者修改否弹窗权限
         *
         * @param place activity
         */
        public void showSetPassword(Activity place) {
            // Same order as show, ending in showSetPassword instead.
            setWeakReference(new WeakReference<Activity>(place));
            BizVerifyHelper.getInstance().showSetPassword(place, this);
        }

        /**
         * 开启验证库SDK
         *
         * @param verifyLib matrix yeek
         */
        public Builder setVerifyLib(String verifyLib) {
            this.verifyLib = verifyLib;
            return this;
        }

        /**
         * 修改密码0 输入密码错误 1 错误三次停用
         * 密保卡 0 输入密保卡错误 1 错误三次停用
         *
         * @param postResultType
         */
        public Builder setPostTime(int postResultType) {
            this.postResultType = postResultType;
            return this;
        }

        /**
         * 是否开启累计次数规则
         */
        public Builder setShowAgeClose(boolean showAgeClose) {
            this.showAgeClose = showAgeClose;
            return this;
        }

        /**
         * 设置最小年龄,默认16
         *
         * @param minAge 最小年龄
         */
        public Builder setMinAge(int minAge) {
            // No bounds check: zero or negative ages are stored unchanged.
            this.minAge = minAge;
            return this;
        }

        public Builder setVerifyAdListener(IVerifyAdListener verifyAdListener) {
            this.verifyAdListener = verifyAdListener;
            return this;
        }


        /**
         * RestrictTo LIBRARY marks this for use only inside the same library, a rule lint checks.
         * show and showSetPassword overwrite whatever was set here.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public Builder setWeakReference(WeakReference<Activity> weakReference) {
            this.weakReference = weakReference;
            return this;
        }


        /**
         * May return null, and a non-null result may hold a cleared reference.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public WeakReference<Activity> getWeakReference() {
            return this.weakReference;
        }


        public Builder setForgetPasswordListener(IVerifyForgetPasswordListener forgetPasswordListener) {
            this.forgetPasswordListener = forgetPasswordListener;
            return this;
        }

        /**
         * 刘海区域改变回调
         */
        public Builder setNotchUpdateListener(IVerifyNotchUpdate notchUpdateListener) {
            this.notchUpdateListener = notchUpdateListener;
            return this;
        }

    }
}
