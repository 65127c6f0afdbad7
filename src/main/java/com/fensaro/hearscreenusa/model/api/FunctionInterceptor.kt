package com.fensaro.hearscreenusa.model.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An [Interceptor] that delegates to a [function] to allow more functional design.
 */
internal class FunctionInterceptor(val function: (Interceptor.Chain) -> Response) : Interceptor {
    /**
     * Lets a plain lambda be added to the OkHttp client as an interceptor.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return function(chain)
    }
}
