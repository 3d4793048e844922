/*
 * Gives a do-nothing IImageCrop that BaseManagerTemplate receives as its default module.
 * getInstance returns whatever the template's getImpl yields for the single static instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IImageCrop;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.NotNull;

public class BizImageCrop extends BaseManagerTemplate<IImageCrop> implements IImageCrop{

  private static final BizImageCrop INSTANCE = new BizImageCrop();
  public static IImageCrop getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public void crop(@NotNull String filePath, int width, int height) {

  }
  @Override
  protected BizImageCrop getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_ImageCrop";
  }

  @Override
  public boolean isModuleEnable() {
    return PluginModuleChecker.isModuleContained(this);
  }

  @Override
  public boolean isModuleExist() {
    return PluginModuleChecker.isModuleInApp(this);
  }

}
