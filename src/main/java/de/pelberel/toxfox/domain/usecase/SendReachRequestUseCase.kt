package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product

/**
 * Use case interface for sending a REACH request for a selected product.
 */
interface SendReachRequestUseCase {
    /**
     * Success carries two flags: whether the consumer is confirmed and whether a request for this
     * product already exists.
     */
    sealed class SendReachRequestResult {
        object MissingConsumer : SendReachRequestResult()
        object NetworkError : SendReachRequestResult()
        data class Success(
            val consumerConfirmed: Boolean,
            val requestExists: Boolean,
        ) : SendReachRequestResult()

        /**
         * code comes from the repository's error code unchanged.
         */
        data class UnexpectedError(val code: Int) : SendReachRequestResult()
    }

    /**
     * @param product Product to request information for
     * @return A [SendReachRequestResult] indicating the outcome of the operation, including whether
     * the consumer is confirmed and if a request for the product already exists.
     */
    suspend operator fun invoke(product: Product): SendReachRequestResult
}
