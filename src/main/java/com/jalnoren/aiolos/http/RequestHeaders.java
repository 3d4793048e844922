/*
 * Produces the SDK's common request header data as JSON or as a string map. A full header is an
 * AiolosHeader filled with base and then complete fields. It is serialised with Gson, read back as
 * a string map, and merged with header data cached in ProviderCache and with externally supplied
 * headers. The merged map replaces the plain serialisation whenever it can be built.
 * buildHeaderJson is what the HTTP client's interceptor places in ClientHeaderInfo,
 * DataCodec-encoded when the config asks for it.
 */
package com.jalnoren.aiolos.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jalnoren.aiolos.db.ProviderCache;
import com.jalnoren.aiolos.codec.DataCodec;
import com.jalnoren.aiolos.pojo.AiolosBaseHeader;
import com.jalnoren.aiolos.pojo.AiolosHeader;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.LogUtil2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 描述：集中处理 Aiolos 请求相关的公用头信息。
 * <ul>
 * <li>构建基础 Header 与完整 Header</li>
 * <li>按需输出 JSON 与 {@code Map} 两种格式</li>
 * <li>在编码开关开启时对 Header JSON 执行编码</li>
 * </ul>
 */
public class RequestHeaders {

    /**
     * 创建仅包含基础数据的 Header
     *
     * @return AiolosBaseHeader
     */
    public static AiolosBaseHeader createBaseHeader() {
        AiolosBaseHeader aiolosBaseHeader = new AiolosBaseHeader();
        aiolosBaseHeader.processBaseHeader();
        return aiolosBaseHeader;
    }

    /**
     * 生成用于真实请求的 Header JSON，并根据配置决定是否执行编码
     *
     * @param context 可为空，内部会回退到当前会话的 Application
     * @return Header 的 JSON 字符串
     */
    public static String buildHeaderJson(Context context) {
        AiolosHeader header = createHeader(context);
        String headerInfo = toHeaderJson(header);
        LogUtil2.info("【请求】:header insert after= " + headerInfo);
        // Encoding is applied to the merged JSON, so the header carries the encoded form of
        // everything merged.
        if (headerInfo != null && ConfigManager2.getConfig().isEnCodeRequestData()) {
            headerInfo = DataCodec.encode(headerInfo);
        }
        return headerInfo;
    }

    /**
     * 构建与 Header JSON 同构的 Map
     *
     * @return Header Map，如未初始化会话则返回 {@code null}
     */
    public static Map<String, String> buildHeaderMap() {
        // Returning null here avoids building a complete header with no Context.
        if (SessionManager.getInstance().getApplication() == null) {
            return null;
        }
        AiolosHeader header = createHeader(SessionManager.getInstance().getApplication());
        return toHeaderMap(header);
    }

    /**
     * 实例化 AiolosHeader 并填充基础与完整字段
     */
    private static AiolosHeader createHeader(Context context) {
        // A null argument falls back to the session Application; if that is also unset,
        // processCompleteHeader receives null.
        Context resolvedContext = context == null ? SessionManager.getInstance().getApplication() : context;
        AiolosHeader aiolosHeader = new AiolosHeader();
        aiolosHeader.processBaseHeader();
        aiolosHeader.processCompleteHeader(resolvedContext);
        return aiolosHeader;
    }

    /**
     * 构建基础 Header Map
     */
    public static Map<String, String> buildBaseHeaderMap() {
        AiolosBaseHeader aiolosBaseHeader = createBaseHeader();
        Gson gson = new Gson();
        // The JSON round trip turns the bean's fields into a map keyed by serialised field names;
        // Gson omits null fields by default, so unset fields are absent.
        String json = gson.toJson(aiolosBaseHeader);
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * 将完整 Header 转为 Map，并合并缓存与外部补充数据
     */
    @Nullable
    private static Map<String, String> toHeaderMap(AiolosHeader aiolosHeader) {
        if (aiolosHeader == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Map<String, String> baseMap = gson.fromJson(gson.toJson(aiolosHeader), new TypeToken<Map<String, String>>() {
            }.getType());

            String headerData = ProviderCache.getInstance().getHeaderData();
            if (!TextUtils.isEmpty(headerData)) {
                Map<String, String> headerMap = gson.fromJson(headerData, new TypeToken<Map<String, String>>() {
                }.getType());
                if (headerMap != null && !headerMap.isEmpty()) {
                    // Later putAll wins, so cached entries override same-named header fields, e.g.
                    // header "lang":"en" plus cache "lang":"fr" gives "fr".
                    baseMap.putAll(headerMap);
                    headerMap.clear();
                }
                if (ConfigManager2.outsideHeaders != null && !ConfigManager2.outsideHeaders.isEmpty()) {
                    // Applied last, so outside headers override both the bean fields and the
                    // cached data.
                    baseMap.putAll(ConfigManager2.outsideHeaders);
                }
            }
            return baseMap;
        } catch (Exception e) {
            // Any parse failure yields null, which toHeaderJson treats as a cue to keep the plain
            // serialisation.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将 AiolosHeader 转换为最终写入 ClientHeaderInfo 的 JSON 字符串
     */
    @Nullable
    private static String toHeaderJson(AiolosHeader header) {
        Gson gson = new Gson();
        // Plain serialisation of the bean is kept as the fallback when merging yields null.
        String headerInfo = gson.toJson(header);
        try {
            Map<String, String> mergedMap = toHeaderMap(header);
            if (mergedMap != null) {
                headerInfo = gson.toJson(mergedMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerInfo;
    }
}
