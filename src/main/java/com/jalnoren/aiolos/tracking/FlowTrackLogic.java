/*
 * Collects flow-tracking events in memory and keeps them in a private cache file, from which they
 * are later read back as one JSON array. addTrack and addTrackWithMap build a bean stamped with
 * the current time and app version. flushToFile turns all pending beans into a single JSON array,
 * hands it to FileUtil2.write and empties the in-memory lists. readCacheArray joins every array in
 * the file into one, and clearCache truncates the file. init must run first, because cacheFile
 * stays null until then and each file step is skipped while it is null.
 */
package com.jalnoren.aiolos.tracking;

import android.content.Context;

import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.util.FileUtil2;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.jalnoren.aiolos.util.PrefsUtil;
import com.jalnoren.aiolos.pojo.FlowTrackingBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 【埋点数据逻辑层】
 */
public class FlowTrackLogic {
    private Context context;
    private  String appKey;
    private  String appSecret;
    /**
     * Copy-on-write list; flushToFile and the add methods share the instance lock, so no bean is
     * appended while a flush is running.
     */
    private CopyOnWriteArrayList<FlowTrackingBean> trackBeans = new CopyOnWriteArrayList<>();
    private ArrayList<FlowTrackingBean> pendingBeans=new ArrayList<>();
    private File cacheFile;
    private String cacheFileName = "track.cache";
    private String firstStartupKey = "tracklogic_firststartup";
    private String postActedKey = "tracklogic_postActed";
    /**
     * Created eagerly; getInstance only returns it, so every caller shares the same lists and
     * cache file.
     */
    private static final FlowTrackLogic instance = new FlowTrackLogic();

    private FlowTrackLogic() {
    }

    public static synchronized FlowTrackLogic getInstance() {
        return instance;
    }

    /**
     * 初始化缓存文件
     */
    private void initCacheFile() throws IOException {
        // Runs once; after cacheFile is set, later calls keep the same File object.
        if (cacheFile == null) {
            File filesDir = context.getFilesDir();
            cacheFile = new File(filesDir, cacheFileName);
            // The file is created only when missing, so data already cached survives a second
            // init.
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
        }
    }


    public void init(Context context, String appKey,String appSecret) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret=appSecret;
        // An IOException is only printed and init returns normally, with cacheFile possibly
        // pointing at a file that was not created.
        try {
            initCacheFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 将内存中的数据写入到文件中,并清空内存中的数据
     */
    private synchronized void flushToFile() throws IOException, JSONException {
        // An empty list writes nothing, so no empty array ever reaches the file.
        if (trackBeans != null && trackBeans.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (FlowTrackingBean bean : trackBeans) {
                JSONObject object = new JSONObject();
                object.put("tr1", bean.getSourceTrackArg1());
                object.put("tr2", bean.getSourceTrackArg2());
                object.put("stc", bean.getSourceTrackedTime());
                object.put("aim", bean.getAims());
                object.put("aic", bean.getAimsActiveType());
                // tcs is written only when it is set and non-empty, so beans from addTrack, which
                // never set it, carry no tcs key.
                if (bean.getAimsTrackCsValue() != null
                        && !"".equals(bean.getAimsTrackCsValue())) {
                    object.put("tcs", bean.getAimsTrackCsValue());
                }
                object.put("spv", bean.getAppVersion());
                jsonArray.put(object);
            }
            // Without a cache file the lists are still cleared below, so those beans are kept
            // nowhere.
            if (cacheFile != null) {
                // The whole batch goes out as one JSON array text per flush, and readCacheArray is
                // built to read several such arrays back from the file.
                FileUtil2.write(cacheFile, jsonArray.toString(), true);
            }
            //内存中的数据
            trackBeans.clear();
            pendingBeans.clear();

        }
    }


    /**
     * 从缓存中读取文件生成JSONArray
     * @return array
     * @throws IOException
     * @throws JSONException
     */
    public JSONArray readCacheArray() throws IOException, JSONException {
        // Empty content, from a null cacheFile or an empty file, makes the method return null
        // rather than an empty array.
        String content = "";
        if (cacheFile != null) {
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
            String lineStr;
            while ((lineStr = reader.readLine()) != null) {
                builder.append(lineStr);
                // A comma after each line keeps text from neighbouring lines apart; the scan below
                // ignores it because it acts only on '['.
                builder.append(",");
            }
            reader.close();
            content = builder.toString();
        }

        if (!"".equals(content)) {
            JSONArray array = new JSONArray();
            JSONTokener tokener = new JSONTokener(content);
            char c;
            // nextClean returns 0 at the end of input, which ends the loop; every character other
            // than '[' is skipped one at a time.
            while ((c = tokener.nextClean()) != 0) {
                if (c == '[') {
                    // Stepping back lets the JSONArray constructor see the opening bracket and
                    // consume exactly one array, leaving the tokener after its closing bracket;
                    // for example the text [{a},{b}],[{c}], yields three elements.
                    tokener.back();
                    JSONArray part = new JSONArray(tokener);
                    for (int i = 0; i < part.length(); i++) {
                        array.put(part.get(i));
                    }
                }
            }
            return array;
        } else {
            return null;
        }
    }



    /**
     * 标记sdk第一次启动
     */
    public void markFirstStartup(Context context) {
        // Stores the current time under the first-startup key; a second call overwrites the
        // earlier value.
        PrefsUtil.put(context, firstStartupKey, InstallTimeUtil.currentTime());
    }

    /**
     * 添加FlowTrackingBean到内存中
     * @param sourceArg1
     * @param sourceArg2
     * @param aim
     */
    public synchronized void addTrack(String sourceArg1, String sourceArg2,
                                      String aim) {
        try {
            // The time is kept as a decimal string, so 12345 becomes "12345".
            long activeTime = InstallTimeUtil.currentTime();
            String time = "" + activeTime;
            FlowTrackingBean bean = new FlowTrackingBean();
            bean.setSourceTrackArg1(sourceArg1);
            bean.setSourceTrackArg2(sourceArg2);
            bean.setSourceTrackedTime(time);
            bean.setAppVersion(ConfigManager2.versionName);
            // No active type or tcs value is set here; the aim comes straight from the caller.
            bean.setAims(aim);
            // Every bean goes into both lists; both are emptied by flushToFile.
            trackBeans.add(bean);
            pendingBeans.add(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标记发送过数据
     */
    public void markPostActed(Context context) {
        // Nothing in this class sets it back to false.
        PrefsUtil.put(context, postActedKey, Boolean.TRUE);
    }



    public synchronized void addTrackWithMap(String sourceArg1, String sourceArg2,
                                             Map<String, String> map) {
        try {
            long activeTime = InstallTimeUtil.currentTime();
            String time = "" + activeTime;
            FlowTrackingBean bean = new FlowTrackingBean();
            bean.setSourceTrackArg1(sourceArg1);
            bean.setSourceTrackArg2(sourceArg2);
            bean.setSourceTrackedTime(time);
            bean.setAppVersion(ConfigManager2.versionName);
            // A null or empty map leaves aim and active type unset.
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // The "tcs" entry sets the tcs value; every other entry sets aim to its key
                    // and active type to its value, so with {a=1, b=2} the bean keeps whichever
                    // pair comes last in the map's iteration order.
                    if ("tcs".equals(entry.getKey())) {
                        bean.setAimsTrackCsValue(entry.getValue());
                    } else {
                        bean.setAims(entry.getKey());
                        bean.setAimsActiveType(entry.getValue());
                    }
                }
            }
            trackBeans.add(bean);
            pendingBeans.add(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空上传之后的缓存文件
     */
    public void clearCache() throws IOException {
        if (cacheFile != null) {
            // A FileWriter opened without an append flag truncates the file, so readCacheArray
            // returns null until new beans are flushed.
            FileWriter writer = new FileWriter(cacheFile);
            writer.write("");
            writer.flush();
            writer.close();
        }
    }

    public void flushOnExit() {
        // Flushes and prints any IO or JSON error instead of throwing it.
        try {
            flushToFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void flushQuietly() {
        // Flushes and prints any IO or JSON error instead of throwing it.
        try {
            flushToFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPostActed(Context context) {
        // Defaults to false when markPostActed has never run.
        return PrefsUtil.getBoolean(context, postActedKey, false);
    }
}
