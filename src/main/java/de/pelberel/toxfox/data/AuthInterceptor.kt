package de.pelberel.toxfox.data

import de.pelberel.toxfox.domain.repository.ClientRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Only attaches the stored token; a 401 is answered by ToxFoxApi.executeRequest, which refreshes
 * the token and retries.
 */
class AuthInterceptor(private val clientRepo: ClientRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accessToken = clientRepo.getAccessToken() ?: return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .build()
        )
    }
}
