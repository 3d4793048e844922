/*
 * Builds one sprite's state for a single frame: opacity, layout rectangle, affine transform,
 * optional clip path and shape list. It can start from either a protobuf FrameEntity or a JSON
 * object. Both constructors apply the same defaults, so the two formats yield equal objects.
 * Missing numbers become 0, except the transform's a and d scale terms, which default to 1 so an
 * absent transform stays the identity.
 */
package com.jalnoren.svgaplayer

import android.graphics.Matrix
import com.jalnoren.svgaplayer.proto.FrameEntity
import com.jalnoren.svgaplayer.proto.Layout
import com.jalnoren.svgaplayer.proto.ShapeEntity
import com.jalnoren.svgaplayer.proto.Transform
import org.json.JSONArray
import org.json.JSONObject

class SVGAVideoSpriteFrameEntity {
    var alpha = 0.0
    var layout = SVGARect(0.0, 0.0, 0.0, 0.0)
    var transform = Matrix()
    var maskPath: SVGAPath? = null
    var shapes = emptyList<SVGAVideoShapeEntity>()

    constructor(obj: FrameEntity) {
        alpha = obj.alpha?.toDouble() ?: 0.0
        val layout = obj.layout
        if (layout != null) {
            this.layout = SVGARect(
                (layout.x?.toDouble() ?: 0.0), (layout.y?.toDouble() ?: 0.0),
                (layout.width?.toDouble() ?: 0.0), (layout.height?.toDouble() ?: 0.0))
        }
        val transform = obj.transform
        if (transform != null) {
            // Android's Matrix takes row-major 3x3 values [a, c, tx; b, d, ty; 0, 0, 1], so c goes
            // in the second slot and b in the fourth. With no transform, the Matrix() created
            // above stays the identity.
            this.transform.setValues(
                floatArrayOf(
                    transform.a?.toFloat() ?: 1.0f, transform.c_3?.toFloat() ?: 0.0f,
                    transform.tx?.toFloat() ?: 0.0f, transform.b_3?.toFloat() ?: 0.0f,
                    transform.d?.toFloat() ?: 1.0f, transform.ty?.toFloat() ?: 0.0f, 0.0f, 0.0f, 1.0f
                ))
        }
        // An empty clipPath string leaves maskPath null, meaning no mask.
        obj.clipPath?.let {
            if (it.isNotEmpty()) {
                maskPath = SVGAPath(it)
            }
        }
        // Shapes are converted one to one, keeping their order.
        shapes = obj.shapes.map { SVGAVideoShapeEntity(it) }
    }

    constructor(obj: JSONObject) {
        alpha = obj.optDouble("alpha", 0.0)
        obj.optJSONObject("layout")?.let { layout ->
            this.layout = SVGARect(
                layout.optDouble("x", 0.0), layout.optDouble("y", 0.0),
                layout.optDouble("width", 0.0), layout.optDouble("height", 0.0))
        }
        obj.optJSONObject("transform")?.let { transform ->
            val a = transform.optDouble("a", 1.0)
            val b = transform.optDouble("b", 0.0)
            val c = transform.optDouble("c", 0.0)
            val d = transform.optDouble("d", 1.0)
            val value = floatArrayOf(
                a.toFloat(), c.toFloat(), (transform.optDouble("tx", 0.0)).toFloat(),
                b.toFloat(), d.toFloat(), (transform.optDouble("ty", 0.0)).toFloat(),
                0.0f, 0.0f, 1.0f
            )
            this.transform.setValues(value)
        }
        // optString returns an empty string for a missing key, so takeIf treats absent and empty
        // alike.
        obj.optString("clipPath").takeIf { it.isNotEmpty() }?.let {
            maskPath = SVGAPath(it)
        }
        obj.optJSONArray("shapes")?.let { shapes ->
            val size = shapes.length()
            // mapNotNull drops array entries that are not JSON objects, so the shape list can be
            // shorter than the array.
            this.shapes = (0 until size).mapNotNull {
                shapes.optJSONObject(it)?.let { jsonObject ->
                    SVGAVideoShapeEntity(jsonObject)
                }
            }.toList()
        }
    }
}
