/*
 * Reports a click on an item together with its position index.
 */
package com.fensaro.hearscreenusa.ui.base

interface IndexedCallback<in T> {
    fun onItemClicked(subject: T, index: Int)
}
