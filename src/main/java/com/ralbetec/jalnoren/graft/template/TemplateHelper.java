/*
 * Both resolvers ignore their arguments and return null, so callers must handle a missing name or
 * URL.
 */
package com.ralbetec.jalnoren.graft.template;

/** 模板委托的默认实现，均返回 null */
public final class TemplateHelper {

  public static String resolveTemplateName(GraftTemplateDelegate delegate, String pack) {
    return null;
  }

  public static String resolveTemplateUrl(GraftTemplateDelegate delegate, String pack) {
    return null;
  }
}
