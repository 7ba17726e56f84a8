/*
 * Carries a value or a request error, and the companion factories build either case.
 */
package de.pelberel.toxfox.domain.repository

data class Result<Value> (
    val value: Value?,
    val error: RequestError?,
) {

    init {
        // Only the case where both fields are null is refused; both being set passes this check.
        if (value == null && error == null) {
            throw IllegalArgumentException()
        }
    }

    sealed class RequestError {
        object NetworkError : RequestError()
        data class UnexpectedError(val errorCode: Int) : RequestError()
    }

    companion object {
        /**
         * 429 is the HTTP status code Too Many Requests.
         */
        const val rateLimitCode = 429

        fun <Value>success(value: Value) =
            Result<Value>(
                value = value,
                error = null,
            )

        fun <Value>error(error: RequestError) =
            Result<Value>(
                value = null,
                error = error,
            )
    }
}
