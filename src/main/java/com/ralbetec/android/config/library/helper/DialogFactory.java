/*
 * Singleton front for the update, gray-release and comment dialogs, numbered 1, 2 and 3. Each show
 * method first asks the lazily created helper whether its dialog is due. It then scans the
 * activity once for public methods annotated with SubscribeAnnotation, whose boolean results let
 * the screen veto a dialog type, and only then reports the type to the listener. For gray and
 * comment dialogs it also advances the helpers' persisted counters once a listener is told.
 * handleButton turns a tapped server button into preference writes, an immediate listener callback
 * or an asynchronous request for the download address.
 */
package com.ralbetec.android.config.library.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.annotation.SubscribeAnnotation;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.SubscribeMethod;
import com.ralbetec.android.config.library.interfaces.DialogTypeListener;
import com.ralbetec.android.config.library.interfaces.UpdateListener;
import com.ralbetec.android.config.library.mode.ButtonActions;
import com.ralbetec.android.config.library.mode.UpdateTypes;
import com.ralbetec.android.config.library.mvp.model.SoftUpdateModel;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.schedulers.Schedulers;

public class DialogFactory {

    private static final String TAG = "DialogFactory";
    /**
     * Helpers are created on first use and never replaced; none of this lazy creation is
     * synchronized.
     */
    private     UpdateDialogHelper   updateDialogHelper;
    private GrayReleaseDialogHelper grayDialogHelper;
    private     CommentDialogHelper  commentDialogHelper;
    /**
     * 界面类名 -> 该界面注册的拦截方法
     */
    private Map<String, List<SubscribeMethod>> subscribeMethods = new ArrayMap<>();


    private DialogFactory() {
    }

    /**
     * 静态内部类应用
     */
    public static DialogFactory getInstance() {
        // The holder class is initialized only on the first call, and JVM class initialization
        // makes that single creation thread-safe.
        return DialogFactoryHolder.INSTANCE;
    }

    public boolean shouldShowUpdateDialog() {
        if (updateDialogHelper == null) {
            updateDialogHelper = new UpdateDialogHelper();
        }

        return updateDialogHelper.shouldShowUpdateDialog();
    }

    public boolean shouldShowGrayDialog() {
        if (grayDialogHelper == null){
            // updateDialogHelper may still be null here if no update check has run yet;
            // GrayReleaseDialogHelper then creates its own, so the two end up holding separate
            // helpers.
            grayDialogHelper = new GrayReleaseDialogHelper(updateDialogHelper);
        }
        return grayDialogHelper.shouldShowGrayDialog();
    }

    public boolean shouldShowComment(String index) {
        if (commentDialogHelper == null) {
            commentDialogHelper = new CommentDialogHelper();
        }
        return commentDialogHelper.shouldShowComment(index);
    }

    /**
     * Example: a listener with "NoRemind" gives true, while "SoftUpdate", "MandatoryUpdate" or a
     * null listener gives false.
     */
    private boolean shouldCallback(ServerButtonBean bean, UpdateListener upDateListener) {
        // 版本更新类按钮不直接回调，需要先请求下载地址
        if ( upDateListener!=null
            && !bean.getActionCode().equals("SoftUpdate")
            && !bean.getActionCode().equals("MandatoryUpdate")) return true;
        return false;
    }

    /**
     * Non-update buttons notify the listener at once with arg1, arg2 and an empty channel code,
     * and the action is still applied afterwards; update buttons are reported later by
     * requestSoftUpdate instead.
     */
    public void handleButton(@UpdateTypes.UpdateTypeValue int type, ServerButtonBean action,
        UpdateListener upDateListener) {
        if (action == null) {
            return;
        }

        boolean needCallback = shouldCallback(action, upDateListener);
        if (needCallback) {
            upDateListener.onUpdateAction(action.getActionCode(), action.getArg1(),
                action.getArg2(),
                "");
        }
        handleActionCode(type, action.getActionCode(), action.getArg1(), action.getArg2(),
            upDateListener);
    }

    @SuppressLint("CheckResult")
    private void requestSoftUpdate(String actionCode, String url, String tips,
                                   UpdateListener upDateListener) {
        // An empty URL ends here with no callback at all, so the listener hears nothing for that
        // button.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        SoftUpdateModel model = new SoftUpdateModel();
        // Both subscription and observation use new threads, so the listener runs on a background
        // thread and must move to the main thread itself for any UI work.
        model.requestSoftUpdate(url).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe(serverResponseServerResponse -> {
            LogUtil2.logFormatted("Config"," soft onSuccess = "+ GsonUtils.toJson(serverResponseServerResponse));
            if (upDateListener != null) {
                // Success without data and any failure both report the action with empty URL, tips
                // and channel code, so the listener is told even when no address arrives.
                if (serverResponseServerResponse.getData()!= null) {
                    upDateListener.onUpdateAction(actionCode,
                        serverResponseServerResponse.getData().getDownLoUrl(),
                        tips,  serverResponseServerResponse.getData().getChannelCode());
                } else {
                    upDateListener.onUpdateAction(actionCode, "", "","");
                }
            }
        }, throwable -> {
            LogUtil2.logFormatted("Config"," soft onFailure = "+ throwable.getMessage());
            if (upDateListener != null) {
                upDateListener.onUpdateAction(actionCode, "", "","");
            }
        });
    }


    /**
     * Type 1 is the update dialog, 2 is gray release and 3 is comment, matching the numbers the
     * show methods pass. NoRemind writes that type's remind flag as false in "appGlobalConfig".
     */
    private void handleActionCode(@UpdateTypes.UpdateTypeValue int type,
                                  @ButtonActions.ButtonActionValue String actionCode, String url, String tips,
                                  UpdateListener upDateListener) {
        switch (type) {
            case 1:
                switch (actionCode) {
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        requestSoftUpdate(actionCode, url, tips, upDateListener);
                        break;
                    case "NoRemind":
                        CachedPreferences.getInstance("appGlobalConfig")
                            .putBoolean("SoftUpdateIsRemind", false);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (actionCode) {
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        requestSoftUpdate(actionCode, url, tips, upDateListener);
                        break;
                    case "NoRemind":
                        CachedPreferences.getInstance("appGlobalConfig")
                            .putBoolean("grayReleaseIsRemind", false);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (actionCode) {
                    case "TargetComment":
                    case "NoRemind":
                        // Rating the app and declining both stop comment prompts;
                        // CommentDialogHelper turns the flag back on when the app version code
                        // changes.
                        CachedPreferences.getInstance("appGlobalConfig").putBoolean("marketCommentIsRemind", false);
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * 扫描界面类中带注解的方法，记录对话框类型及是否拦截
     * @param activity 当前界面
     */
    private void scanSubscribeMethods(FragmentActivity activity) {
        // A class already in the cache is not rescanned, even if its annotated methods would now
        // return something else.
        if (subscribeMethods.get(activity.getClass().getName()) != null){
            return;
        }
        List<SubscribeMethod> methods = new ArrayList<>();
        // getMethods lists only public methods, inherited ones included, so a non-public annotated
        // method is never found.
        Method[] allMethods = activity.getClass().getMethods();
        for (Method method : allMethods) {
            SubscribeAnnotation subscribeAnnotation = method.getAnnotation(SubscribeAnnotation.class);
            if (subscribeAnnotation != null) {
                Type returnType = method.getGenericReturnType();
                // Only a primitive boolean prints as "boolean"; a Boolean return prints as "class
                // java.lang.Boolean". A mismatch ends the scan without caching anything, so the
                // class is rescanned on every show call and no type is intercepted.
                if (!returnType.toString().equals("boolean")){
                    LogUtil2.logFormatted(TAG, " [getAnnotation] method return type must boolean ");
                    return;
                }
                SubscribeMethod subscribeMethod = new SubscribeMethod();
                int type = subscribeAnnotation.type();
                boolean isIntercept = false;
                try {
                    method.setAccessible(true);
                    // The method is invoked right away with no arguments; if it throws or needs
                    // arguments, the exception is printed and isIntercept stays false.
                    isIntercept = (boolean) method.invoke(activity);
                    LogUtil2.logFormatted(TAG, " [getAnnotation] return type = "+type+" return value = "+isIntercept);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeMethod.setType(type);
                subscribeMethod.setIntercept(isIntercept);
                methods.add(subscribeMethod);
            }
        }
        subscribeMethods.put(activity.getClass().getName(), methods);
    }

    /**
     * Only the first SubscribeMethod whose type matches decides; a class or type with no entry is
     * not intercepted.
     */
    private boolean isIntercepted(String canonicalName, int type){
        Set<Map.Entry<String, List<SubscribeMethod>>> entrySet = subscribeMethods.entrySet();
        for (Map.Entry<String, List<SubscribeMethod>> entry : entrySet) {
            if (entry.getKey().equals(canonicalName)){
                List<SubscribeMethod> subscribeMethods = entry.getValue();

                for (SubscribeMethod subscribeMethod : subscribeMethods) {
                    if (subscribeMethod.getType() == type){
                        return subscribeMethod.isIntercept();
                    }

                }
            }
        }
        return false;
    }

    public void showUpdateDialog(FragmentActivity activity, DialogTypeListener listener) {
        if (activity == null) {
            return;
        }

        // The helper check runs before the scan, so annotated methods are invoked only when a
        // dialog is actually due.
        boolean isShow = shouldShowUpdateDialog();
        if (!isShow) {
            LogUtil2.logFormatted(TAG, " [showUpdateDialog] update dialog has intercepted ");
            return;
        }

        scanSubscribeMethods(activity);
        boolean isIntercepted = isIntercepted(activity.getClass().getName(), 1);
        if (isIntercepted){
            LogUtil2.logFormatted(TAG, " [showUpdateDialog] update dialog intercept by user ");
            return;
        }

        LogUtil2.logFormatted(TAG, " [showUpdateDialog] update dialog show");
        if (listener != null) {
            listener.onDialogTypeSelected(1);
        }
    }

    public void showGrayDialog(FragmentActivity activity, DialogTypeListener listener) {
        if (activity == null) {
            return;
        }
        if (grayDialogHelper == null){
            grayDialogHelper = new GrayReleaseDialogHelper(updateDialogHelper);
        }
        boolean isShow = shouldShowGrayDialog();
        if (!isShow) {
            LogUtil2.logFormatted(TAG, " [showGrayDialog] gray dialog has intercepted ");
            return;
        }

        scanSubscribeMethods(activity);
        boolean isIntercepted = isIntercepted(activity.getClass().getName(), 2);
        if (isIntercepted){
            LogUtil2.logFormatted(TAG, " [showGrayDialog] gray dialog intercept by user ");
            return;
        }

        LogUtil2.logFormatted(TAG, " [showGrayDialog] gray dialog show");
        if (listener != null) {
            // The gray remind count grows only when a listener receives the type, so a call with a
            // null listener uses up no reminder.
            listener.onDialogTypeSelected(2);
            grayDialogHelper.increaseRemindTimes();
        }
    }

    public void showCommentDialog(FragmentActivity activity,String commentIndex, DialogTypeListener listener) {
      this.showCommentDialogImpl(activity, commentIndex,listener,false,false);
    }

    public void showCommentDialogWithFlag(FragmentActivity activity,String commentIndex, DialogTypeListener listener,boolean flag) {
        this.showCommentDialogImpl(activity, commentIndex,listener,flag,false);
    }
    public void clearSubscribeMethods(){
        // Clearing forces the next show call to rescan and re-invoke each activity's annotated
        // methods.
        if (subscribeMethods.size()==0)return;
        subscribeMethods.clear();
    }

    public void showCommentDialogImpl(FragmentActivity activity,
      String commentIndex, DialogTypeListener listener,boolean noDelay, boolean trigger
    ) {
        if (activity == null) {
            return;
        }

        // shouldShowComment creates commentDialogHelper if needed, so it is non-null when the
        // lines after the listener check use it.
        boolean isShow = shouldShowComment(commentIndex);
        if (!isShow) {
            return;
        }

        scanSubscribeMethods(activity);
        boolean isIntercepted = isIntercepted(activity.getClass().getName(), 3);
        if (isIntercepted){
            LogUtil2.logFormatted(TAG, " [showCommentDialog] comment dialog intercept by user ");
            return;
        }

        LogUtil2.logFormatted(TAG, " [showCommentDialog] comment dialog show");
        if (listener != null) {
            listener.onDialogTypeSelected(3);
            // Doing both steps means one shown comment dialog uses up one of the allowed reminders
            // and also blocks further ones until resetCommentDialog.
            commentDialogHelper.increaseRemindTimes();
            commentDialogHelper.clearRemindThisTime();
        }
    }

    public void resetCommentDialog() {
        if (commentDialogHelper == null) {
            commentDialogHelper = new CommentDialogHelper();
        }
        // Re-arms only the this-time flag; the persisted count and the per-version remind flag
        // stay as they are.
        commentDialogHelper.resetRemindState();
    }

    private static class DialogFactoryHolder {
        public static final DialogFactory INSTANCE = new DialogFactory();
    }
}
