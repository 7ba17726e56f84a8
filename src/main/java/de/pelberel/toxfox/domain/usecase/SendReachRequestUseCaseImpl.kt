/*
 * Sends a REACH request for a product through the product repository and translates the outcome
 * into use case results. When the repository reports a missing consumer, the consumer is recreated
 * once and the request is sent again; a second missing-consumer answer, or a failed recreation, is
 * returned as MissingConsumer.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.repository.ConsumerRepository
import de.pelberel.toxfox.domain.repository.ProductRepository

internal class SendReachRequestUseCaseImpl(
    private val productRepo: ProductRepository,
    private val consumerRepo: ConsumerRepository
) : SendReachRequestUseCase {

    override suspend operator fun invoke(
        product: Product
    ) = doSendRequest(product, tryToRecreateConsumer = true)

    private suspend fun doSendRequest(
        product: Product,
        tryToRecreateConsumer: Boolean
    ): SendReachRequestUseCase.SendReachRequestResult {
        val result = productRepo.sendReachRequest(product)
        return when (result) {
            is ProductRepository.ReachRequestResult.Success -> SendReachRequestUseCase.SendReachRequestResult.Success(
                consumerConfirmed = result.consumerConfirmed,
                requestExists = result.requestExists
            )

            ProductRepository.ReachRequestResult.MissingConsumer -> {
                // Because of the short-circuit, recreateConsumer runs only on the first attempt,
                // so at most one retry happens.
                if (tryToRecreateConsumer && consumerRepo.recreateConsumer()) {
                    // Passing false stops the recursion after this second attempt.
                    doSendRequest(product = product, tryToRecreateConsumer = false)
                } else SendReachRequestUseCase.SendReachRequestResult.MissingConsumer
            }

            ProductRepository.ReachRequestResult.NetworkError ->
                SendReachRequestUseCase.SendReachRequestResult.NetworkError

            is ProductRepository.ReachRequestResult.UnexpectedError ->
                SendReachRequestUseCase.SendReachRequestResult.UnexpectedError(result.errorCode)
        }
    }
}
