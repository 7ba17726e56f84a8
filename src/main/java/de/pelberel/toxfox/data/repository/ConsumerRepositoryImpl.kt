/*
 * Fetches and posts the consumer through the API, and keeps a JSON copy of the last posted
 * consumer in shared preferences so that a consumer the server reports as not found can be posted
 * again. getConsumer goes through doGetConsumer. A not-found status calls recreateConsumer, which
 * reads the stored JSON and passes it to setConsumer, and a successful post leads to exactly one
 * more fetch. In this class only setConsumer writes the stored copy, so recreation can work only
 * after an earlier post has succeeded. Every request goes through executeRequest, which passes
 * clientRepo along to ToxFoxApi.executeRequest.
 */
package de.pelberel.toxfox.data.repository

import android.content.SharedPreferences

import com.squareup.moshi.JsonAdapter

import de.pelberel.toxfox.data.common.moshiBuilder
import de.pelberel.toxfox.data.local.SharedPrefsKey
import de.pelberel.toxfox.data.local.get
import de.pelberel.toxfox.data.local.set
import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.data.remote.model.fromDomainModel
import de.pelberel.toxfox.data.remote.model.toDomainModel
import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.ConsumerRepository
import de.pelberel.toxfox.domain.repository.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class ConsumerRepositoryImpl(
    private val toxFoxApi: ToxFoxApi,
    private val clientRepo: ClientRepository,
    private val sharedPrefs: SharedPreferences,
) : ConsumerRepository {

    /**
     * The same adapter serialises the consumer in setConsumer and parses it in recreateConsumer,
     * so the stored JSON format stays consistent between writing and reading.
     */
    private val consumerJsonAdapter: JsonAdapter<Consumer> = moshiBuilder().build().adapter(Consumer::class.java)

    override suspend fun getConsumer(): ConsumerRepository.GetConsumerResult =
        doGetConsumer(tryToRecreate = true)

    /**
     * tryToRecreate limits recovery to one attempt. getConsumer passes true and the retry passes
     * false, so a second not-found ends in UserDoesNotExist instead of recursing again.
     */
    private suspend fun doGetConsumer(tryToRecreate: Boolean): ConsumerRepository.GetConsumerResult {
        // The request result is destructured into data and error, and the branches below expect
        // one of the two to be non-null.
        return executeRequest { toxFoxApi.getConsumer().data.toDomainModel() }.let { (data, error) ->
            when {
                data != null ->
                    ConsumerRepository.GetConsumerResult.UserExists(data)

                error != null ->
                    when (error) {
                        Result.RequestError.NetworkError ->
                            ConsumerRepository.GetConsumerResult.NetworkError

                        is Result.RequestError.UnexpectedError -> {
                            when (error.errorCode) {
                                // For example, the first fetch returns not found, recreateConsumer
                                // posts the stored consumer and returns true, and the fetch is
                                // repeated. If that fetch also returns not found, the result is
                                // UserDoesNotExist.
                                ToxFoxApi.STATUS_CODE_NOT_FOUND ->
                                    if (tryToRecreate) {
                                        val result = recreateConsumer()
                                        if (result) {
                                            doGetConsumer(tryToRecreate = false)
                                        } else {
                                            ConsumerRepository.GetConsumerResult.UserDoesNotExist
                                        }
                                    } else {
                                        ConsumerRepository.GetConsumerResult.UserDoesNotExist
                                    }

                                else ->
                                    ConsumerRepository.GetConsumerResult.UnexpectedError(
                                        errorCode = error.errorCode
                                    )
                            }
                        }
                    }

                else -> error("might not be reached")
            }
        }
    }

    /**
     * If we can restore the consumer locally, we attempt to recreate it in the API
     */
    override suspend fun recreateConsumer(): Boolean = withContext(Dispatchers.IO) {
        // This yields false when nothing is stored under the key, when fromJson returns null or
        // throws (the exception is logged), or when the post does not return Success.
        sharedPrefs[SharedPrefsKey.CONSUMER]?.let {
            try {
                consumerJsonAdapter.fromJson(it)?.let { consumer ->
                    setConsumer(consumer) is ConsumerRepository.SetConsumerResult.Success
                } ?: false
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
        } ?: false
    }

    override suspend fun setConsumer(
        consumer: Consumer,
    ): ConsumerRepository.SetConsumerResult {
        return executeRequest { toxFoxApi.postConsumer(consumer.fromDomainModel()) }.let { (data, error) ->
            when {
                data != null -> {
                    // is_confirmed may be null. The stored copy keeps that null, while the
                    // returned Success reports it as false.
                    val isConfirmed = data.data.is_confirmed
                    val newConsumer = consumer.copy(
                        isConfirmed = isConfirmed,
                    )

                    val newConsumerJson = consumerJsonAdapter.toJson(newConsumer)

                    // The copy is saved only after the server accepted the post, so
                    // recreateConsumer replays the last accepted consumer along with the server's
                    // confirmation flag.
                    sharedPrefs[SharedPrefsKey.CONSUMER] = newConsumerJson

                    ConsumerRepository.SetConsumerResult.Success(
                        isEmailConfirmed = isConfirmed ?: false
                    )
                }

                // Errors are matched by type here, and any other combination of data and error
                // ends in the error call below.
                error is Result.RequestError.UnexpectedError ->
                    ConsumerRepository.SetConsumerResult.UnexpectedError(errorCode = error.errorCode)

                error is Result.RequestError.NetworkError ->
                    ConsumerRepository.SetConsumerResult.NetworkError

                else -> error("might not be reached")
            }
        }
    }

    /**
     * Each call hands clientRepo together with the request to ToxFoxApi.executeRequest, which
     * produces the result that callers destructure.
     */
    private suspend fun <Value : Any> executeRequest(request: suspend () -> Value) = ToxFoxApi.executeRequest(
        clientRepo = clientRepo,
        request = request,
    )
}
