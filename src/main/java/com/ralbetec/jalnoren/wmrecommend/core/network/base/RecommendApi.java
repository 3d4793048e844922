/*
 * Builds the endpoint URLs of the recommendation, stats and AGD services and lazily creates one
 * shared RecommendService through the default ClientRegistry. The URL getters read the network
 * config (debug flag, domain info) and the core's HTTP mode on every call, so each call reflects
 * the current settings. getService configures the registry first: it always adds a Gson converter,
 * adds encryption, caching and a base URL when a demo-mode head is set, and adds a logging
 * interceptor when debug or logging is on. It then creates the service with an OkHttp client and
 * caches it in a volatile static field behind double-checked locking, so the setup runs only while
 * that field is null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.wmrecommend.base.WMRBaseConfig;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMREncryptUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * 推荐接口的网络服务及接口地址
 */
public final class RecommendApi
{
	/**
	 * Shared service instance. It is volatile so that a thread passing the unsynchronized null
	 * test in getService sees a fully built object, not a partly published one.
	 */
	public static volatile RecommendService recommendService;
	
	/**
	 * Holds the UTF-8 text of the Base64 constant decoded in the static block below, and stays
	 * empty if decoding throws.
	 */
	public static String decodedKey = "";
	
	static
	{
		try
		{
			String keyEncode = "MDcwYjhiZTg4ZjA1NDM0YjkxMGVjYTU2YWFmODkxNTQ=";
			// The constant's bytes are Base64-decoded and then read back as UTF-8 text; any
			// exception is printed and leaves the field at its empty default.
			decodedKey = new String(WMREncryptUtil.base64Decode(keyEncode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取网络请求的根地址
	 */
	public static String getBaseUrl()
	{
		// The debug flag picks the development host prefix. The domain info and a trailing slash
		// are appended, so the endpoint getters only add a path.
		String domain = NetworkImpl.getInstance().getConfig().isDebug() ? "https://apppromoteapi.development.platform." : "https://apppromoteapi.";
		domain += NetworkImpl.getInstance().getConfig().getDomainInfo() + "/";
		if (WMRCoreImpl.getInstance().isHttpMode())
		{
			// HTTP mode swaps only the scheme; host and path stay unchanged.
			domain = domain.replace("https:", "http:");
		}
		return domain;
	}
	
	/**
	 * 获取推荐数据接口的完整地址
	 *
	 * @return 接口地址
	 */
	public static String getRecommendUrl()
	{
		// No separator is needed here because getBaseUrl always ends with a slash.
		return getBaseUrl() + "AppPromote/Recommends";
	}
	
	public static String getStatsUrl()
	{
		// The host is built here instead of through getBaseUrl. Release builds use a separate
		// stats host, while debug builds use the same development host as getBaseUrl.
		String domain = NetworkImpl.getInstance().getConfig().isDebug() ? "https://apppromoteapi.development.platform." : "https://apppromotestats.";
		domain += NetworkImpl.getInstance().getConfig().getDomainInfo() + "/";
		if (WMRCoreImpl.getInstance().isHttpMode())
		{
			domain = domain.replace("https:", "http:");
		}
		return domain + "AppPromote/Stats";
	}
	
	public static String getAgdUrl()
	{
		return getBaseUrl() + "AppPromote/GetAppAgdData";
	}
	
	public static RecommendService getService()
	{
		if (recommendService == null)
		{
			synchronized (RecommendApi.class)
			{
				if (recommendService == null)
				{
					// A non-empty demo-mode head selects the full registry setup with AES, cache
					// settings and a plain-HTTP base URL from the domain info; otherwise only the
					// Gson converter is added.
					if (!TextUtils.isEmpty(WMRCoreImpl.getInstance().getConfig().getHeadInDemoMode()))
					{
						ClientRegistry.getDefault().setEncryptType(EncryptType.AES)
								.addConverterFactory(new GsonConverter(new Gson()))
								.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
								.setCacheEnabled(true)
								.setCacheMode(CacheMode.DEFAULT)
								.setCacheExpiry(10 * 1024 * 1024)
								.setWriteTimeout(30 * 24 * 60 * 60)
								.setCacheVersion(WMRStringUtil.getVersionCode("5.4.6"))
								.setBaseUrl("http://" + "appmange." + NetworkImpl.getInstance().getConfig().getDomainInfo());
					}
					else
					{
						ClientRegistry.getDefault()
								.addConverterFactory(new GsonConverter(new Gson()));
					}
					// Logging is attached when either the network config is in debug or the base
					// log switch is on.
					if (NetworkImpl.getInstance().getConfig().isDebug() || WMRBaseConfig.isShowLog())
					{
						ClientRegistry.getDefault().addNetworkInterceptor(new WMRLogInterceptor());
					}
					// getBuilder can return null, so a plain builder is the fallback.
					OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();
					if (builder == null)
					{
						builder = new OkHttpClient.Builder();
					}
					try
					{
						// Registry configuration above must happen before this call, since the
						// service is created from the registry's current state.
						recommendService = ClientRegistry.getDefault().createServiceWithClient(RecommendService.class, builder.build());
					}
					catch (IllegalStateException e)
					{
						// If creation throws IllegalStateException, the base URL is set to the
						// plain-HTTP host and creation is retried once. A second failure
						// propagates out of getService and leaves the field null, so the next call
						// repeats the whole setup.
						ClientRegistry.getDefault().setBaseUrl("http://" + "appmange." + NetworkImpl.getInstance().getConfig().getDomainInfo());
						recommendService = ClientRegistry.getDefault().createServiceWithClient(RecommendService.class, builder.build());
						e.printStackTrace();
					}
				}
			}
		}
		// Once set, later calls return the cached service without touching the registry again.
		return recommendService;
	}
	
}
