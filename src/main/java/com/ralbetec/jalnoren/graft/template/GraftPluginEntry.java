package com.ralbetec.jalnoren.graft.template;

import android.content.Context;
import android.os.Bundle;

/** 模板对外类 */
public interface GraftPluginEntry {
  /**
   * 启动模板
   *
   * @param context 宿主上下文
   * @param bundle 传递给模板的参数
   */
  void launch(Context context, Bundle bundle);

  /**
   * 获取模板的资源路径列表。
   *
   * @return 资源路径数组
   */
  String[] getResourcePaths();

  /**
   * 获取模板的版本号。
   *
   * @return 版本号
   */
  long getTemplateVersion();

  /**
   * Unlike launch, prepare receives no Context or Bundle.
   */
  void prepare();
}
