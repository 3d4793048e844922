/*
 * A plain mutable holder. Each CollectData entry has an id that defaults to an empty string, plus
 * an optional FieldData with a name.
 */
package com.jalnoren.plugin.videool.bean

/** Function/GetCollectData data: a collection's videos. */
class CollectVideoBean {
    var data: List<CollectData>? = null

    class CollectData {
        var id: String = ""
        var title: String? = null
        var picUrl: String? = null
        var markTag: String? = null
        var fieldData: FieldData? = null
    }

    class FieldData {
        var name: String? = null
    }
}
