/*
 * Suspending, invokable contract that returns the product category list wrapped in the repository
 * Result type.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.repository.Result

interface GetProductCategoriesUseCase {
    suspend operator fun invoke(): Result<List<ProductCategory>>
}
