/*
 * Copies bean properties between objects by reflection, matching the source's public getters to
 * the target's public setters by name and type.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class BeanPropertiesUtil {
    /**
     * Copies each property that both beans have (a getter on the source, a setter of the same type on
     * the target), except the named ones.
     */
    public static void copyPropertiesExclude(Object source, Object target, String[] excludes) {
        if (source == null || target == null) {
            return;
        }
        // Excluded names are compared with the part after get or is, e.g. "DestParamList" for
        // getDestParamList.
        List<String> excluded = excludes == null ? java.util.Collections.emptyList() : Arrays.asList(excludes);
        for (Method getter : source.getClass().getMethods()) {
            String name = getter.getName();
            String property;
            if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                property = name.substring(2);
            } else {
                continue;
            }
            if (getter.getParameterTypes().length != 0 || excluded.contains(property)) {
                continue;
            }
            try {
                // The setter must take exactly the getter's return type, so getWidthMap returning
                // Map needs setWidthMap(Map). When there is no match the property is skipped, and
                // any other failure is printed while the copy goes on.
                Method setter = target.getClass().getMethod("set" + property, getter.getReturnType());
                setter.invoke(target, getter.invoke(source));
            } catch (NoSuchMethodException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
