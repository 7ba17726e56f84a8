/*
 * Turns product searches by text, by category id, or by both into repository queries, and
 * re-expresses each emitted repository result as the use case's own result type. All three entry
 * points build SearchParameters with null for the unused criterion and share one private mapping.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.repository.ProductRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class SearchProductsUseCaseImpl(
    private val productRepo: ProductRepository,
) : SearchProductsUseCase {

    override fun query(query: String): Flow<SearchProductsUseCase.Result> {
        return productRepo.search(ProductRepository.SearchParameters(query, null))
            .map { result -> result.toResult() }
    }

    override fun category(categoryId: Int): Flow<SearchProductsUseCase.Result> {
        return productRepo.search(ProductRepository.SearchParameters(null, categoryId))
            .map { result -> result.toResult() }
    }

    override fun queryAndCategory(query: String, categoryId: Int): Flow<SearchProductsUseCase.Result> {
        return productRepo.search(ProductRepository.SearchParameters(query, categoryId))
            .map { result -> result.toResult() }
    }

    /**
     * The when has no else branch and covers all three SearchResult subtypes, so a new repository
     * result case will not compile here until it is mapped.
     */
    private fun ProductRepository.SearchResult<Product>.toResult(): SearchProductsUseCase.Result {
        return when (this) {
            is ProductRepository.SearchResult.Success -> SearchProductsUseCase.Result.Success(data)
            is ProductRepository.SearchResult.NetworkError -> SearchProductsUseCase.Result.NetworkError
            is ProductRepository.SearchResult.UnexpectedError -> SearchProductsUseCase.Result.UnexpectedError(code)
        }
    }
}
