/*
 * Network header for requests that name their product per request. getHeaderStr reads a
 * JSON-encoded ProductInfo from the EnginePackageInfo query parameter, strips that parameter from
 * the URL, and stores the parsed object in a thread-local while the base header builder runs.
 * getProductID reads that thread-local, so it returns the request's ID only during
 * super.getHeaderStr on the same thread and "" otherwise. appendOrEditParam adds fixed SDK version
 * fields.
 */
package com.ralbetec.android.config.library.head;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.DynamicHeader;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BusinessHeaderContract;
import com.ralbetec.jalnoren.network.header.BaseNestedProductHeader;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

@DynamicHeader
@Keep
public class ConfigNestedProjuctXXTeaHeader extends BaseNestedProductHeader implements BusinessHeaderContract {

  public static final String QUERY_ENGINE_PACKAGE_INFO = "EnginePackageInfo";
  public static final String CONFIG_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.config"
      + ".library.head.ConfigNestedProjuctXXTeaHeader";

  /**
   * Product info parsed from the request whose header is being built on the current thread. A
   * request without the parameter has none.
   */
  private final ThreadLocal<NestedProductParam.ProductInfo> info = new ThreadLocal<>();

  @Override
  public void headerInject(Map<String, String> headParams) {

  }

  @Override
  public void appendOrEditParam(Map<String, String> headParams) {
    if (headParams != null) {
      headParams.put("SdkVerID", String.valueOf(31 * 100));
      headParams.put("SdkVer", 3 + "." + 1 + "." + 0 + "." + 0);
    }
  }

  @Override
  public Request getHeaderStr(Request request) throws IOException {
    HttpUrl url = request.url();

    // 取出URL中的产品信息参数，移除后解析保存
    String engineParam = url.queryParameter(QUERY_ENGINE_PACKAGE_INFO);
    NestedProductParam.ProductInfo current = null;
    if (!TextUtils.isEmpty(engineParam)) {
      // The request is rebuilt without the parameter, so the product info is consumed here and not
      // forwarded to the server as a query string.
      HttpUrl.Builder builder = url.newBuilder();
      builder.removeAllQueryParameters(QUERY_ENGINE_PACKAGE_INFO);
      request = request.newBuilder().url(builder.build()).build();
      // Only a non-empty parameter is parsed; otherwise current stays null and getProductID
      // returns "".
      current = GsonUtils.fromJson(engineParam, NestedProductParam.ProductInfo.class);
      Log.e("devlog",engineParam);
    }
    // Set before delegating and removed in finally, so a later request on the same pooled thread
    // never sees this request's product, even when super throws.
    info.set(current);
    try {
      return super.getHeaderStr(request);
    } finally {
      info.remove();
    }
  }



  @Override
  public String getProductID() {
    // Empty unless the current request carried EnginePackageInfo.
    NestedProductParam.ProductInfo current = info.get();
    if (current == null) {
      return "";
    }
    // May be null when the parsed JSON had no productID field.
    return current.getProductID();
  }


}
