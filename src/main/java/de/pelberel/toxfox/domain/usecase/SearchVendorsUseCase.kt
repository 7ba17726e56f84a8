/*
 * Declares vendor search with an optional query as a flow of results: a vendor list, a network
 * error, or an unexpected-error code.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Vendor
import kotlinx.coroutines.flow.Flow

interface SearchVendorsUseCase {
    operator fun invoke(query: String? = null): Flow<Result>

    sealed class Result {
        object NetworkError : Result()
        data class UnexpectedError(val code: Int) : Result()
        data class Success(val vendors: List<Vendor>) : Result()
    }
}
