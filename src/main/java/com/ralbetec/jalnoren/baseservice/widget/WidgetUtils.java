/*
 * Declares an empty final class with no members.
 */
package com.ralbetec.jalnoren.baseservice.widget;

public final class WidgetUtils {

}
