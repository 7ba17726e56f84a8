package de.pelberel.toxfox.domain.util

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductUpdateMessageData

interface NotificationPresenter {
    /**
     * Shows a notice that the given product has finished loading.
     */
    fun showProductLoaded(product: Product)

    /**
     * Shows a push message; tapping it opens the app with the product update, if any.
     */
    fun present(title: String, body: String, data: ProductUpdateMessageData?)
}
