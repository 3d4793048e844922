/*
 * Builds a list of route groups for display by reflecting over route table holders and the BBRoute
 * class. It opens protocol URLs through the first of three reflective entry points that works.
 * getAllRouteTables loads only while routeList is empty, so later calls return the cached list.
 * Each loader appends groups and swallows its failures, so a missing class contributes nothing.
 * Groups end up ordered by label, and each group's items are sorted and deduplicated.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.data.ItemGroup
import com.ralbetec.jalnoren.ds.utils.ReflectUtil2

/**
 * 路由表管理类
 *
 */
object RouteTableManager {

    /**
     * A shared cache filled by getAllRouteTables. Anything added to it or cleared from it changes
     * what later calls return and whether loading runs again.
     */
    var routeList: MutableList<ItemGroup> = ArrayList()

    /**
     * 使用反射加载指定类中的路由表
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadRouteTableFromClass(clazz: String) {
        try {
            // Calls the class's static no-arg get method, then reads the private routeTableList
            // field on the returned object.
            val classObj = ReflectUtil2.invokeStaticNoArg(clazz, "get")
            val listField = classObj.javaClass.getDeclaredField("routeTableList")
            listField.isAccessible = true
            val listObj = listField.get(classObj) as List<Any>
            for (i in listObj.indices) {
                val item = listObj[i]
                val group = ItemGroup()
                // Each entry's public classify field becomes the group label. Every declared
                // method except the two excluded names becomes an item.
                val labelField = item.javaClass.getField("classify")
                val labelObj = labelField[item] as String
                group.label = labelObj

                val methods = item.javaClass.declaredMethods
                val methodNames = ArrayList<String>()
                for (m in methods) {
                    LogUtil.e("routeTableManger:" + item.javaClass.name + " " + labelObj + " " + m.name)
                    if (m.name != "startMatchInteface" && m.name != "ajc\$preClinit") {
                        methodNames.add(m.name)
                    }
                }
                if (methodNames.size > 1) {
                    methodNames.sortWith(MethodNameComparator())
                }
                // toSortedSet both sorts the names and removes duplicates such as overloads, so
                // the final order does not depend on the comparator sort above.
                group.items = methodNames.toSortedSet().toList()
                routeList.add(group)
            }
        } catch (e: Exception) {
            // 反射失败时忽略
        }

    }

    /**
     * 加载BBRoute中的路由表
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadBBRouteTables() {
        try {
            val bbrouteClass = "com.ralbetec.jalnoren.base.route.BBRoute"
            val routeTablesField = Class.forName(bbrouteClass).getDeclaredField("routeTables")
            routeTablesField.isAccessible = true
            // routeTables is read as a static field, hence get(null). Its keys become group
            // labels, and the keys of each inner map become items.
            val routeTables = routeTablesField[null] as Map<String, Map<String, Any>>
            for (it in routeTables) {
                val group = ItemGroup()
                group.label = it.key

                val itemList = arrayListOf<String>()
                val classifyMap = it.value
                for (cm in classifyMap) {
                    itemList.add(cm.key)
                }
                if (itemList.size > 1) {
                    itemList.sortWith(RouteKeyComparator())
                }
                group.items = itemList.toSortedSet().toList()
                routeList.add(group)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("addNewRouteList", Unit)
        }
    }

    /**
     * 通过反射调用路由协议
     */
    fun openProtocol(protocolUrl: String): String {
        // Tries PlatformSystem, then RouteUtil, then BBRoute with a leading 0 argument. The first
        // call that succeeds returns its string, and an empty string comes back if all three fail.
        try {
            val c = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem")
            val m = c.getMethod("openProtocol", String::class.java)

            // invoke(null, …) needs openProtocol to be static. A null return fails the cast and
            // falls through to the next target.
            return m.invoke(null, protocolUrl) as String
        } catch (e: Exception) {
            e.printStackTrace()

            // 尝试math库
            try {

                val c = Class.forName("com.jalnoren.math.route.RouteUtil")
                val m = c.getMethod("openProtocol", String::class.java)

                return m.invoke(null, protocolUrl) as String
            } catch (e: Exception) {
                e.printStackTrace()


                // 尝试BBRoute
                try {
                    val bbrouteClass = "com.ralbetec.jalnoren.base.route.BBRoute"
                    val c = Class.forName(bbrouteClass)
                    val m = c.getMethod("openProtocol", Int::class.java, String::class.java)

                    return m.invoke(null, 0, protocolUrl) as String
                } catch (e: Exception) {
                    e.printStackTrace()

                    return ""
                }

            }

        }

    }

    fun getAllRouteTables(): List<ItemGroup> {
        // Loading happens only while the list is empty, so if every loader fails, the next call
        // tries again.
        if (routeList.isEmpty()) {
            loadRouteTableFromClass("com.jalnoren.bbmodule.system.route.BBRouteTableManger")
            loadRouteTableFromClass("com.jalnoren.math.route.BBRouteTableManger")
            loadRouteTableFromClass("com.jalnoren.route.BBRouteTableManger")

            // BBRoute
            loadBBRouteTables()

            // Sorts the groups by label so that groups from different sources are interleaved
            // alphabetically.
            if (routeList.size > 1) {
                routeList.sortWith(RouteComparator())
            }
        }

        return routeList
    }

    /**
     * compareValues treats a null label as smaller than any non-null label.
     */
    private class RouteComparator : Comparator<ItemGroup> {
        override fun compare(s1: ItemGroup, s2: ItemGroup): Int {
            return compareValues(s1.label, s2.label)
        }
    }

    private class MethodNameComparator : Comparator<String> {
        override fun compare(s1: String, s2: String): Int {
            return compareValues(s1, s2)
        }
    }

    private class RouteKeyComparator : Comparator<String> {
        override fun compare(s1: String, s2: String): Int {
            return compareValues(s1, s2)
        }
    }

}
