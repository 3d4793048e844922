/*
 * Records the screens a user passes through in a session and the views tapped in each, as ordered
 * beans in pageTrackingBeanList. In onViewActivating, an event without a view name starts a screen
 * bean and fixes the previous screen's stay time. A view name adds a view bean, or bumps the click
 * count when it repeats the last screen and view. Indexes and the summed background time are
 * shared counters that last until resetStayState. The listener from createStayListener closes the
 * latest screen and view, then flushPageBeans writes the list as one JSON array and clears it.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.listener.StayDurationListener;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.FileUtil2;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.pojo.PageTrackingBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【PageTracking】页面埋点分析
 */
public class PageTrackLogic {

    private Context context;
    private String appKey;
    private String appSecret;
    private int screenIndex;// 这是场景的索引1开始，一个session不断地累加， 每次进入session都会重置
    private int viewIndexInScreen;// 这是一个场景中按钮的索引，1开始，不断累加，每次进入新的场景都会重置
    private int viewIndex;// 这是按钮的索引，1开始，不断累加直到session结束
    private CopyOnWriteArrayList<PageTrackingBean> pageTrackingBeanList;//页面路径实体集合[内存]
    private File cacheFile;//设置一个缓文件

    private String cacheFileName = "page_tracking.cache";

    /**
     * Screen and view names joined, so "Home" and "Play" give "HomePlay"; it is reset to empty
     * when a screen starts, so the first tap after a screen change always adds a new bean.
     */
    private String lastScreenKey = "";
    /**
     * Created eagerly and returned by getInstance, so the listener and all callers share one list
     * and one set of counters.
     */
    private static final PageTrackLogic instance = new PageTrackLogic();
    //记录后台的停留时长
    private long backgroundStayDuration;

    private PageTrackLogic(){
    }

    /**
     * 与上一次跟踪的key相同则增加点击次数，否则添加新的按钮
     */
    private void trackPage(String screenName, String viewName) {
        // A repeat of the same key only raises the count on the latest view bean, and no index
        // advances.
        String key = screenName + viewName;
        if (lastScreenKey.equals(key)) {
            //说明是在同一个场景同一个按钮
            increaseViewClick();
        } else {
            addViewBean(screenName, viewName);
        }
        lastScreenKey = key;
    }

    /**
     * 重置场景的index
     */
    private void resetScreenIndex() {
        screenIndex = 0;
    }
    private void resetViewIndexInScreen() {
        viewIndexInScreen = 0;
    }

    private void resetViewIndex() {
        viewIndex = 0;
    }

    /**
     * 单例
     * @return
     */
    public static synchronized PageTrackLogic getInstance() {
        return instance;
    }

    /**
     * 初始化缓存文件
     */
    private void initCacheFile() throws IOException {
            // Not caught here, so a failure leaves init after the new list has already been
            // created.
            cacheFile = FileUtil2.createFile(context, cacheFileName);
    }


    /**+1
     * 按钮的点击次数
     */
    private void increaseViewClick() {
        //如果大于0
        if(pageTrackingBeanList.size() > 0) {
            //找到相应的按钮实体
            PageTrackingBean bean = findViewBean();
            // Null when the list holds only screen beans, and then the click is not counted.
            if (bean != null) {
                //刷新点击次数
                bean.setViewClickCount(bean.getViewClickCount() + 1);
            }
        }
    }

    /**
     * 场景或按钮被激活
     * @param screenName 页面名字
     * @param spriteName 按钮名字
     */
    public void onViewActivating(String screenName, String spriteName) {
        // Events without a screen are logged and dropped; an empty view name is allowed and marks
        // a screen event.
        if (TextUtils.isEmpty(screenName)) {
            LogUtil2.info("【页面路径】:viewActivating:[screenName为空]");
            return;
        }
        LogUtil2.info("【页面路径】:viewActivating:[screenName:" + screenName + ",spriteName:" + spriteName + "]");
        processView(screenName, spriteName);
    }

    //在内存中查找 标记为场景的数据  -- 其实就是判断name是否为空 为空的话是场景 否则是按钮的名字
    public PageTrackingBean findScreenBean() {
        try {
            // Searches from the end, so it returns the newest screen bean; a bean counts as a
            // screen when its view name equals the empty string, and processScreen sets no view
            // name.
            if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                for (int i = pageTrackingBeanList.size() - 1; i >= 0; i--) {
                    PageTrackingBean tempBean = pageTrackingBeanList.get(i);
                    if ("".equals(tempBean.getViewName())) {
                        return tempBean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    //如果不是场景就是按钮
    public PageTrackingBean findViewBean() {

        try {
            // Mirror of findScreenBean: returns the newest bean whose view name is not the empty
            // string, and a null view name also counts as a view here.
            if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                for (int i = pageTrackingBeanList.size() - 1; i >= 0; i--) {
                    PageTrackingBean tempBean = pageTrackingBeanList.get(i);
                    if (!"".equals(tempBean.getViewName())) {
                        return tempBean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    //==================================================初始化和监听区域========================================================
    /**
     * 实现监听的接口
     */
    public StayDurationListener createStayListener() {
        // Each call builds a new listener, but every one of them acts on this singleton's list and
        // counters.
        StayDurationListener listener = new StayDurationListener() {
            @Override
            public void onStateChanged(boolean isRelease,long backgroundDuration) {
                // Added before the release check, so the last background span is also subtracted
                // from the final screen's stay time.
                backgroundStayDuration += backgroundDuration;
                LogUtil2.info("【页面路径】:onPreFromGround:backgroundStayDuration = " + backgroundStayDuration);
                // A release ends tracking for the session: the latest screen and view are marked
                // ended, the list is written out and the counters are reset.
                if(isRelease){
                    try {
                        long leaveTime = InstallTimeUtil.currentTime();
                        // With an empty list nothing is closed and resetStayState is not called,
                        // so backgroundStayDuration keeps adding up.
                        if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                            //场景
                            PageTrackingBean lastScreenBean = findScreenBean();
                            if (lastScreenBean != null) {
                                lastScreenBean.setScreenIsEnd("1");
                                //现在的时间-进入的时间-停留的时间 = 计算出这是在这个场景玩了多久
                                long delt = leaveTime - lastScreenBean.getScreenEnterTime() - backgroundStayDuration;
                                lastScreenBean.setScreenStayDuration(delt);
                            }
                            //按钮
                            PageTrackingBean viewBean = findViewBean();
                            if (viewBean != null) {
                                viewBean.setViewIsEnd("1");
                            }
                            //刷新文件
                            getInstance().flushPageBeans();
                            //所有的状态初始化
                            resetStayState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onExit(long log) {
                try {
                    // Runs the same closing steps as a release, without adding any background time
                    // first.
                    long leaveTime = InstallTimeUtil.currentTime();
                    if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                        PageTrackingBean lastScreenBean = findScreenBean();
                        if (lastScreenBean != null) {
                            lastScreenBean.setScreenIsEnd("1");
                            LogUtil2.info("【页面路径】:退出:enterTime = " + leaveTime);
                            LogUtil2.info("【页面路径】:退出:lastScreenBean.getScreenEnterTime() = " + lastScreenBean.getScreenEnterTime());
                            LogUtil2.info("【页面路径】:退出:backgroundStayDuration = " + backgroundStayDuration);
                            // For example, a screen entered at 10000 and left at 40000 with 5000
                            // spent in background gives 25000; a negative result is only logged
                            // and is still stored.
                            long delt = leaveTime - lastScreenBean.getScreenEnterTime() - backgroundStayDuration;
                            LogUtil2.info("【页面路径】:退出:lastBeanStayDuration = " + delt);
                            if(delt < 0){
                                LogUtil2.info("【页面路径】:退出:lastBeanStayDuration < 0");
                            }
                            lastScreenBean.setScreenStayDuration(delt);
                        }
                        PageTrackingBean viewBean = findViewBean();
                        if (viewBean != null) {
                            viewBean.setViewIsEnd("1");
                        }
                        getInstance().flushPageBeans();
                        resetStayState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return listener;
    }
    //==================================================数据的流========================================================

    /**
     * 从缓存中读取数据
     * @return 数组形式
     * @throws IOException
     * @throws JSONException
     */
    public JSONArray readCacheArray() throws IOException, JSONException {
        // Returns an empty array, never null, when the file has no lines.
        JSONArray jsonArray = new JSONArray();
        // Each line must be one JSON array as flushPageBeans writes it, and its objects are
        // appended in order.
        ArrayList<String> arrayList = FileUtil2.readLines(cacheFile);
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                //先生成JSONArray
                JSONArray array = new JSONArray(arrayList.get(i));
                //解析数据
                for (int j = 0; j < array.length(); j++) {
                    JSONObject object = array.getJSONObject(j);
                    jsonArray.put(object);
                }
            }
        }
        return jsonArray;
    }

    /**
     * 将内存中的数据写入到cache文件中
     * @throws IOException
     * @throws JSONException
     */
    public void flushPageBeans() throws IOException, JSONException {
        // Without a cache file the method does nothing and the list is kept.
        if (cacheFile != null) {
            // Concurrent flushes queue on the list, so one writes and clears before the next one
            // reads it.
            synchronized (pageTrackingBeanList) {
                JSONArray jsonArray = new JSONArray();
                for (PageTrackingBean bean : pageTrackingBeanList) {
                    JSONObject object = new JSONObject();
                    object.put("vna", bean.getViewName());
                    object.put("vcc", bean.getViewClickCount());
                    object.put("vct", bean.getViewFirstActiveTime());
                    object.put("vin", bean.getViewIndexInSession());
                    object.put("vis", bean.getViewIndexInScreen());
                    object.put("sid", bean.getSessionId());
                    object.put("vlv", bean.getViewPrevious());
                    object.put("ved", bean.getViewIsEnd());
                    object.put("sna", bean.getScreenName());
                    object.put("sin", bean.getScreenIndexInSession());
                    object.put("set", bean.getScreenEnterTime());
                    object.put("ssd", bean.getScreenStayDuration());
                    object.put("sls", bean.getScreenPrevious());
                    object.put("sed", bean.getScreenIsEnd());
                    jsonArray.put(object);
                }
                // An empty list writes nothing.
                if (jsonArray.length() > 0) {
                    String content = jsonArray.toString();
                    LogUtil2.info("【页面路径】:写入数据:" + content);
                    // With page tracking switched off the beans are built and logged but not
                    // written, and the list is still cleared below.
                    if (SwitchLogic.getInstance().isPageTrackingEnabled()) {
                        FileUtil2.write(cacheFile, content, true);
                    }
                }
                LogUtil2.info("【页面路径】:clear pageTrackingBeanList111");
                pageTrackingBeanList.clear();
                LogUtil2.info("【页面路径】:clear pageTrackingBeanList222");
            }
        }
    }

    //===============================================================逻辑========================================================
    private void addViewBean(String screenName, String viewName) {
        long enterTime = InstallTimeUtil.currentTime();
        PageTrackingBean bean = new PageTrackingBean();
        bean.setSessionId(SessionManager.getInstance().getSessionId());//因为是同一个session
        bean.setViewName(viewName);
        bean.setScreenName(screenName);
        bean.setViewFirstActiveTime(enterTime);
        bean.setViewClickCount(1);//代表第一次点击当然是1次了
        // Pre-increment makes the indexes start at 1, so the first view in a session gets 1 and
        // the third gets 3.
        bean.setViewIndexInSession(++viewIndex);//这是在一个session中的按钮索引
        bean.setViewIndexInScreen(++viewIndexInScreen);//这是在当前的场景中的按钮索引
        //如果不为空，说明有上一个
        if (pageTrackingBeanList.size() > 0) {
            // The previous view is the newest view bean in the list, which may belong to an
            // earlier screen when no flush happened in between.
            PageTrackingBean preBean = findViewBean();//找出上一个按钮实例
            if (preBean != null) {
                bean.setViewPrevious(preBean.getViewName());//将上一个的值复制给这个准备的bean
            }
        }
		pageTrackingBeanList.add(bean);//实体添加到集合中
    }

    //session初始化
    public void init(Context context, String appKey,String appSecret) throws IOException {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        // A fresh list on every init discards beans not yet flushed; before init, processView
        // returns at once because the list is null.
        pageTrackingBeanList = new CopyOnWriteArrayList<>();
        initCacheFile();
    }




    //重置上一次的key
    private void resetLastKey() {
        lastScreenKey = "";
    }

    /**
     * 删除缓存的数据
     * @throws IOException
     */
    public void deleteCacheFile() throws IOException {
        if (cacheFile != null) {
            // Only the file and the counters are reset; beans still in memory stay in the list.
            FileUtil2.clear(cacheFile);
            resetStayState();
        }
    }

    //处理view
    private void processView(String screenName, String spriteName) {
        if (pageTrackingBeanList == null || TextUtils.isEmpty(screenName)) {
            return;
        }
        //说明spriteName 有值 是处理按钮
        if (!TextUtils.isEmpty(spriteName)) {
            trackPage(screenName, spriteName);
        } else {
            //否则是处理场景
            processScreen(screenName);
        }
    }

    private void processScreen(String screenName) {
        //场景的话会将在这个新的场景的索引设置为0
        viewIndexInScreen = 0;
        long enterTime = InstallTimeUtil.currentTime();
        PageTrackingBean bean = new PageTrackingBean();
        bean.setSessionId(SessionManager.getInstance().getSessionId());
        bean.setScreenEnterTime(enterTime);
        bean.setScreenName(screenName);
        resetViewIndexInScreen();
        resetLastKey();
        //到了新的场景下了
        bean.setScreenIndexInSession(++screenIndex);
        if (pageTrackingBeanList.size() > 0) {
            PageTrackingBean preBean = findScreenBean();//也是查找 场景
            LogUtil2.info("【页面路径】:处理场景: preBean=" + new Gson().toJson(preBean));
            if (preBean != null) {
                LogUtil2.info("【页面路径】:处理场景:activeTime =" + enterTime);
                LogUtil2.info("【页面路径】:处理场景:preBean.getScreenEnterTime() =" + preBean.getScreenEnterTime());
                LogUtil2.info("【页面路径】:处理场景:backgroundStayDuration =" + backgroundStayDuration);
                // For example, a previous screen entered at 10000, a new screen at 25000 and 3000
                // spent in background give the previous screen 12000.
                long duration = enterTime - preBean.getScreenEnterTime()
                        - backgroundStayDuration;
                LogUtil2.info("【页面路径】:设置上一个场景的停留时长:duration = " + duration);
                if(duration < 0){
                    LogUtil2.info("【页面路径】:processScreen:duration < 0");
                }
                preBean.setScreenStayDuration(duration);//重置上一个场景的数据
                bean.setScreenPrevious(preBean.getScreenName());//设置上一个场景的名字就是上一个
                // Background time is cleared only when a previous screen was found; otherwise it
                // carries over into the next screen's calculation.
                resetBackgroundDuration();
            }
        }
        // The new screen's stay time is set later, by the next screen or by the listener.
        pageTrackingBeanList.add(bean);
    }
///////////////////////////////////////////////////////////////////
    /**
     * 重置后台时长
     */
    private void resetBackgroundDuration(){
        backgroundStayDuration = 0;
    }

    /**
     * 重置所有状态
     */
    public void resetStayState(){
        // Clears the background time, the last key and all three indexes, but leaves the bean list
        // untouched.
        resetBackgroundDuration();
        resetLastKey();
        resetScreenIndex();
        resetViewIndexInScreen();
        resetViewIndex();
    }

}
