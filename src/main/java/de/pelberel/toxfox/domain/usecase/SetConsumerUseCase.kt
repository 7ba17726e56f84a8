package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.repository.ConsumerRepository

/**
 * Use case interface for setting the consumer information.
 */
interface SetConsumerUseCase {
    /**
     * Unlike the REACH result, this has no missing-consumer case.
     */
    sealed class SetConsumerResult {
        data class Success(val isEmailConfirmed: Boolean) : SetConsumerResult()
        object NetworkError : SetConsumerResult()
        /**
         * errorCode is passed through unchanged from the repository.
         */
        data class UnexpectedError(val errorCode: Int) : SetConsumerResult()
    }

    /**
     * @param consumer Registration information to be updated
     * @return A [SetConsumerResult] indicating whether the registration was successful
     */
    suspend operator fun invoke(consumer: Consumer): SetConsumerResult
}

/**
 * The when has no else branch, so a new repository result type must be mapped here before it
 * compiles.
 */
internal fun ConsumerRepository.SetConsumerResult.toUseCaseModel() = when (this) {
    is ConsumerRepository.SetConsumerResult.Success ->
        SetConsumerUseCase.SetConsumerResult.Success(isEmailConfirmed)

    ConsumerRepository.SetConsumerResult.NetworkError -> SetConsumerUseCase.SetConsumerResult.NetworkError
    is ConsumerRepository.SetConsumerResult.UnexpectedError ->
        SetConsumerUseCase.SetConsumerResult.UnexpectedError(errorCode)
}
