/*
 * Holds a mutable name with an optional string value.
 */
package com.ralbetec.jalnoren.ds.base

open class NamedValue {
    var name: String

    var value: String?

    constructor(name: String, value: String?) {
        this.name = name
        this.value = value
    }
}
