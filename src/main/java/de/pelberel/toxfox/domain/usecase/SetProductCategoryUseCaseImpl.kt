/*
 * Implements category assignment by sending only the product's barcode and the category's id to
 * ProductRepository.setCategory and returning its result unchanged; no other product or category
 * fields reach the repository.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.repository.ProductRepository

internal class SetProductCategoryUseCaseImpl(
    private val productRepo: ProductRepository,
) : SetProductCategoryUseCase {

    override suspend operator fun invoke(
        product: Product,
        category: ProductCategory,
    ): ProductRepository.ProductResult {
        return productRepo.setCategory(
            barcode = product.barcode,
            categoryId = category.id,
        )
    }
}
