@file:JvmName("SetConsumerUseCaseKt")

package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.repository.ConsumerRepository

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
