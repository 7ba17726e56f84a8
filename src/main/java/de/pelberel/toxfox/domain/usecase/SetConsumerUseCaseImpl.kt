/*
 * Stores the consumer through the consumer repository and converts its result with the shared
 * toUseCaseModel mapping.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.repository.ConsumerRepository

internal class SetConsumerUseCaseImpl(
    private val consumerRepo: ConsumerRepository
) : SetConsumerUseCase {

    override suspend operator fun invoke(
        consumer: Consumer
    ) = consumerRepo.setConsumer(consumer).toUseCaseModel()
}
