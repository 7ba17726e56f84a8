/*
 * Fetches the consumer from the repository and converts the result with toUseCaseModel before
 * returning it.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.ConsumerRepository

internal class GetConsumerUseCaseImpl(
    private val consumerRepo: ConsumerRepository
) : GetConsumerUseCase {

    override suspend operator fun invoke(): GetConsumerUseCase.GetConsumerResult =
        consumerRepo.getConsumer().toUseCaseModel()
}
