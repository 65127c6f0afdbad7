/*
 * Ignores the `Unit` result of `syncUserProfile`'s background work.
 */
package com.fensaro.hearscreenusa.model.api

import io.reactivex.functions.Consumer

internal object NoOpUnitConsumer : Consumer<Unit> {
    override fun accept(t: Unit?) {
        //Do nothing
    }
}
