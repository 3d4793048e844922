/*
 * Keeps one UserActiveBean per session id, adds measured foreground time to it, and persists a
 * snapshot to UserActiveDatabase after each measurement. startSession creates a fresh bean when
 * the session id changes, and getActiveBean creates a session id first when none exists.
 * recordDuration updates the seconds, then either holds the bean in pendingBeans while the
 * database is not initialized or posts a LogFlusher task that inserts it, batched with any pending
 * beans, and starts the device report on success. setUpdateFlag changes the flag in memory and
 * posts an update of the same bean.
 */
package com.jalnoren.aiolos.tracking;

import android.text.TextUtils;

import com.jalnoren.aiolos.callback.ActiveCallback;
import com.jalnoren.aiolos.callback.ActiveListener;
import com.jalnoren.aiolos.callback.ReportCallback;
import com.jalnoren.aiolos.callback.ResultCallback2;
import com.jalnoren.aiolos.db.UserActiveDatabase;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.LogFlusher;
import com.jalnoren.aiolos.util.LogUtil2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：计时
 */
public class UserSessionTimer implements ReportCallback {

  private ActiveListener listener;
  /**
   * pendingBeans holds references to this object, so the same bean can appear several times and
   * every copy reflects its state at insert time.
   */
  private UserActiveBean activeBean;

  /**
   * When a session id already exists the bean is returned as is, which is null until startSession
   * has run.
   */
  public UserActiveBean getActiveBean() {
    //如果sessionId为空，生成新的sessionID
    if (TextUtils.isEmpty(SessionManager.getInstance().getSessionId())) {
      SessionManager.getInstance().createSessionId();
      startSession();
    }
    return activeBean;
  }

  public ActiveListener getListener() {
    return listener;
  }

  /**
   * 如果数据库没有准备好，就先存到列表里，最后批量插入。
   */
  private List<UserActiveBean> pendingBeans = new ArrayList<>();

  /**
   * 创建用户使用时长步骤：
   * 1，首先判断数据是否已存在：存在则返回
   * 2，不存在则创建新的数据对象
   */
  public synchronized void startSession() {
    //首先判断对象数据是否已存在:如果存在则返回
    String sessionId = SessionManager.getInstance().getSessionId();
    if (TextUtils.isEmpty(sessionId)) {
      LogUtil2.info("【用户使用时长逻辑】:sessionId为空，不做处理");
      return;
    }

    // A new bean with zeroed counters replaces the old one only when the session id differs,
    // dropping the old in-memory totals.
    if (activeBean != null && TextUtils.equals(sessionId, activeBean.getSessionID())) {
      LogUtil2.info("【用户使用时长逻辑】:已经存在了就不做插入操作");
      return;
    }
    long currentDate = System.currentTimeMillis();
    activeBean = new UserActiveBean();
    activeBean.setSessionID(sessionId);
    activeBean.setCreateDate(currentDate);
    activeBean.setIsUpdate(0);
    activeBean.setSeconds(0L);
    activeBean.setTotalSeconds(0L);
    LogUtil2.info("【用户使用时长逻辑】:创建新的数据：" + new Gson().toJson(activeBean));
  }

  /**
   * curSeconds is the latest interval; seconds keeps that interval and totalSeconds accumulates,
   * e.g. 30 then 45 leaves seconds 45 and total 75.
   */
  public void recordDuration(final long curSeconds) {

    // Nothing is recorded before startSession has created a bean with a creation time.
    if (activeBean == null || activeBean.getCreateDate() == 0) {
      return;
    }

    LogUtil2.info("【TJINIT】:【统计时长】:在前台时长" + curSeconds);

    //非首次统计时长时，设置上报标志
    if (activeBean.getSeconds() != 0) {
      // The flag is raised only from the second measurement on, and only while the cache reporter
      // is not uploading; a first call with 0 seconds leaves the next call still counting as
      // first.
      if (!DeviceInitManager.getInstance().getCacheReporter().isUploading()) {
        activeBean.setIsUpdate(1);//上报标志符
      }
    }

    activeBean.setSeconds(curSeconds);

    //更新总时长
    long sum = activeBean.getTotalSeconds();
    activeBean.setTotalSeconds(sum + curSeconds);

    LogUtil2.info("【用户使用时长逻辑】:插入数据curUserActiveBean = " + activeBean);

    if (UserActiveDatabase.getInstance().isNotInitialized()) {
      //如果数据库没有初始化，就先存到列表里
      pendingBeans.add(activeBean);
      LogUtil2.infoTagged("【数据库】:", "数据库未准备好,先缓存在内存中");
      return;
    }

    // The task reads the activeBean field when it runs, so if startSession replaces the bean
    // meanwhile, the newer bean is stored.
    LogFlusher.getInstance().post(new Runnable() {
      @Override
      public void run() {
        //需要补数据一起插入
        if (pendingBeans != null && pendingBeans.size() > 0) {
          // The current bean is appended so the batch contains it as well; on failure the list is
          // kept, current bean included, for the next attempt.
          pendingBeans.add(activeBean);
          UserActiveDatabase.getInstance().insertUserActiveBatch(pendingBeans, new ResultCallback2() {
            @Override
            public void onSuccess(int totalCount, long createDate) {
              if (pendingBeans != null) {
                pendingBeans.clear();//数据清空
                pendingBeans = null;
              }
              LogUtil2.infoTagged("【数据库】:", "批量插入数据");
              DeviceInitManager.getInstance().getDeviceReporter().startReport();
            }

            @Override
            public void onFailure() {
              LogUtil2.infoTagged("【数据库】:", "批量插入单条数据失败");
            }
          });

          return;
        }

        //插入一条使用时长数据
        UserActiveDatabase.getInstance().insertUserActiveWithCallback(activeBean, new ActiveCallback() {
          @Override
          public void onFailure() {
            LogUtil2.infoTagged("【数据库】:", "插入单条数据失败");
          }

          @Override
          public void onSuccess() {
            DeviceInitManager.getInstance().getDeviceReporter().startReport();
          }
        });
      }
    });
  }

  /**
   * 通知监听器
   */
  @Override
  public void notifyListener() {
    // Implements ReportCallback by forwarding to the listener when one is set.
    if (getListener() != null) {
      getListener().onNotify();
    }
  }

  /**
   * 设置监听器
   */
  public void setListener(ActiveListener listener) {
    this.listener = listener;
  }

  /**
   * 设置数据重发标识
   */
  public void setUpdateFlag(final int updateFlag) {
    // The flag changes in memory at once, while the database update of the same bean runs later on
    // LogFlusher.
    if (activeBean == null) {
      return;
    }
    activeBean.setIsUpdate(updateFlag);

    LogFlusher.getInstance().post(new Runnable() {
      @Override
      public void run() {
        UserActiveDatabase.getInstance().updateUserActive(activeBean);
      }
    });
  }
}
