/*
 * Base for one module's stay. Subclasses decide which cs keys the module collects, which keys
 * carry over to later modules, and the module's name. Callers set the enter time, exit time and
 * duration, fill csMap through the two put methods, then call writeModuleCache. That method builds
 * a JSON object with the keys mna, ent, ext, dur and cs and passes it to FileUtil2.write with the
 * flag true.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.jalnoren.aiolos.util.FileUtil2;
import com.jalnoren.aiolos.util.LogUtil2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：模块停留时长，结束时以一行 JSON 写入缓存文件
 */
public abstract class ModuleBean {
    private long enterTime;
    private long exitTime;
    private long duration;
    /**
     * Set and read only by callers; writeModuleCache does not write it.
     */
    private boolean playing;
    /**
     * cs keys and values for this module. A later put with the same key replaces the earlier
     * value, and nothing here clears the map.
     */
    private final HashMap<String, String> csMap = new HashMap<>();

    /** 该模块是否收集此 cs 键 */
    public abstract boolean csBelong(String key);

    /** 该 cs 键的值是否保留给之后进入的模块 */
    public abstract boolean csBelongMemory(String key);

    /** 模块名，写入缓存 */
    protected abstract String getModuleName();

    public void putCStoCSMap(String key, String value) {
        csMap.put(key, value);
    }

    /**
     * Copies carried-over values into the map and ignores a null map. Keys already present are
     * overwritten by the carried-over values.
     */
    public void putMemoryCStoCSMap(HashMap<String, String> memoryMap) {
        if (memoryMap != null) {
            csMap.putAll(memoryMap);
        }
    }

    public void writeModuleCache(Context context, File cacheFile) {
        // With no file, nothing is written and nothing is logged.
        if (cacheFile == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("mna", getModuleName());
            object.put("ent", enterTime);
            object.put("ext", exitTime);
            object.put("dur", duration);
            // cs is nested as its own object, and an empty map gives {}.
            JSONObject cs = new JSONObject();
            for (Map.Entry<String, String> entry : csMap.entrySet()) {
                cs.put(entry.getKey(), entry.getValue());
            }
            object.put("cs", cs);
            FileUtil2.write(cacheFile, object.toString(), true);
            LogUtil2.info("ModuleLogic 写入:" + object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
