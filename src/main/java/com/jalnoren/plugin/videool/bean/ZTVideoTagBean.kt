/*
 * A plain holder. Each MaterialsData has a numeric id defaulting to 0, a mark tag, and FieldData
 * holding a name and a cover URL.
 */
package com.jalnoren.plugin.videool.bean

/** Materials/GetMaterialsData data: the videos of a tag. */
class ZTVideoTagBean {
    var materialsData: List<MaterialsData>? = null

    class MaterialsData {
        var id: Long = 0
        var markTag: String? = null
        var fieldData: FieldData? = null
    }

    class FieldData {
        var name: String? = null
        var coverUrl: String? = null
    }
}
