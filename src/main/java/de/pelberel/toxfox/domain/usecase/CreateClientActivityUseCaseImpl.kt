/*
 * Records a client activity for a product through the client activity repository.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.repository.ClientActivityRepository

internal class CreateClientActivityUseCaseImpl(
    private val clientActivityRepo: ClientActivityRepository
) : CreateClientActivityUseCase {

    /**
     * Only the product's id is passed on; no other product field is read.
     */
    override fun invoke(product: Product) =
        clientActivityRepo.createProductClientActivity(product.id)
}
