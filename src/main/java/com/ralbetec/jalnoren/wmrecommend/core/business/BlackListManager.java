/*
 * Buffers blacklisted recommendation beans in two lists and, on each run of its task, drains one
 * list and routes the items by where the data came from. The switch flag chooses which list is
 * drained and is flipped in the same step, so a run takes only one list and items in the other
 * wait for a later run. Beans flagged as default data go to DefaultDataImpl and the rest go to
 * OperationalImpl.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;

/**
 * 黑名单逻辑操作
 *
 */
public final class BlackListManager {
    //处理黑名单相关逻辑的业务
    public final BlackListTask processTask = new BlackListTask();

    //黑名单两个列表和切换开关
    public boolean switchFlag;
    /**
     * listA is drained when switchFlag is false at the start of run, and listB when it is true;
     * both are raw-typed, so run casts each element back to RecommendsBean.
     */
    public final ArrayList listA = new ArrayList<RecommendsBean>();
    public final ArrayList listB = new ArrayList<RecommendsBean>();

    public static BlackListManager instance;

    private final class BlackListTask implements Runnable {
        @Override
        public final void run() {
            WMRLog.i("WMR_黑名单处理", "开始处理黑名单数据");
            ArrayList list = new ArrayList<RecommendsBean>();
            // The flag is flipped before draining: a run that starts with false drains listA and
            // leaves true, so the next run drains listB.
            if (!switchFlag) {
                WMRLog.i("WMR_黑名单处理", "处理a列表");
                switchFlag = true;
                list.addAll(listA);
                listA.clear();
            } else {
                WMRLog.i("WMR_黑名单处理", "处理b列表");
                switchFlag = false;
                list.addAll(listB);
                listB.clear();
            }
            //分发在线黑名单和默认黑名单
            ArrayList<RecommendsBean> onlineBeans = new ArrayList<>();
            ArrayList<RecommendsBean> defaultBeans = new ArrayList<>();
            // Null entries are skipped; an element that is not a RecommendsBean would throw
            // ClassCastException at the cast.
            for (Object obj : list) {
                RecommendsBean bean = (RecommendsBean) obj;
                if (bean == null) {
                    continue;
                }
                if (bean.isDefaultData()) {
                    defaultBeans.add(bean);
                } else {
                    onlineBeans.add(bean);
                }
            }
            //分别交给Operational和DefaultData进行处理
            OperationalImpl.getInstance().updateBlackList(onlineBeans);
            // Both updates are made on every run, even when a partition or the drained list is
            // empty.
            DefaultDataImpl.getInstance().updateBlackList(defaultBeans);
        }
    }
}
