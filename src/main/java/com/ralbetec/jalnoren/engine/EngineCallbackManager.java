/*
 * Sends action messages from the host side to the game engines of type 1 and 2 obtained from
 * EngineFactory. Every path builds one content string with EngineHelper.createActionStr and logs
 * it with a description. When the action type is CommonAction, the string goes straight to
 * commonActionCallback; any other type goes to the annotated commonGameCallback with an optional
 * DynamicIPCParam naming a target process. The many overloads only fill in defaults: engine type 0
 * means both engines, and an empty action type with a non-empty action becomes CommonCallback.
 * EngineCallbackBuilder carries a process tag or name, and its messages always take the
 * commonGameCallback path.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.IEngineCallbackV2;
import com.ralbetec.jalnoren.ipc.DynamicIPCAnnotation;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;

public class EngineCallbackManager {

    private static final String TAG = "EngineCallback";
    /**
     * Action names that getDesc recognizes; they are sent under the action type CommonAction.
     */
    private static final String GAME_CALLBACK_STARTGAME = "StartGame";
    private static final String GAME_CALLBACK_EXITGAME = "ExitGame";
    private static final String GAME_CALLBACK_LOADGAME = "LoadGame";

    /**
     * Action type filled in when a caller gives only an action.
     */
    protected static final String ACTION_TYPE_COMMON_CALLBACK = "CommonCallback";
    protected static final String ACTION_TYPE = "CommonAction";
    /**
     * Tag of the game process, used by getActiveCallback and when multi-process callbacks are
     * enabled.
     */
    public final static String BBGameProcessTAG = "BBGameProcess";

    public static void commonCallback(String actionType, String action, String params) {
        commonCallback(0, actionType, action, params);
    }
    /**
     * The type is left null, so actionType is sent as the action and action as params, e.g.
     * commonCallback("A", "B") sends type CommonCallback, action A, params B.
     */
    public static void commonCallback(String actionType, String action) {
        commonCallback(0, null, actionType, action);
    }
    /**
     * The value becomes the action under type CommonCallback, unlike gameCallback(String), where
     * it becomes the action type.
     */
    public static void commonCallback(String actionValue) {
        commonCallback(0, null, actionValue, null);
    }

    /**
     * All static commonCallback overloads end here and share gameCallback's defaulting and
     * validation.
     */
    public static void commonCallback(int type, String actionType, String action, String params) {
       gameCallback(type, actionType, action, params);
    }

    public static void loadGame() {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    public static void loadGame(String para) {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_LOADGAME, para);
    }

    public static void loadGame(int type) {
        gameCallback(type, ACTION_TYPE, GAME_CALLBACK_LOADGAME);
    }

    /**
     * Only this overload stores para with EngineHelper.setGameConfig before sending LoadGame.
     */
    public static void loadGame(int type, String para) {
        EngineHelper.setGameConfig(para);
        gameCallback(type, ACTION_TYPE, GAME_CALLBACK_LOADGAME, para);
    }

    public static void startGame() {
        // While the splash still needs ending, only checkEndSplash runs and this call sends no
        // StartGame message.
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
            return;
        }
        gameCallback(ACTION_TYPE, GAME_CALLBACK_STARTGAME);
    }

    public static void startGame(int type) {
        if (EngineHelper.needEndSplash()) {
            EngineHelper.checkEndSplash();
            return;
        }
        gameCallback(type, ACTION_TYPE, GAME_CALLBACK_STARTGAME);
    }

    public static void existGame() {
        gameCallback(ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    public static void existGame(int type) {
        gameCallback(type, ACTION_TYPE, GAME_CALLBACK_EXITGAME);
    }

    /**
     * These overloads default the engine type to 0, meaning both engines, and params to null.
     */
    public static void gameCallback(String actionType, String action) {
        gameCallback(0, actionType, action);
    }

    public static void gameCallback(String actionType, String action, String params) {
        gameCallback(0, actionType, action, params);
    }

    public static void gameCallback(int type, String actionType, String action) {
        gameCallback(type, actionType, action, null);
    }

    public static void gameCallback(int type, String actionType, String action, String params) {
        // Example: actionType null and action "X" sends type CommonCallback; if both are empty the
        // call is logged as a parameter error and nothing is sent.
        if (TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(action)) {
            actionType = ACTION_TYPE_COMMON_CALLBACK;
        }
        if (TextUtils.isEmpty(actionType)) {
            EngineLogHelper.printLog(TAG, "给游戏层发送消息：", "engineType = " + type, "actionType = " + actionType, "action = " + action, "params = " + params, "参数异常：gameCallback 参数不能为空");
            return;
        }
        String content = EngineHelper.createActionStr(actionType, action, params);
        EngineLogHelper.printLog(TAG, "给游戏层发送消息：", content, getDesc(actionType, action, params));
        // CommonAction messages skip the DynamicIPCParam entirely; every other type goes through
        // commonGameCallback.
        if (TextUtils.equals(ACTION_TYPE, actionType)) {
            commonActionCallback(type, content);
        } else {
            DynamicIPCParam paramBean = null;
            // The param, tagged BBGameProcess, is created only when multi-process callbacks are
            // enabled; otherwise null is passed.
            if (EngineHelper.multiProcessCallbackEnable()) {
                paramBean = new DynamicIPCParam();
                paramBean.processTag = BBGameProcessTAG;
            }
            commonGameCallback(paramBean, type, content);
        }
    }

    public static void gameCallback(String actionValue) {
        gameCallback(0, actionValue);
    }

    /**
     * This resolves to gameCallback(int, String, String), so actionValue is sent as the action
     * type with null action and params.
     */
    public static void gameCallback(int type, String actionValue) {
        gameCallback(type, actionValue, null);
    }

    public static EngineCallbackBuilder newBuilder() {
        return new EngineCallbackBuilder();
    }

    /**
     * Builder aimed at the process registered under the BBGameProcess tag.
     */
    public static EngineCallbackBuilder getActiveCallback() {
        return getCallbackByTag(BBGameProcessTAG);
    }

    public static EngineCallbackBuilder getCallbackByProcessName(String processName) {
        EngineCallbackBuilder engineCallbackBuilder = new EngineCallbackBuilder();
        engineCallbackBuilder.setProcessName(processName);
        return engineCallbackBuilder;
    }

    public static EngineCallbackBuilder getCallbackByTag(String processTag) {
        EngineCallbackBuilder engineCallbackBuilder = new EngineCallbackBuilder();
        engineCallbackBuilder.setProcessTag(processTag);
        return engineCallbackBuilder;
    }


    /**
     * 定义一个针对不同目标进行发送的builder类
     */
    public static class EngineCallbackBuilder {
        //根据processName来寻找相应的进程
        private String processName;
        //根据tag来寻找相应的进程
        private String processTag;

        /**
         * Setters return the builder for chaining; if both name and tag are set, both go into the
         * same param.
         */
        public EngineCallbackBuilder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public EngineCallbackBuilder setProcessTag(String processTag) {
            this.processTag = processTag;
            return this;
        }

        private DynamicIPCParam getIPCParam() {
            // A param is built when a tag or a process name is set; otherwise null
            // is returned. Such messages are marked async.
            if (!TextUtils.isEmpty(processTag) || !TextUtils.isEmpty(processName)) {
                DynamicIPCParam ipcParam = new DynamicIPCParam();
                ipcParam.processTag = processTag;
                ipcParam.targetProcessName = processName;
                ipcParam.async = true;
                return ipcParam;
            } else {
                return null;
            }
        }

        /**
         * As in the static versions, the single value becomes the action under CommonCallback, and
         * the two-string form sends its arguments as action and params.
         */
        public void commonCallback(String actionValue) {
            commonCallback(0, null, actionValue, null);
        }

        public void commonCallback(String actionType, String action) {
            commonCallback(0, null, actionType, action);
        }

        public void commonCallback(String actionType, String action, String params) {
            commonCallback(0, actionType, action, params);
        }

        public void commonCallback(int type, String actionType, String action, String params) {
            gameCallback(type, actionType, action, params);
        }

        /**
         * Same defaulting and validation as the static gameCallback, but CommonAction messages are
         * not diverted to commonActionCallback; every message goes to commonGameCallback with this
         * builder's param.
         */
        public void gameCallback(int type, String actionType, String action, String params) {
            if (TextUtils.isEmpty(actionType) && !TextUtils.isEmpty(action)) {
                actionType = ACTION_TYPE_COMMON_CALLBACK;
            }
            if (TextUtils.isEmpty(actionType)) {
                EngineLogHelper.printLog(TAG, "给游戏层发送消息：", "engineType = " + type, "actionType = " + actionType, "action = " + action, "params = " + params, "参数异常：gameCallback 参数不能为空");
                return;
            }
            String content = EngineHelper.createActionStr(actionType, action, params);
            EngineLogHelper.printLog(TAG, "给游戏层发送消息：", content, getDesc(actionType, action, params));
            DynamicIPCParam ipcParam = getIPCParam();
            commonGameCallback(ipcParam, type, content);
        }
    }

    /**
     * 通用的游戏回调接口，可以根据第一个参数定位发到哪个进程
     *
     * @param paramBean 进程相关参数
     * @param engineType         type
     * @param actionValue    内容底层
     */
    @DynamicIPCAnnotation(async = true, isDynamic = true)
    public static void commonGameCallback(DynamicIPCParam paramBean, int engineType, String actionValue) {
        // engine type 0 notifies both engines
        if (engineType == 0) {
            commonGameCallbackImpl(1, actionValue);
            commonGameCallbackImpl(2, actionValue);
        } else {
            // Any other value, e.g. 2, reaches only that engine; paramBean is not read in this
            // body.
            commonGameCallbackImpl(engineType, actionValue);
        }
    }

    /**
     * The try/catch around lookup and delivery means a failure for engine 1 does not stop a type-0
     * broadcast from reaching engine 2; a null engine is skipped.
     */
    private static void commonGameCallbackImpl(int type, String actionValue) {
        try{
            IEngineCallbackV2 engine = EngineFactory.getEngine(type);
            if (engine != null) {
                engine.commonGameCallback(actionValue);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same type-0 broadcast as commonGameCallback, reached without any IPC parameter.
     */
    private static void commonActionCallback(int type, String actionValue) {
        if (type == 0) {
            commonGameCallbackImpl(1, actionValue);
            commonGameCallbackImpl(2, actionValue);
        } else {
            commonGameCallbackImpl(type, actionValue);
        }
    }

    /**
     * The description only feeds the log line; a type other than CommonAction, or an unlisted
     * action, reads as a custom callback.
     */
    private static String getDesc(String actionType, String action, String params) {
        if (!TextUtils.equals(ACTION_TYPE, actionType)) {
            return "自定义回调";
        }
        switch (action) {
            case GAME_CALLBACK_STARTGAME:
                return "通知游戏层开始游戏";
            case GAME_CALLBACK_EXITGAME:
                return "通知游戏层退出游戏";
            case GAME_CALLBACK_LOADGAME:
                return "通知游戏层加载游戏";
            default:
                return "自定义回调";
        }
    }
}
