/*
 * Base class for embedding rules whose equality and hash depend only on the nullable tag, so rules
 * with equal tags compare equal.
 */
package androidx.window.embedding

abstract class EmbeddingRule(val tag: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmbeddingRule) return false

        return tag == other.tag
    }

    override fun hashCode(): Int {
        return tag?.hashCode() ?: 0
    }
}
