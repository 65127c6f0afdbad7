/*
 * ShareActivity implements this callback by finishing itself when close is called.
 */
package com.fensaro.hearscreenusa.ui.pages.share

interface ShareCloser {
    fun close()
}
