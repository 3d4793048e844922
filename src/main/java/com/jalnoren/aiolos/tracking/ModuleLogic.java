/*
 * Times how long the "parent" module is shown and writes each finished visit to a cache file.
 * enterModule puts a new ParentBean, marked as playing and stamped with its enter time, into
 * moduleMap. exitModules or pauseModules then set the exit time and duration, let the bean write
 * itself through writeModuleCache, and remove it. pauseModules records the key so that
 * resumeModule can start a fresh bean on return. putCsValue sends custom values to the beans that
 * claim them and keeps some in memoryCsMap, which is merged into each bean as it is written.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;

import com.jalnoren.aiolos.util.FileUtil2;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.jalnoren.aiolos.util.LogUtil2;
import com.jalnoren.aiolos.pojo.ModuleBean;
import com.jalnoren.aiolos.pojo.ParentBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleLogic {

    private Context context;
    private String appKey;
    private String appSecret;
    /**
     * Keyed by page name; only "parent" is ever put, so it holds at most one bean.
     */
    private HashMap<String, ModuleBean> moduleMap;
    private File cacheFile;
    private String cacheFileName = "module_parent.cache";
    private static final ModuleLogic instance = new ModuleLogic();
    /**
     * Set by pauseModules and cleared by resumeModule once the bean has been recreated.
     */
    private String currentModuleKey;
    /**
     * Holds values for keys a bean marks as memory-kept; nothing in this class clears it, so once
     * put they are merged into every bean written afterwards.
     */
    private HashMap<String, String> memoryCsMap = new HashMap<>();

    private ModuleLogic() {
    }

    public static synchronized ModuleLogic getInstance() {
        return instance;
    }

    private void initCacheFile() throws IOException {
        // If FileUtil2.createFile throws, init catches it and cacheFile keeps its earlier value,
        // null on the first call.
        cacheFile = FileUtil2.createFile(context, cacheFileName);
    }


    /**
     * module_parent.cache
     */
    public void init(Context context, String appKey,String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret=appSecret;
        // A new map on each call, so beans still open from before a second init are dropped
        // without being written.
        moduleMap = new HashMap<String, ModuleBean>();
        try {
            initCacheFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出模块，写入缓存
     */
    public void exitModules(String pageName) {
        // One timestamp serves every bean closed in this call.
        long exitTime = InstallTimeUtil.currentTime();
        if (moduleMap != null && moduleMap.size() > 0) {
            for (Iterator<Map.Entry<String, ModuleBean>> iterator = moduleMap
                    .entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, ModuleBean> entry = iterator.next();
                String key = entry.getKey();
                ModuleBean bean = entry.getValue();
                // The check is on pageName, not on the entry key: for "parent" every entry is
                // closed, for any other name none is.
                if ("parent".equals(pageName)) {
                    bean.putMemoryCStoCSMap(memoryCsMap);
                    bean.setExitTime(exitTime);
                    bean.setPlaying(false);
                    // Duration is exit time minus enter time; for example, entering at 1000 and
                    // exiting at 4500 gives 3500.
                    bean.setDuration(bean.getExitTime() - bean.getEnterTime());
                    bean.writeModuleCache(context, cacheFile);
                    // Removing through the iterator keeps the loop from throwing
                    // ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 进入后台时结束正在播放的模块
     */
    public void pauseModules() {
        long exitTime = InstallTimeUtil.currentTime();
        if (moduleMap != null && moduleMap.size() > 0) {
            for (Iterator<Map.Entry<String, ModuleBean>> iterator = moduleMap
                    .entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, ModuleBean> entry = iterator.next();
                String key = entry.getKey();
                ModuleBean bean = entry.getValue();
                // Only beans still playing are closed, and currentModuleKey ends up naming the
                // last one closed.
                if (bean.isPlaying()) {
                    bean.putMemoryCStoCSMap(memoryCsMap);
                    bean.setExitTime(exitTime);
                    bean.setPlaying(false);
                    bean.setDuration(bean.getExitTime() - bean.getEnterTime());
                    LogUtil2.info("ModuleLogic " + key + " onBackground");
                    bean.writeModuleCache(context, cacheFile);
                    iterator.remove();
                    currentModuleKey = key;
                }
            }
        }
    }

    /**
     * 从缓存中读取数据
     */
    public JSONArray readModuleCache() throws IOException, JSONException {
        // Expects one JSON object per line; a line that is not valid JSON throws JSONException and
        // the whole read fails. Returns null, not an empty array, when there are no lines.
        ArrayList<String> arrayList = FileUtil2.readLines(cacheFile);
        if (arrayList != null && arrayList.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject object = new JSONObject(arrayList.get(i));
                array.put(object);
            }
            return array;
        }
        return null;
    }

    public void clearCache() throws IOException {
        FileUtil2.clear(cacheFile);
    }

    public void putCsValue(String key, String value) {
        if (moduleMap != null && moduleMap.size() > 0) {
            for (Iterator<Map.Entry<String, ModuleBean>> iterator = moduleMap
                    .entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, ModuleBean> entry = iterator.next();
                String mkey = entry.getKey();
                ModuleBean bean = entry.getValue();
                if (bean != null) {
                    // A key may belong to several beans, and each bean that claims it through
                    // csBelong gets the value.
                    if (bean.csBelong(key)) {
                        bean.putCStoCSMap(key, value);
                        // Memory-kept keys also go into memoryCsMap, so they are merged again
                        // whenever a bean is closed.
                        if (bean.csBelongMemory(key)) {
                            if (memoryCsMap == null) {
                                memoryCsMap = new HashMap<String, String>();
                            }
                            memoryCsMap.put(key, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * 恢复数据
     */
    public void resumeModule() {
        // Does nothing until pauseModules has recorded a key; only "parent" is rebuilt, and any
        // other key stays set.
        if (currentModuleKey != null && moduleMap != null) {
            if ("parent".equals(currentModuleKey)) {
                LogUtil2.info("ModuleLogic " + currentModuleKey
                        + " onFrontView");
                ModuleBean bean;
                // A new bean restarts the timing, so the paused span counts in neither bean.
                bean = new ParentBean();
                long enterTime = InstallTimeUtil.currentTime();
                bean.setEnterTime(enterTime);
                bean.setPlaying(true);
                moduleMap.put(currentModuleKey, bean);
                currentModuleKey = null;
            }

        }
    }

    /**
     * 进入页面
     *
     * @param pageName 页面名字
     */
    public void enterModule(String pageName) {
        if (moduleMap != null) {
            ModuleBean bean = null;
            // Any other page name is ignored; entering "parent" again replaces the open bean
            // without writing it.
            if ("parent".equals(pageName)) {
                bean = new ParentBean();
                long enterTime = InstallTimeUtil.currentTime();
                bean.setEnterTime(enterTime);
                bean.setPlaying(true);
                moduleMap.put(pageName, bean);
            }
        }
    }
}
