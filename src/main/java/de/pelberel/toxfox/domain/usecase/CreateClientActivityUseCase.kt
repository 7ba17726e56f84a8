package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product

/**
 * Not marked operator, so callers must write invoke(product) explicitly.
 */
interface CreateClientActivityUseCase {
    fun invoke(product: Product)
}
