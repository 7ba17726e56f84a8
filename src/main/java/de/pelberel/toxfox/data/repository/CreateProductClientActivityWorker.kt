/*
 * Creates a product's client activity as background work and maps the request outcome to success,
 * retry or failure. schedule puts the product id into the input data, requires a connected
 * network, and enqueues one uniquely named job per product id with KEEP, so scheduling the same id
 * again while a job is enqueued or running is ignored. doWork reads the id back and calls
 * doCreateProductClientActivity on the injected repository. Network errors and rate limiting
 * always lead to a retry, while other unexpected errors lead to failure once enough attempts have
 * run.
 */
package de.pelberel.toxfox.data.repository

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.domain.repository.Result.Companion.rateLimitCode
import de.pelberel.toxfox.domain.repository.Result.RequestError

import org.koin.java.KoinJavaComponent

class CreateProductClientActivityWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    private val clientActivityRepo: ClientActivityRepository by KoinJavaComponent.inject(ClientActivityRepository::class.java)

    override suspend fun doWork(): Result {
        // -1 marks a missing id, so a product actually scheduled with id -1 fails the same way.
        val productId = inputData.getInt(PRODUCT_ID_KEY, -1)
        if (productId == -1) {
            return Result.failure()
        }

        // The cast only succeeds if the repository bound in Koin is ClientActivityRepositoryImpl,
        // and otherwise it throws.
        val clientActivityRepoImpl = clientActivityRepo as ClientActivityRepositoryImpl

        return clientActivityRepoImpl.doCreateProductClientActivity(productId).let { (data, error) ->
            when {
                data != null -> Result.success()
                error != null -> when (error) {
                    RequestError.NetworkError -> Result.retry()

                    is RequestError.UnexpectedError -> {
                        when {
                            // Rate-limited requests are always retried
                            error.errorCode == rateLimitCode -> Result.retry()
                            // runAttemptCount counts earlier runs of any outcome, starting at 0.
                            // With a limit of 3, unexpected errors retry on counts 0 to 2 and fail
                            // from count 3 onward, including runs retried earlier for network
                            // errors.
                            runAttemptCount >= maxUnexpectedErrors -> Result.failure()
                            else -> Result.retry()
                        }
                    }
                }
                else -> error("might not be reached")
            }
        }
    }

    companion object {

        private const val NAME_PREFIX = "CreateProductClientActivity"
        const val PRODUCT_ID_KEY = "PRODUCT_ID_KEY"

        private const val maxUnexpectedErrors = 3

        /**
         * For example, product 42 gives "CreateProductClientActivity-42", so each product gets its
         * own unique work slot.
         */
        private fun workName(productId: Int) = "$NAME_PREFIX-$productId"

        fun schedule(
            appContext: Context,
            productId: Int,
        ) {
            val data = workDataOf(PRODUCT_ID_KEY to productId)

            val request = OneTimeWorkRequestBuilder<CreateProductClientActivityWorker>()
                .setInputData(data)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()

            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(workName(productId), ExistingWorkPolicy.KEEP, request)
        }
    }
}
