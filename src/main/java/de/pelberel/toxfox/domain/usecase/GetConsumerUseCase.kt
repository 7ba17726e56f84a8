/*
 * Defines the consumer lookup contract with its own four-case result type, plus a mapper that
 * turns the repository's consumer result into it, so callers see only use-case outcomes.
 */
package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.repository.ConsumerRepository

interface GetConsumerUseCase {

    /**
     * A found consumer, no consumer, a network failure, or an unexpected error carrying its
     * numeric code.
     */
    sealed class GetConsumerResult {
        data class UserExists(val consumer: Consumer) : GetConsumerResult()
        object UserDoesNotExist : GetConsumerResult()

        object NetworkError : GetConsumerResult()
        data class UnexpectedError(val errorCode: Int) : GetConsumerResult()
    }

    suspend operator fun invoke(): GetConsumerResult
}

/**
 * Maps each repository result to the same-named use case result, copying consumer and errorCode
 * across; a new repository result type needs its own branch here.
 */
internal fun ConsumerRepository.GetConsumerResult.toUseCaseModel(): GetConsumerUseCase.GetConsumerResult =
    when(this) {
        is ConsumerRepository.GetConsumerResult.UserExists ->
            GetConsumerUseCase.GetConsumerResult.UserExists(this.consumer)
        ConsumerRepository.GetConsumerResult.UserDoesNotExist ->
            GetConsumerUseCase.GetConsumerResult.UserDoesNotExist
        ConsumerRepository.GetConsumerResult.NetworkError ->
            GetConsumerUseCase.GetConsumerResult.NetworkError
        is ConsumerRepository.GetConsumerResult.UnexpectedError ->
            GetConsumerUseCase.GetConsumerResult.UnexpectedError(this.errorCode)
    }
