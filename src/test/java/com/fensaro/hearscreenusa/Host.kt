package com.fensaro.hearscreenusa

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.GoogleServer
import server.HearXServer

/**
 * The tests' host: the server stand-ins on this machine with the app pointed at them, and a wait that runs the main
 * looper while the app's work on other threads finishes.
 */
object Host {
    val hearx: HearXServer by lazy { HearXServer.start(0) }
    val google: GoogleServer by lazy { GoogleServer.start(0) }

    /** Points the app at the stand-ins; call it before the app builds its network graph (before an Activity starts). */
    fun start() {
        System.setProperty("hearx.api.url", hearx.url())
        System.setProperty("google.api.url", google.url())
    }

    /** Runs the main looper until [done] holds, or fails after [seconds]. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
