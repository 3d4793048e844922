/*
 * Process-wide singleton that decodes SVGA asset files through the shared SVGAParser and keeps the
 * results in a soft-reference cache keyed by asset name. For a cached name, load hands the entity
 * to the callback by posting it. For an uncached name, load starts one decode and parks later
 * requests for the same name in pendingCallbacks, so that single decode answers all of them.
 * getCachedEntity checks the strong map before the soft one and prunes keys whose soft reference
 * has been cleared.
 */
package com.jalnoren.bbsvga;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAParser;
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

public class VideoCache {
    private static final VideoCache instance = new VideoCache();

    public static VideoCache getInstance() {
        return instance;
    }

    private final SVGAParser parser;
    /**
     * The garbage collector can empty these entries under memory pressure, and getCachedEntity
     * removes such dead keys.
     */
    private final Map<String, SoftReference<SVGAVideoEntity>> softCache;
    private final Map<String, SVGAVideoEntity> strongCache;
    /**
     * Maps an asset name to the callbacks waiting on its decode; a key is added when a decode
     * starts and removed when that decode completes or fails.
     */
    private final Map<String, List<SVGAParser.ParseCompletion>> pendingCallbacks;

    public VideoCache() {
        this.parser = SVGAParser.Companion.shareParser();
        this.softCache = new HashMap<>();
        this.strongCache = new HashMap<>();
        this.pendingCallbacks = new HashMap<>();
        // The shared parser is bound to the application context before any decode runs.
        parser.init(AppContextHolder.getContext());
    }

    public void loadFromAssets(String assetsPath, SVGAParser.ParseCompletion callback) {
        // Decodes straight from assets every time, with no caching and no merging of requests.
        parser.decodeFromAssets(assetsPath, callback, null);
    }

    /**
     * Synchronized so that checking and registering pending callbacks for a name happen as one
     * step relative to other load calls.
     */
    public synchronized void load(String assetsName, SVGAParser.ParseCompletion callback, boolean useCache) {
        if (TextUtils.isEmpty(assetsName)) {
            if (callback != null) {
                // An empty name fails at once, inside this call, unlike the other paths.
                callback.onError();
            }
        } else if (!useCache) {
            loadFromAssets(assetsName, callback);
        } else {
            SVGAVideoEntity videoEntity = getCachedEntity(assetsName);
            if (videoEntity != null) {
                LogUtil.printBorder().log("BBSVGA", "SVGA 使用缓存数据：" + assetsName);
                if (callback != null) {
                    // A cache hit is still delivered later through HandlerUtil rather than inside
                    // this call, matching the asynchronous order seen after a decode.
                    HandlerUtil.postEnqueue(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(videoEntity);
                        }
                    });
                }
            } else {
                // For the first request on an uncached name, its callback becomes the first waiter
                // and one decode is started. The list is copy-on-write, so waiters added meanwhile
                // do not disturb the iteration in onComplete.
                if (!pendingCallbacks.containsKey(assetsName)) {
                    List<SVGAParser.ParseCompletion> completionList = new CopyOnWriteArrayList<>();
                    if (callback != null) {
                        completionList.add(callback);
                    }
                    pendingCallbacks.put(assetsName, completionList);
                    parser.decodeFromAssets(assetsName, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity entity) {
                            // The entity is cached before the callbacks run, so requests arriving
                            // from then on find it in the cache and never join this list.
                            softCache.put(assetsName, new SoftReference<>(entity));
                            List<SVGAParser.ParseCompletion> completionList = pendingCallbacks.get(assetsName);
                            if (completionList != null && completionList.size() > 0) {
                                for (SVGAParser.ParseCompletion completion : completionList) {
                                    // Each waiter is guarded separately so that one throwing
                                    // callback does not keep the rest from being told.
                                    try {
                                        completion.onComplete(entity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            pendingCallbacks.remove(assetsName);
                        }

                        @Override
                        public void onError() {
                            // Nothing is cached on failure, so a later load for this name decodes
                            // again.
                            List<SVGAParser.ParseCompletion> completionList = pendingCallbacks.remove(assetsName);
                            if (completionList != null && completionList.size() > 0) {
                                for (SVGAParser.ParseCompletion completion : completionList) {
                                    try {
                                        completion.onError();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, null);
                } else {
                    try {
                        List<SVGAParser.ParseCompletion> callbacks = pendingCallbacks.get(assetsName);
                        // While a decode is already running, the callback joins the waiters, and
                        // the same instance is never added twice.
                        if (callback != null && !callbacks.contains(callback)) {
                            callbacks.add(callback);
                        }
                    } catch (Exception e) {
                        // If reading or extending the list throws, for example because the entry
                        // is missing, a new list holding just this callback takes its place.
                        e.printStackTrace();
                        List<SVGAParser.ParseCompletion> completionList = new CopyOnWriteArrayList<>();
                        if (callback != null) {
                            completionList.add(callback);
                        }
                        pendingCallbacks.put(assetsName, completionList);
                    }
                }
            }
        }
    }

    public SVGAVideoEntity getCachedEntity(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The strong map is consulted first, and its entries cannot be reclaimed by the collector.
        SVGAVideoEntity videoEntity = strongCache.get(name);
        if (videoEntity != null) {
            return videoEntity;
        }
        if (softCache.containsKey(name)) {
            // Example: a name decoded earlier whose entity was reclaimed gives null here, its key
            // is dropped, and the next load starts a new decode.
            videoEntity = softCache.get(name).get();
        }
        if (videoEntity == null) {
            softCache.remove(name);
        } else {
            LogUtil.printBorder().log("Test331", "SVGA 使用缓存数据：" + name);
        }
        return videoEntity;
    }
}
