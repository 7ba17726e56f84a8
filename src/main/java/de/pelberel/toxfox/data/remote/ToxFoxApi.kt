/*
 * Describes the remote HTTP endpoints as Retrofit suspend functions and applies one shared error
 * policy to their calls. Callers pass executeRequest a lambda that calls an endpoint, and it turns
 * the returned value or thrown exception into a Result. Network failures become NetworkError, and
 * a 401 triggers one token refresh through the ClientRepository followed by one retry. A 426 marks
 * the app as needing an update, and any other HTTP code becomes UnexpectedError carrying that
 * code. For endpoints that do not return retrofit2.Response, Retrofit itself throws HttpException
 * on non-2xx codes before executeRequest sees a value.
 */
package de.pelberel.toxfox.data.remote

import de.pelberel.toxfox.data.remote.model.Client
import de.pelberel.toxfox.data.remote.model.ClientActivity
import de.pelberel.toxfox.data.remote.model.ClientActivityRequest
import de.pelberel.toxfox.data.remote.model.ClientRegistrationBody
import de.pelberel.toxfox.data.remote.model.ClientSubscriptions
import de.pelberel.toxfox.data.remote.model.Consumer
import de.pelberel.toxfox.data.remote.model.FeedItem
import de.pelberel.toxfox.data.remote.model.NewsletterSubscribeResponse
import de.pelberel.toxfox.data.remote.model.PatchProductBody
import de.pelberel.toxfox.data.remote.model.Product
import de.pelberel.toxfox.data.remote.model.ProductCategory
import de.pelberel.toxfox.data.remote.model.ReachRequestBody
import de.pelberel.toxfox.data.remote.model.RenewAccessTokenBody
import de.pelberel.toxfox.data.remote.model.Response
import de.pelberel.toxfox.data.remote.model.Vendor
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.Result

import java.io.IOException

import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ToxFoxApi {

    @GET("feed/onboarding")
    suspend fun feedOnboarding(): Response<List<FeedItem>>

    @POST("client/register")
    suspend fun registerClient(
        @Body body: ClientRegistrationBody,
    ): Response<Client>

    @POST("client/token")
    suspend fun renewAccessToken(
        @Body body: RenewAccessTokenBody,
    ): Response<Client>

    @POST("client/subscriptions")
    suspend fun clientSubscriptions(
        @Body body: ClientSubscriptions,
    ): Response<ClientSubscriptions>

    @GET("feed/news")
    suspend fun feedNews(): Response<List<FeedItem>>

    @POST("newsletter/subscribe")
    suspend fun newsletterSubscribe(): Response<NewsletterSubscribeResponse>

    @GET("client/activities")
    suspend fun clientActivities(): Response<List<ClientActivity>>

    /**
     * With no declared return type the call yields Unit, and Retrofit throws HttpException on a
     * non-2xx status.
     */
    @POST("client/activities")
    suspend fun createClientActivity(
        @Body body: ClientActivityRequest,
    )

    @DELETE("client/activities/{id}")
    suspend fun deleteClientActivity(
        @Path("id") activityId: Int
    )

    @DELETE("client/activities")
    suspend fun deleteAllClientActivity()

    @POST("products/{barcode}")
    suspend fun postProduct(@Path("barcode") barcode: String): Response<Product>

    @GET("products/search")
    suspend fun search(
        @Query("q") query: String?,
        @Query("product_category_id") categoryId: Int?,
    ): Response<List<Product>>

    @GET("products/{barcode}")
    suspend fun getProduct(@Path("barcode") barcode: String): Response<Product>

    @PATCH("products/{barcode}")
    suspend fun patchProduct(
        @Path("barcode") barcode: String,
        @Body body: PatchProductBody,
    ): Response<Product>

    @GET("product_categories")
    suspend fun productCategories(): Response<List<ProductCategory>>

    @GET("vendors/search")
    suspend fun getVendors(@Query("q") query: String?): Response<List<Vendor>>

    /**
     * Returning the raw Retrofit response means error statuses arrive as a value, not an
     * exception; executeRequest checks isSuccessful to route them into the same HTTP error
     * handling.
     */
    @POST("reach_requests")
    suspend fun reachRequest(
        @Body body: ReachRequestBody,
    ): retrofit2.Response<Unit>

    @POST("consumer")
    suspend fun postConsumer(
        @Body consumer: Consumer
    ): Response<Consumer>

    @GET("consumer")
    suspend fun getConsumer(): Response<Consumer>

    companion object {

        const val STATUS_OK = 200

        // Both codes lie within 200–299, so executeRequest treats them as success and returns the
        // raw response; only its code tells them apart from 200.
        const val STATUS_REACH_REQUEST_EXISTS_CONSUMER_NOT_CONFIRMED = 220
        const val STATUS_REACH_REQUEST_CREATED_CONSUMER_NOT_CONFIRMED = 221
        const val STATUS_CODE_NOT_FOUND = 404
        const val STATUS_CODE_PRECONDITION_FAILED = 412

        private const val STATUS_CODE_AUTH_ERROR = 401
        private const val STATUS_CODE_UPDATE_REQUIRED = 426

        // Lets code holding an HttpException test for 426, the same code executeRequest maps to
        // setAppUpdateRequired.
        fun HttpException.isUpdateRequiredError(): Boolean =
            code() == STATUS_CODE_UPDATE_REQUIRED

        // retryOnAuthFail allows exactly one refresh and retry: the recursive call passes false,
        // so a second 401 ends as UnexpectedError(401) instead of looping.
        suspend fun <Value> executeRequest(
            clientRepo: ClientRepository,
            retryOnAuthFail: Boolean = true,
            request: suspend () -> Value,
        ): Result<Value> = try {
            request()
                .let { response ->
                    when (response) {
                        // Unsuccessful Retrofit responses are handled like thrown HTTP errors
                        is retrofit2.Response<*> -> {
                            // Throwing here reuses the catch branches below; for example, a 401
                            // from reachRequest also refreshes the token and retries.
                            if (!response.isSuccessful) throw HttpException(response)
                            Result.success(response)
                        }

                        else -> {
                            Result.success(response)
                        }
                    }
                }
        } catch (ex: IOException) {
            // No HTTP status exists for this failure, so no code is attached.
            Result.error(Result.RequestError.NetworkError)
        } catch (ex: HttpException) {
            when (ex.code()) {
                STATUS_CODE_AUTH_ERROR -> {
                    if (retryOnAuthFail) {
                        // The retry starts only after the refresh returns, and the nested
                        // executeRequest catches its own IOException or HttpException.
                        clientRepo.refreshAccessToken()
                        executeRequest(clientRepo, retryOnAuthFail = false, request)
                    } else {
                        Result.error(Result.RequestError.UnexpectedError(STATUS_CODE_AUTH_ERROR))
                    }
                }

                STATUS_CODE_UPDATE_REQUIRED ->
                    Result.error<Value>(Result.RequestError.UnexpectedError(STATUS_CODE_UPDATE_REQUIRED))
                        .also {
                            // The error Result is still returned; setting the update flag is a
                            // side effect.
                            clientRepo.setAppUpdateRequired()
                        }

                else ->
                    Result.error(Result.RequestError.UnexpectedError(ex.code()))
            }
        }
    }

}
