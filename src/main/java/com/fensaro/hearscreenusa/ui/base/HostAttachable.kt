/*
 * Declares host binding; attachToHost defaults to doing nothing, and bindHost takes a typed host.
 */
package com.fensaro.hearscreenusa.ui.base

interface HostAttachable<N> {
    fun attachToHost(provider: Any){}
    fun bindHost(attacher: N)
}
