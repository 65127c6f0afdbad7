/*
 * Holds one More menu row as drawable and string resource ids.
 */
package com.fensaro.hearscreenusa.ui.pages.main.more

class MoreItem(
    val iconRes: Int,
    val titleRes: Int
)
