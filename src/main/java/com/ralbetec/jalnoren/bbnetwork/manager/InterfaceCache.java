/*
 * Keeps a file-backed cache of response bodies keyed by an MD5 of the request URL, so client and
 * server can compare body hashes. attachCacheHeader adds the hash of the stored body as a
 * ClientMd5 request header; applyCachedResponse compares the stored body's hash with the
 * ServiceMd5 response header and either substitutes the stored body or saves the new one in the
 * background. cacheIndex maps keys to entries, is loaded from the info file at construction and
 * rewritten in full after each save. Saving and size trimming run in a ThreadManager task and are
 * synchronized on the single instance.
 */
package com.ralbetec.jalnoren.bbnetwork.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.bbnetwork.util.BodyReader;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkLog;
import com.ralbetec.jalnoren.network.encrypt.Md5Util;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 游戏客户端接口缓存,文件缓存方式，最大30M（按照MD5）
 * 1.接口首次请求不缓存，返回数据时缓存数据
 * 2.再次请求会设置缓存MD5到请求头（ClientMd5)
 * 3.请求返回时会返回服务器端缓存MD5（ServiceMd5),如果ClientMd5=ServiceMd5,返回协议时会采用本地缓存数据，并不更新本地缓存，否则定义本地缓存。
 * 4.这里采用FIFO方式清理缓存数据，即按照最后修改时间排序，每次删除本地修改最早20%缓存文件
 */
public class InterfaceCache {
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, computed in int and widened to long.
     */
    private static final long maxCacheSize = 30 * 1024 * 1024;//缓存大小限制30M
    private static final String logTag = "[接口缓存]";
    private static final String indexFileName = "info";//缓存索引文件名称
    /**
     * Resolved at class initialization, so ModuleManager must already hold a context when this
     * class is first used.
     */
    private static final String cacheDir = ModuleManager.getContext().getFilesDir().getPath() + "/interfacecache/";//缓存文件夹路径
    private static final String indexFilePath = cacheDir + indexFileName;//索引文件路径
    /**
     * Declared after cacheDir and indexFilePath, so those statics are already set when the
     * constructor calls loadIndex.
     */
    private static final InterfaceCache instance = new InterfaceCache();

    public static InterfaceCache getInstance() {
        return instance;
    }

    /**
     * The initializer of cacheIndex runs before this body, so loadIndex can replace the empty map
     * with the persisted one.
     */
    private InterfaceCache() {
        loadIndex();
    }

    /**
     * 接口缓存配置信息
     */
    protected Map<String, CacheEntry> cacheIndex = new ConcurrentHashMap<>();

    /**
     * 应用请求头 将缓存md5添加到请求头中
     *
     * @param request
     * @return
     */
    public Request attachCacheHeader(Request request) {
        //根据请求查询缓存信息,将缓存文件的md5填入请求头中
        String cacheKey = cacheKey(request.url());
        CacheEntry cacheEntry = getEntry(cacheKey);
        if (cacheEntry != null) {
            String fileContent = cacheEntry.readContent();
            String md5 = Md5Util.md5String(fileContent);
            // With an empty hash the request is returned unchanged; addHeader appends, so a
            // request that already carries ClientMd5 gets a second value.
            if (!TextUtils.isEmpty(md5)) {
                NetworkLog.logInfo(logTag + "设置缓存请求头,url：" + request.url().toString() + ",Key:" + cacheKey + ",ClientMd5:" + md5);
                request = request.newBuilder().addHeader("ClientMd5", md5).build();
            }
        }
        return request;
    }

    /**
     * 处理返回数据
     *
     * @param response
     * @return
     */
    public Response applyCachedResponse(Response response) {
        final String serviceMd5 = response.header("ServiceMd5");
        //没有ServiceMd5 不缓存
        if (TextUtils.isEmpty(serviceMd5)) {
            return response;
        }
        final String cacheKey = cacheKey(response.request().url());
        CacheEntry entry = getEntry(cacheKey);
        //无缓存，异步缓存数据
        if (entry == null) {
            saveAsync(cacheKey, BodyReader.readResponseBody(response.body()));
            return response;
        }
        //读取缓存文件
        String body = entry.readContent();
        // Lowercased before an exact TextUtils.equals comparison, so a ServiceMd5 sent in
        // upper-case hex does not match and the new body is saved instead.
        String md5 = Md5Util.md5String(body).toLowerCase(Locale.ENGLISH);
        NetworkLog.logInfo("处理返回数据,url:" + response.request().url().toString() + ",responseBodyMd5:" + md5 + ",serviceMd5:" + serviceMd5 + ",responseBody" + body);
        //md5相同返回缓存数据 不缓存
        if (TextUtils.equals(md5, serviceMd5)) {
            // Keeps the original content type and closes the network body, releasing its
            // connection, since the cached text replaces it.
            ResponseBody newBody = ResponseBody.create(response.body() != null ? response.body().contentType() : null, body);
            if (response.body() != null) {
                response.body().close();
            }
            response = response.newBuilder()
                    .body(newBody)
                    .build();
            return response;
        }
        //缓存数据
        saveAsync(cacheKey, BodyReader.readResponseBody(response.body()));
        return response;

    }

    /**
     * 解析缓存索引
     */
    private void loadIndex() {
        String str = FileIOUtils.readFile2String(indexFilePath);
        // An empty result leaves the empty map from the field initializer in place.
        if (!TextUtils.isEmpty(str)) {
            cacheIndex = GsonUtils.fromJson(str, new TypeToken<ConcurrentHashMap<String, CacheEntry>>() {
            }.getType());
        }
        if (cacheIndex == null) {
            cacheIndex = new ConcurrentHashMap<>();
        }
    }

    /**
     * 保存缓存
     *
     * @param cacheKey
     * @param content
     */
    private synchronized void saveCache(String cacheKey, String content) {
        // Replaces any existing entry for the key; the file name is the key itself with no
        // extension, which trimCache relies on when mapping deleted files back to keys.
        CacheEntry entry = new CacheEntry();
        entry.fileName = cacheKey;
        cacheIndex.put(cacheKey, entry);
        //保存缓存文件
        FileIOUtils.writeFileFromBytesByChannel(entry.getFilePath(), content.getBytes(), true);
        //保存索引
        String json = GsonUtils.toJson(cacheIndex);
        FileIOUtils.writeFileFromBytesByChannel(indexFilePath, json.getBytes(), true);
    }


    /**
     * 根据key获取缓存对象
     *
     * @param url
     * @return
     */
    private CacheEntry getEntry(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return cacheIndex.get(url);
    }

    /**
     * 缓存文件夹路径
     *
     * @return
     */
    static String getCacheDir() {
        return cacheDir;
    }


    /**
     * 生成缓存文件key
     *
     * @param url
     * @return
     */
    private String cacheKey(HttpUrl url) {
        // Removing both signature parameters makes calls that differ only in signing share one
        // key, e.g. ?id=1&SignatureStamp=5 and ?id=1&SignatureStamp=9 hash the same string.
        HttpUrl.Builder builder = url.newBuilder();
        //移除安全校验参数
        builder.removeAllEncodedQueryParameters("SignatureStamp");
        builder.removeAllEncodedQueryParameters("SignatureMD5");
        String key = Md5Util.md5String(builder.build().toString());
        return key;
    }


    /**
     * 清理本地过期缓存
     */
    private synchronized void trimCache() {
        File cacheFile = new File(cacheDir);
        File[] files = cacheFile.listFiles();
        //统计缓存文件总大小
        long size = 0;
        // The total includes the info index file, though that file is skipped when choosing files
        // to delete.
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        //没有超出大小，不进行清理
        if (size <= maxCacheSize) {
            return;
        }
        if (files != null && files.length > 0) {
            List<File> list = new ArrayList<>();
            for (File file : files) {
                if (indexFileName.equals(file.getName())) {
                    continue;
                }
                list.add(file);
            }
            //根据文件的最后修改时间排序
            Collections.sort(list, (o1, o2) -> {
                long lastModified1 = o1.lastModified();
                long lastModified2 = o2.lastModified();
                if (lastModified1 < lastModified2) {
                    return -1;
                } else if (lastModified1 > lastModified2) {
                    return 1;
                } else {
                    return 0;
                }
            });
            //取最早修改的20%文件删除
            int removedNum = (int) (list.size() * 0.2);
            if (removedNum == 0) {
                return;
            }
            List<File> removeFiles = list.subList(0, removedNum);
            for (File file : removeFiles) {
                boolean isDeleted = false;
                try {
                    isDeleted = file.delete();
                } catch (Throwable e) {
                    NetworkLog.logException(e);
                }
                // Only files that were actually deleted leave the in-memory index; the info file
                // on disk reflects this at the next saveCache.
                if (isDeleted) {
                    //从索引中删除
                    String cacheKey = FileUtils.getFileNameNoExtension(file);
                    //从配置信息中清理
                    cacheIndex.remove(cacheKey);
                }
            }
            NetworkLog.logInfo(logTag + "清理成功，共清理" + removeFiles.size() + "个缓存接口文件");
        }

    }

    /**
     * Gson stores fileName in the index; getFilePath joins it to cacheDir, and readContent returns
     * null when that file no longer exists, e.g. after trimCache deleted it.
     */
    private static class CacheEntry {
        /**
         * 缓存文件名称
         */
        private String fileName;

        public String getFilePath() {
            return getCacheDir() + fileName;
        }

        /**
         * 从本地读取内容
         *
         * @return
         */
        public String readContent() {
            File file = new File(getFilePath());
            if (file.exists()) {
                String str = FileIOUtils.readFile2String(file);
                return str;
            }
            return null;
        }
    }

    /**
     * 保存缓存，并清理缓存文件
     *
     * @param cacheKey
     * @param responseBody
     */
    private void saveAsync(String cacheKey, String responseBody) {
        // Empty keys or bodies are dropped, so an empty response never creates an entry; save and
        // trim run in one task, and both are synchronized, so a trim cannot interleave with a
        // save.
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(responseBody)) {
            return;
        }
        ThreadManager.run(() -> {
            saveCache(cacheKey, responseBody);
            trimCache();
        });
    }
}
