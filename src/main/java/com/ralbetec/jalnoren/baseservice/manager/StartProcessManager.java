/*
 * Runs registered startup steps one after another in descending priority, letting any step hold
 * the flow until it reports back. startProcess snapshots the ordered tag list and calls next,
 * which pops the head and runs it. A step returning false is passed over at once, while one
 * returning true stays current until markDone arrives with its tag. A finished step is kept as
 * preProcess and stopped when the following step calls markStart or when the list runs out. A
 * bundle passed to markDone replaces the one handed to later steps.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：启动流程管理
 */
public class StartProcessManager {

    private static String TAG = "StartProcessManager";
    private Bundle mBundle;
    /**
     * Tags in run order, highest priority first; startProcessMap maps each tag to its step.
     */
    private List<String> startProcessList = new ArrayList<>();
    private List<String> curStartProcessList;
    private boolean hasDone = false;
    /**
     * Tag of the step now running; markDone and markStart act only when given this tag, so stale
     * or out-of-order reports are ignored.
     */
    private String curProcessTag;
    /**
     * The last finished step, kept until a later markStart or the end of the flow calls its
     * stopProcess.
     */
    private IStartProcess preProcess;

    private static StartProcessManager INSTANCE = new StartProcessManager();
    private Map<String, IStartProcess> startProcessMap = new HashMap<>();

    public static StartProcessManager getInstance() {
        return INSTANCE;
    }


    public synchronized void addProcess(IStartProcess process) {
        // A null step or an empty tag throws in debug builds and is silently dropped otherwise.
        if (process == null || TextUtils.isEmpty(process.getTag())) {
            if(AppContextHolder.isDebug()) {
                throw new RuntimeException("启动流程不能为空");
            }
            return;
        }
        if (startProcessMap == null) {
            startProcessMap = new HashMap<>();
        }
        startProcessMap.put(process.getTag(), process);
        if (startProcessList == null) {
            startProcessList = new ArrayList<>();
        }
        // Inserts before the first entry of lower priority, so equal priorities keep registration
        // order. Example: with priorities [5, 3], adding 4 gives [5, 4, 3], and adding another 3
        // puts it after the existing 3.
        for (int i = 0; i < startProcessList.size(); i++) {
            String tag = startProcessList.get(i);
            IStartProcess ele = startProcessMap.get(tag);
            if (process.getPriority() > ele.getPriority()) {
                startProcessList.add(i, process.getTag());
                return;
            }
        }
        startProcessList.add(process.getTag());
    }

    /**
     * 是否全部完成
     *
     * @return
     */
    public boolean hasDone() {
        return this.hasDone;
    }

    /**
     * 标记流程完成
     *
     * @param process
     * @param activity
     * @param bundle
     */
    public void markDone(IStartProcess process, Activity activity, Bundle bundle) {
        if (process == null || !TextUtils.equals(curProcessTag, process.getTag())) return;
        markDone(process.getTag(), activity,bundle);
    }

    /**
     * 标记流程完成
     *
     * @param processTag
     * @param activity
     * @param bundle
     */
    public void markDone(String processTag, Activity activity,Bundle bundle) {
        if (!TextUtils.equals(curProcessTag,processTag)) return;
        LogUtil.d(TAG, curProcessTag + ":当前流程已完成 继续下一个流程");
        // A null bundle keeps the current one for later steps.
        if(bundle != null){
            this.mBundle = bundle;
        }
        // The finished process is stopped when the next one calls markStart, or when the flow ends.
        preProcess = startProcessMap.get(curProcessTag);//上一个流程Process
        next(activity);
    }

    /**
     * 标记流程开启
     *
     * @param processTag
     */
    public void markStart(String processTag) {
        try {
            if (!TextUtils.equals(curProcessTag, processTag)) return;
            markStart(startProcessMap.get(processTag));
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * 标记流程开启
     *
     * @param process
     */
    public void markStart(IStartProcess process) {
        if (process == null || !TextUtils.equals(curProcessTag, process.getTag())) return;
        LogUtil.d(TAG, process.getTag() + "：当前流程已启动：markStart");
        //上个流程结束
        if(preProcess != null){
            try {
                preProcess.stopProcess();
                preProcess = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始启动流程
     *
     * @param mActivity
     * @param bundle
     */
    public void startProcess(Activity mActivity, Bundle bundle) {
        // Resets state and copies the list, so steps added during a run only take part in the next
        // run.
        hasDone = false;
        preProcess = null;
        curProcessTag = null;
        curStartProcessList = new ArrayList<>(startProcessList);
        mBundle = bundle;
        next(mActivity);
    }

    private void next(Activity activity) {
        // After the flow ends, curProcessTag still holds the last tag, so a late markDone for it
        // reaches here and stops.
        if(hasDone) return;
        // End of the flow: the last finished step is stopped here, since no following markStart
        // will come, and the bundle is dropped.
        if (curStartProcessList ==null||curStartProcessList.size() == 0) {
            if(preProcess != null){
                try {
                    preProcess.stopProcess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                preProcess = null;
            }
            mBundle = null;
            hasDone = true;
            return;
        }
        curProcessTag = curStartProcessList.remove(0);
        IStartProcess process = startProcessMap.get(curProcessTag);

        LogUtil.d(TAG, "开始启动下一个流程：" + process.getTag());
        // Steps that do not intercept recurse straight into next, so a run of them executes within
        // this one call.
        if(!process.startProcess(activity, mBundle)){//当前流程不拦截，执行下一个流程
            LogUtil.d(TAG, "当前流程不拦截，继续下一个流程：" + process.getTag());
            next(activity);
        }else{
            LogUtil.d(TAG, "下个流程拦截成功：" + process.getTag());
        }
    }
}
