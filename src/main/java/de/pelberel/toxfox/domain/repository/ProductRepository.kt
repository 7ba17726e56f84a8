/*
 * Declares product lookup, creation, vendor and category assignment, reach requests and search,
 * with sealed result types that keep network errors apart from unexpected errors carrying a
 * numeric code. Barcode-keyed lookups and edits suspend, while search and vendor listing return
 * Flows.
 */
package de.pelberel.toxfox.domain.repository

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.Vendor
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    sealed class ProductResult {
        data class FoundOrCreated(val product: Product) : ProductResult()
        object NetworkError : ProductResult()
        data class UnexpectedError(val code: Int) : ProductResult()
    }

    sealed class ReachRequestResult {
        data class Success(val consumerConfirmed: Boolean, val requestExists: Boolean) :
            ReachRequestResult()

        object NetworkError : ReachRequestResult()
        data class UnexpectedError(val errorCode: Int) : ReachRequestResult()
        object MissingConsumer : ReachRequestResult()
    }

    /**
     * SearchResult is covariant in T, so the NetworkError and UnexpectedError cases, typed with
     * Nothing, fit a SearchResult of any element type.
     */
    sealed class SearchResult<out T> {
        data class Success<T>(val data: List<T>) : SearchResult<T>()
        object NetworkError : SearchResult<Nothing>()
        data class UnexpectedError(val code: Int) : SearchResult<Nothing>()
    }

    /**
     * At least one of query or categoryId must be non-null; constructing it with both null makes
     * require throw IllegalArgumentException.
     */
    data class SearchParameters(val query: String?, val categoryId: Int?) {
        init {
            require(query != null || categoryId != null)
        }
    }

    suspend fun sendReachRequest(product: Product): ReachRequestResult

    suspend fun getFromBarcode(barcode: String): ProductResult

    suspend fun createFromScan(barcode: String): ProductResult

    suspend fun setVendor(barcode: String, vendorId: Int): ProductResult

    suspend fun setVendor(barcode: String, name: String, email: String): ProductResult

    suspend fun setCategory(barcode: String, categoryId: Int): ProductResult

    fun scheduleLoadProduct(barcode: String)

    fun search(params: SearchParameters): Flow<SearchResult<Product>>

    fun getVendors(query: String?): Flow<SearchResult<Vendor>>

    suspend fun productCategories(): Result<List<ProductCategory>>
}
