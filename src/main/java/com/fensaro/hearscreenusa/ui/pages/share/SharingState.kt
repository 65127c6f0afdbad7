/*
 * Lists availability, error and loading states for sharing a result.
 */
package com.fensaro.hearscreenusa.ui.pages.share

enum class SharingState {
    UNKNOWN,
    AVAILABLE,
    UNAVAILABLE,
    ERROR_POST,
    ERROR_REFRESH,
    LOADING_STATE,
    LOADING_POST
}
