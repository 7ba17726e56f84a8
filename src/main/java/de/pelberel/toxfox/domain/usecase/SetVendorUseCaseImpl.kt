/*
 * Both methods identify the product only by its barcode and call an overload of
 * ProductRepository.setVendor, returning its result unchanged. setById sends just the vendor's id,
 * while setByNameAndEmail passes name and email exactly as received, so any trimming or validation
 * has to happen before this call. The class keeps no state beyond the repository it was given.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.Vendor
import de.pelberel.toxfox.domain.repository.ProductRepository

internal class SetVendorUseCaseImpl(
    private val productRepo: ProductRepository,
) : SetVendorUseCase {

    override suspend fun setById(
        product: Product,
        vendor: Vendor,
    ): ProductRepository.ProductResult {
        return productRepo.setVendor(
            barcode = product.barcode,
            vendorId = vendor.id,
        )
    }

    override suspend fun setByNameAndEmail(
        product: Product,
        name: String,
        email: String,
    ): ProductRepository.ProductResult {
        return productRepo.setVendor(
            barcode = product.barcode,
            name = name,
            email = email,
        )
    }
}
