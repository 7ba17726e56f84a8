/*
 * Declares two ways to attach a vendor to a product: by an existing vendor, or by a name and email
 * pair.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.Vendor
import de.pelberel.toxfox.domain.repository.ProductRepository

interface SetVendorUseCase {
    suspend fun setById(product: Product, vendor: Vendor): ProductRepository.ProductResult
    suspend fun setByNameAndEmail(product: Product, name: String, email: String): ProductRepository.ProductResult
}
