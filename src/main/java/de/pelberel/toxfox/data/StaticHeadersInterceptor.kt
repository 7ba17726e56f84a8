/*
 * Sets the User-Agent header on each outgoing request, asking getUserAgent for the value every
 * time and replacing any value the request already has.
 */
package de.pelberel.toxfox.data

import de.pelberel.toxfox.domain.util.GetUserAgent
import okhttp3.Interceptor
import okhttp3.Response

class StaticHeadersInterceptor(private val getUserAgent: GetUserAgent) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", getUserAgent())
                .build()
        )
}
