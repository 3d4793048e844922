/*
 * Shares one SVGAParser and keeps decoded entities per path. load answers from a cache hit through
 * a posted task, and on a miss starts one decode per path. Later callers for that path join a
 * waiting list, and every waiter is called when the decode ends. Callers that bypass the cache get
 * their own decode with no sharing.
 */
package com.jalnoren.widgets.bbsvga;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAParser.ParseCompletion;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class SVGACache2 {
    /**
     * Built once when the class loads, so AppContextHolder must already hold a context by then.
     */
    private static final SVGACache2 instance = new SVGACache2();
    private final SVGAParser parser;

    /**
     * Soft references can be cleared by the garbage collector, so an entry here may no longer hold
     * an entity.
     */
    private final Map<String, SoftReference<SVGAVideoEntity>> softCache = new HashMap<>();
    private final Map<String, SVGAVideoEntity> entityCache = new HashMap<>();
    /**
     * Completions waiting on a decode already running, keyed by path; an entry exists only while
     * that decode is running.
     */
    private final Map<String, List<ParseCompletion>> pendingCallbacks = new HashMap<>();

    public SVGACache2() {
        parser = SVGAParser.Companion.shareParser();
        parser.init(AppContextHolder.getContext());
    }

    public static SVGACache2 getInstance() {
        return instance;
    }

    public void loadFromAssets(String path, ParseCompletion parseCompletion) {
        parser.decodeFromAssets(path, parseCompletion, null);
    }

    /**
     * Synchronized so checking and creating a waiting list is one step and two callers cannot both
     * start a decode.
     */
    public synchronized void load(String path, ParseCompletion parseCompletion, boolean useCache) {
        if (TextUtils.isEmpty(path)) {
            // An empty path fails at once, inside this call, and not through a posted task.
            if (parseCompletion != null) {
                parseCompletion.onError();
            }
            return;
        }
        if (!useCache) {
            loadFromAssets(path, parseCompletion);
            return;
        }
        SVGAVideoEntity cached = getCachedEntity(path);
        if (cached != null) {
            LogUtil.printBorder().log("BBSVGA", "SVGA 使用缓存数据：" + path);
            if (parseCompletion != null) {
                // Posting means the completion runs after load returns, never inside it.
                HandlerUtil.postEnqueue(new Runnable() {
                    @Override
                    public void run() {
                        parseCompletion.onComplete(cached);
                    }
                });
            }
        } else {
            //1、假如callback列表已存在，添加并结束
            if (pendingCallbacks.containsKey(path)) {
                try {
                    List<ParseCompletion> callbacks = pendingCallbacks.get(path);
                    if (parseCompletion != null) {
                        // A completion already waiting is not added twice; in every case this
                        // branch returns without starting another decode.
                        if (!callbacks.contains(parseCompletion)) {
                            callbacks.add(parseCompletion);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    List<ParseCompletion> newCallbackList = new CopyOnWriteArrayList<>();
                    if (parseCompletion != null) {
                        newCallbackList.add(parseCompletion);
                    }
                    pendingCallbacks.put(path, newCallbackList);
                }
                return;

            } else {//2、假如callback列表不存在，则创建列表 添加callback开始加载
                List<ParseCompletion> newCallbackList = new CopyOnWriteArrayList<>();
                if (parseCompletion != null) {
                    newCallbackList.add(parseCompletion);
                }
                pendingCallbacks.put(path, newCallbackList);
            }
            parser.decodeFromAssets(path, new ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // Only a soft reference is stored, so a later load may have to decode again.
                    softCache.put(path, new SoftReference<>(svgaVideoEntity));
                    //遍历callback并执行回调，执行完毕删除
                    List<ParseCompletion> callbacks = pendingCallbacks.get(path);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ParseCompletion callback : callbacks) {
                            // Each completion runs under its own try so one throwing does not skip
                            // the rest.
                            try {
                                callback.onComplete(svgaVideoEntity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Removing the list lets the next miss on this path start a fresh decode.
                    pendingCallbacks.remove(path);
                }

                @Override
                public void onError() {
                    //遍历callback并执行回调，执行完毕删除
                    List<ParseCompletion> callbacks = pendingCallbacks.get(path);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ParseCompletion callback : callbacks) {
                            try {
                                callback.onError();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    pendingCallbacks.remove(path);
                }
            }, null);
        }
    }

    /**
     * Looks in the strong map first, then in the soft map.
     */
    public SVGAVideoEntity getCachedEntity(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        SVGAVideoEntity entity = entityCache.get(path);
        if (entity != null) {
            return entity;
        }
        if (softCache.containsKey(path)) {
            entity = softCache.get(path).get();
        }
        if (entity == null) {
            // Drops a cleared or absent soft entry, so the next load decodes again.
            softCache.remove(path);
        } else {
            LogUtil.printBorder().log("Test331", "SVGA 使用缓存数据：" + path);
        }
        return entity;
    }

}
