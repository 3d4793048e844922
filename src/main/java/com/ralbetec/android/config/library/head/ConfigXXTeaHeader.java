package com.ralbetec.android.config.library.head;

import androidx.annotation.Keep;

import com.ralbetec.android.apt_annotation.DynamicHeader;
import com.ralbetec.jalnoren.network.BusinessHeaderContract;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

@DynamicHeader
@Keep
public class ConfigXXTeaHeader extends BaseHeader implements BusinessHeaderContract {

  public static final String CONFIG_XXTEA_HEAD_STR = "dynamic-header:com.ralbetec.android.config"
      + ".library.head.ConfigXXTeaHeader";

  @Override
  public String getSecretKey() {
    return ProjectHelper.getBusinessSecretKey();
  }

  @Override
  public String getProductID() {
    // The numeric product ID is turned into its decimal string on every call.
    return String.valueOf(ProjectHelper.getBusinessProductId());
  }

  @Override
  public void headerInject(Map<String, String> headParams) {

  }

  @Override
  public String getXXteaKey() {
    return ProjectHelper.getXxteaKey();
  }

  @Override
  public void appendOrEditParam(Map<String, String> headParams) {
    if (headParams != null) {
      headParams.put("SdkVerID", String.valueOf(31 * 100));
      headParams.put("SdkVer", 3 + "." + 1 + "." + 0 + "." + 0);
    }
  }
}
