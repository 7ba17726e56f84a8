/*
 * Implements the category lookup by delegating straight to the product repository, returning its
 * Result, success or failure, unchanged and without any mapping.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.repository.ProductRepository
import de.pelberel.toxfox.domain.repository.Result

class GetProductCategoriesUseCaseImpl(private val productRepo: ProductRepository): GetProductCategoriesUseCase {
    override suspend operator fun invoke(): Result<List<ProductCategory>> = productRepo.productCategories()
}
