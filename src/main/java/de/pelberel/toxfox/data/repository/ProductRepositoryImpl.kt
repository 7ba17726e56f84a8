/*
 * Implements the product repository on top of ToxFoxApi, with each API call going through
 * executeRequest, which hands the call to ToxFoxApi.executeRequest together with the client
 * repository and returns a Result carrying either data or a request error. Search and vendor
 * lookup are one-shot flows on the IO dispatcher whose Result is turned into a SearchResult by
 * toResult. Barcode operations share doProductRequest, which on success cancels the scheduled
 * LoadProductWorker for that barcode and refreshes client activities before returning the domain
 * product. Reach requests map HTTP success codes to flags and error codes to failure results.
 */
package de.pelberel.toxfox.data.repository

import android.content.Context

import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.data.remote.model.PatchProductBody
import de.pelberel.toxfox.data.remote.model.ReachRequestBody
import de.pelberel.toxfox.data.remote.model.Response
import de.pelberel.toxfox.data.remote.model.toDomainModel
import de.pelberel.toxfox.data.remote.model.ProductCategory as CategoryModel
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.Vendor
import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.ProductRepository
import de.pelberel.toxfox.domain.repository.ProductRepository.ProductResult
import de.pelberel.toxfox.domain.repository.ProductRepository.ReachRequestResult
import de.pelberel.toxfox.domain.repository.ProductRepository.SearchParameters
import de.pelberel.toxfox.domain.repository.ProductRepository.SearchResult
import de.pelberel.toxfox.domain.repository.Result

import java.net.HttpURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ProductRepositoryImpl(
    private val toxFoxApi: ToxFoxApi,
    private val clientRepo: ClientRepository,
    private val clientActivityRepo: ClientActivityRepository,
    private val appContext: Context,
) : ProductRepository {

    /**
     * Emits exactly one SearchResult and completes; flowOn makes the API call and the mapping of
     * remote products to domain products run on the IO dispatcher rather than the collector's.
     */
    override fun search(params: SearchParameters): Flow<SearchResult<Product>> = flow {
        executeRequest {
            toxFoxApi.search(
                query = params.query,
                categoryId = params.categoryId
            ).data.map(de.pelberel.toxfox.data.remote.model.Product::toDomainModel)
        }.run { toResult() }.let { result -> emit(result) }
    }.flowOn(Dispatchers.IO)

    override suspend fun getFromBarcode(barcode: String) =
        doProductRequest(barcode) { toxFoxApi.getProduct(it) }

    override suspend fun createFromScan(barcode: String) =
        doProductRequest(barcode) { toxFoxApi.postProduct(it) }

    /**
     * Each setter sends a PatchProductBody naming only its own fields and returns the patched
     * product through doProductRequest.
     */
    override suspend fun setCategory(barcode: String, categoryId: Int): ProductResult =
        doProductRequest(barcode) { toxFoxApi.patchProduct(it, PatchProductBody(product_category_id = categoryId)) }

    override suspend fun setVendor(barcode: String, vendorId: Int) =
        doProductRequest(barcode) { toxFoxApi.patchProduct(it, PatchProductBody(vendor_id = vendorId)) }

    /**
     * Sets the vendor by name and contact email instead of by vendor id.
     */
    override suspend fun setVendor(barcode: String, name: String, email: String) =
        doProductRequest(barcode) {
            toxFoxApi.patchProduct(
                barcode = it,
                body = PatchProductBody(
                    vendor_name = name,
                    vendor_reach_contact_email = email
                )
            )
        }

    /**
     * Runs the given API call for the barcode and turns the outcome into a ProductResult; the
     * caller chooses the HTTP verb, while the success side effects stay the same for all callers.
     */
    private suspend fun doProductRequest(
        barcode: String,
        doApiCall: suspend (String) -> Response<de.pelberel.toxfox.data.remote.model.Product>
    ): ProductResult {
        val (productResponse, error) =
            executeRequest { doApiCall(barcode) }
        // A Result is expected to hold either data or an error; only a Result with neither reaches
        // the IllegalStateException.
        return when {
            productResponse != null -> {
                // Cancels any load queued for this barcode by scheduleLoadProduct, because the
                // product has just been fetched, created or patched.
                LoadProductWorker.unschedule(appContext, barcode)
                clientActivityRepo.updateClientActivities()
                ProductResult.FoundOrCreated(productResponse.data.toDomainModel())
            }

            error is Result.RequestError.NetworkError -> ProductResult.NetworkError
            error is Result.RequestError.UnexpectedError ->
                ProductResult.UnexpectedError(error.errorCode)

            else -> throw IllegalStateException()
        }
    }

    override fun scheduleLoadProduct(barcode: String) = LoadProductWorker.schedule(appContext, barcode)

    override suspend fun productCategories(): Result<List<ProductCategory>> =
        executeRequest {
            toxFoxApi.productCategories().data
                .map(CategoryModel::toDomainModel)
        }

    /**
     * Files a reach request for the product's id and reports whether it already existed and
     * whether the consumer was informed, or why it failed.
     */
    override suspend fun sendReachRequest(product: Product): ReachRequestResult {
        val (response, error) =
            executeRequest { toxFoxApi.reachRequest(body = ReachRequestBody(product.id)) }
        return when {
            response != null -> {
                // On success the status code sets the flags: 200 means it already existed and the
                // consumer was informed, 220 existing and not informed, 221 new and not informed, and
                // any other success code new and informed.
                when (response.code()) {
                    ToxFoxApi.STATUS_OK -> ReachRequestResult.Success(
                        requestExists = true,
                        consumerConfirmed = true
                    )
                    ToxFoxApi.STATUS_REACH_REQUEST_EXISTS_CONSUMER_NOT_CONFIRMED -> ReachRequestResult.Success(
                        requestExists = true,
                        consumerConfirmed = false
                    )
                    ToxFoxApi.STATUS_REACH_REQUEST_CREATED_CONSUMER_NOT_CONFIRMED -> ReachRequestResult.Success(
                        requestExists = false,
                        consumerConfirmed = false
                    )
                    else -> ReachRequestResult.Success(
                        requestExists = false,
                        consumerConfirmed = true
                    )
                }
            }
            // The inner when lists both error kinds, so no else is needed there.
            error != null -> {
                when (error) {
                    Result.RequestError.NetworkError -> ReachRequestResult.NetworkError
                    is Result.RequestError.UnexpectedError -> {
                        // A 412 Precondition Failed is reported as MissingConsumer; any other
                        // code, such as 500, becomes UnexpectedError(500).
                        if (error.errorCode == HttpURLConnection.HTTP_PRECON_FAILED) {
                            ReachRequestResult.MissingConsumer
                        } else {
                            ReachRequestResult.UnexpectedError(error.errorCode)
                        }
                    }
                }
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Like search, emits a single result; a null query is passed to the API as is.
     */
    override fun getVendors(query: String?): Flow<SearchResult<Vendor>> = flow {
        val result = executeRequest {
            val response = toxFoxApi.getVendors(query = query)
            response.data.map { it.toDomainModel() }
        }.run { toResult() }
        emit(result)
    }.flowOn(Dispatchers.IO)

    /**
     * Funnels every API call through the shared ToxFoxApi helper so the client repository is
     * always supplied.
     */
    private suspend fun <Value> executeRequest(request: suspend () -> Value): Result<Value> =
        ToxFoxApi.executeRequest(clientRepo, request = request)
}

/**
 * Present data wins even when empty: data of an empty list gives Success(emptyList()), and the
 * error is looked at only when data is null.
 */
internal fun <T> Result<List<T>>.toResult(): ProductRepository.SearchResult<T> {
    val (data, error) = this

    return data?.let { ProductRepository.SearchResult.Success(it) } ?: when (error) {
        is Result.RequestError.NetworkError -> ProductRepository.SearchResult.NetworkError
        is Result.RequestError.UnexpectedError ->
            ProductRepository.SearchResult.UnexpectedError(error.errorCode)
        else -> throw IllegalStateException()
    }
}
