/*
 * Declares the contract for assigning a category to a product, returning the repository's product
 * result from a suspending call.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.repository.ProductRepository

interface SetProductCategoryUseCase {
    suspend operator fun invoke(
        product: Product,
        category: ProductCategory,
    ): ProductRepository.ProductResult
}
