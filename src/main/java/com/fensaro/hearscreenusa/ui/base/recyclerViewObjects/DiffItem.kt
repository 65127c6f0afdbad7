package com.fensaro.hearscreenusa.ui.base.recyclerViewObjects

/**
 * DiffCallback requires T to be a DiffItem of itself, so items compare against their own type.
 */
abstract class DiffItem<T> {

    /**
     * Is items represent the same thing?
     */
    abstract fun isSameItem(other: T): Boolean

    /**
     * is content of items are the same?
     */
    abstract fun hasSameContents(other: T): Boolean
}
