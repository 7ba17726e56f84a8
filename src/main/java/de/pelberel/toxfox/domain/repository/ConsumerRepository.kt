/*
 * Declares the consumer contract, in which setting and fetching a consumer report their outcome
 * through sealed result types that callers can match exhaustively.
 */
package de.pelberel.toxfox.domain.repository

import de.pelberel.toxfox.domain.model.Consumer

interface ConsumerRepository {

    sealed class SetConsumerResult {
        /**
         * Successful, returns if email is confirmed already.
         */
        data class Success(val isEmailConfirmed: Boolean) : SetConsumerResult()

        object NetworkError : SetConsumerResult()

        data class UnexpectedError(val errorCode: Int) : SetConsumerResult()
    }

    suspend fun setConsumer(consumer: Consumer): SetConsumerResult

    /**
     * UserDoesNotExist is kept apart from the two error cases, so a missing consumer is an
     * ordinary outcome rather than a failure.
     */
    sealed class GetConsumerResult {
        data class UserExists(val consumer: Consumer) : GetConsumerResult()

        object UserDoesNotExist : GetConsumerResult()

        object NetworkError : GetConsumerResult()

        data class UnexpectedError(val errorCode: Int) : GetConsumerResult()
    }

    suspend fun getConsumer(): GetConsumerResult

    suspend fun recreateConsumer(): Boolean
}
