/*
 * Declares product search by category id, by free-text query, or by both, each returning a Flow of
 * results rather than a single value.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import kotlinx.coroutines.flow.Flow

interface SearchProductsUseCase {
    fun category(categoryId: Int): Flow<Result>

    fun query(query: String): Flow<Result>

    fun queryAndCategory(query: String, categoryId: Int): Flow<Result>

    sealed class Result {
        data class Success(val products: List<Product>) : Result()
        object NetworkError : Result()
        data class UnexpectedError(val code: Int) : Result()
    }
}
