/*
 * Graft type identifiers; source retention drops the annotation after compilation, but its
 * constant fields stay usable as ordinary constants.
 */
package com.ralbetec.jalnoren.graft.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 移种模块的常量 */
@Retention(RetentionPolicy.SOURCE)
public @interface GraftConstants {
  String TYPE_ABC = "GRAFT_ABC";

  String TYPE_JIGSAW = "GRAFT_JIGSAW";

  String TYPE_PRINCESS = "GRAFT_PRINCESS";

  String TYPE_HQY = "GRAFT_HQY";

  String TYPE_MATH = "GRAFT_MATH";
}
