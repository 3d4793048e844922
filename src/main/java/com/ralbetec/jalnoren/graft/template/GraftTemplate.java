/*
 * Mutable holder for a template's id, name, width and height in units, and slot count; the
 * no-argument constructor leaves the strings null and the numbers zero.
 */
package com.ralbetec.jalnoren.graft.template;

/** 模板配置信息 */
public class GraftTemplate {
  /** 模板id */
  public String templateId;

  /** 模板名称 */
  public String templateName;

  public int widthUnits;

  public int heightUnits;

  public int slotCount;

  public GraftTemplate(
      String templateId,
      String templateName,
      int widthUnits,
      int heightUnits,
      int slotCount) {
    this.templateId = templateId;
    this.templateName = templateName;
    this.widthUnits = widthUnits;
    this.heightUnits = heightUnits;
    this.slotCount = slotCount;
  }

  public GraftTemplate() {}
}
