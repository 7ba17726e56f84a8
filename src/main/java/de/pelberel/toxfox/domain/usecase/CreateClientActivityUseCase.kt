/*
 * Contract for recording a client activity against a given product.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product

interface CreateClientActivityUseCase {
    operator fun invoke(product: Product)
}
