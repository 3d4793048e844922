package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 形状 Drawable 构建器接口 间距和尺寸默认经过 AutoLayout 设计稿适配
 *
 * @param <T> 构建器类型，支持链式调用
 */
public interface ShapeBuilder<T extends ShapeBuilder> {

  // ==================== 形状 ====================

  T shape(int shapeType);

  // ==================== 尺寸（px 值自动经过 AutoLayout 适配） ====================

  /** 固有尺寸 */
  T size(int widthPx, int heightPx);

  // ==================== 颜色 ====================

  /** 单色填充 */
  T color(int color);

  /**
   * Takes a color resource id, not an ARGB value.
   */
  T colorRes(int colorRes);

  /**
   * GradientShapeBuilder parses this with Color.parseColor, which throws IllegalArgumentException
   * on an unrecognised string.
   */
  T colorHex(String hex);

  /** 渐变颜色（可指定各颜色位置） */
  T gradientColors(GradientDrawable.Orientation orientation, int[] colors, float[] positions);

  /**
   * GradientShapeBuilder resolves these color arguments as color resource ids.
   */
  T gradientTwoColors(GradientDrawable.Orientation orientation, int startColor, int endColor);

  T gradientThreeColors(
      GradientDrawable.Orientation orientation, int startColor, int centerColor, int endColor);

  /** 渐变类型：GradientDrawable.LINEAR_GRADIENT / RADIAL_GRADIENT / SWEEP_GRADIENT */
  T gradientType(int type);

  /** 渐变中心点（radial/sweep） */
  T gradientCenter(float x, float y);

  /** 渐变半径 */
  T gradientRadius(float radiusPx);

  // ==================== 圆角 ====================

  /** 统一圆角 */
  T cornerRadius(float radiusPx);

  /** 四角独立圆角: topLeft, topRight, bottomRight, bottomLeft */
  T cornerRadii(
      float topLeftPx, float topRightPx, float bottomRightPx, float bottomLeftPx);

  // ==================== 描边 ====================

  T stroke(float widthPx, int color);

  /** 虚线描边 dash/gap 值自动经过适配 */
  T dashedStroke(
      float widthPx, int color, float dashWidthPx, float dashGapPx);

  // ==================== 终结方法 ====================

  GradientDrawable build();

  /**
   * Replaces the view's current background with the built drawable.
   */
  void applyTo(View view);
}
