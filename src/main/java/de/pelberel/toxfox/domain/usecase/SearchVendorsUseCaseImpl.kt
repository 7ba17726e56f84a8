/*
 * Turns the repository's vendor search flow into a flow of use case results, converting each
 * emitted repository result into its matching use case variant.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Vendor
import de.pelberel.toxfox.domain.repository.ProductRepository
import kotlinx.coroutines.flow.map

internal class SearchVendorsUseCaseImpl(
    private val productRepo: ProductRepository
) : SearchVendorsUseCase {

    override fun invoke(query: String?) =
        productRepo.getVendors(query).map { it.toResult() }

    /**
     * Success keeps the vendor data and unexpected errors keep their code; a network error carries
     * nothing.
     */
    private fun ProductRepository.SearchResult<Vendor>.toResult(): SearchVendorsUseCase.Result =
        when (this) {
            is ProductRepository.SearchResult.Success<Vendor> ->
                SearchVendorsUseCase.Result.Success(data)

            is ProductRepository.SearchResult.NetworkError ->
                SearchVendorsUseCase.Result.NetworkError

            is ProductRepository.SearchResult.UnexpectedError ->
                SearchVendorsUseCase.Result.UnexpectedError(code)
        }
}
