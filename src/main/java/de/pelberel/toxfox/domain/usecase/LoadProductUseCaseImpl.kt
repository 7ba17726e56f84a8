/*
 * Translates product repository outcomes into the use case's own Result type, so callers never
 * handle repository types. load and fromScan differ only in which repository function they hand to
 * one shared mapping helper.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.ProductRepository

class LoadProductUseCaseImpl(private val productRepo: ProductRepository) : LoadProductUseCase {
    override suspend fun load(barcode: String): LoadProductUseCase.Result {
        return loadProduct(barcode, productRepo::getFromBarcode)
    }

    override suspend fun fromScan(barcode: String): LoadProductUseCase.Result {
        return loadProduct(barcode, productRepo::createFromScan)
    }

    private suspend fun loadProduct(
        barcode: String,
        loadFunction: suspend (String) -> ProductRepository.ProductResult
    ): LoadProductUseCase.Result {
        // The when is an expression with no else branch, so it compiles only while it covers every
        // repository result; the numeric error code is copied into UnexpectedError unchanged.
        return when (val result = loadFunction(barcode)) {
            is ProductRepository.ProductResult.FoundOrCreated -> LoadProductUseCase.Result.Loaded(result.product)
            ProductRepository.ProductResult.NetworkError -> LoadProductUseCase.Result.NetworkError
            is ProductRepository.ProductResult.UnexpectedError -> LoadProductUseCase.Result.UnexpectedError(result.code)
        }
    }

    override fun scheduleLoadProductTask(barcode: String) {
        productRepo.scheduleLoadProduct(barcode)
    }
}
