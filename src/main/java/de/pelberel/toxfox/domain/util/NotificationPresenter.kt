package de.pelberel.toxfox.domain.util

import de.pelberel.toxfox.domain.model.Product

interface NotificationPresenter {
    /**
     * Shows a notice that the given product has finished loading.
     */
    fun showProductLoaded(product: Product)
}
