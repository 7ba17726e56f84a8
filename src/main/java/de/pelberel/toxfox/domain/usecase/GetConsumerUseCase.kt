package de.pelberel.toxfox.domain.usecase

import de.pelberel.toxfox.domain.model.Consumer

interface GetConsumerUseCase {

    /**
     * Use-case copy of the repository result; add any new case here and in toUseCaseModel
     * together.
     */
    sealed class GetConsumerResult {
        data class UserExists(val consumer: Consumer) : GetConsumerResult()
        object UserDoesNotExist : GetConsumerResult()

        object NetworkError : GetConsumerResult()
        data class UnexpectedError(val errorCode: Int) : GetConsumerResult()
    }

    suspend operator fun invoke(): GetConsumerResult
}
