package com.ralbetec.jalnoren.graft.template;

/** 模板资源辅助类 */
public final class TemplateResourceHelper {

  /**
   * 获取模板的资源路径列表的默认实现。
   *
   * @param delegate 模板入口
   * @return 始终返回 null
   */
  public static String[] getTemplateResources(GraftPluginEntry delegate) {
    // Returns null rather than an empty array, so callers must null-check.
    return null;
  }
}
