/*
 * Runs in the background through WorkManager to load a product for a scanned barcode once a
 * network connection is available, then shows a notification for it. schedule and unschedule share
 * a work name built from the barcode. This lets a pending job be cancelled and keeps a barcode
 * from being queued twice. doWork chooses success, retry or failure from the kind of result the
 * product repository returns.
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

import de.pelberel.toxfox.domain.repository.ProductRepository
import de.pelberel.toxfox.domain.repository.Result.Companion.rateLimitCode
import de.pelberel.toxfox.domain.util.NotificationPresenter

import org.koin.java.KoinJavaComponent

class LoadProductWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        const val barcodeKey = "barcode"

        /**
         * runAttemptCount starts at 0, so other unexpected errors retry after runs 0, 1 and 2, and
         * the run with count 3 fails.
         */
        private const val maxUnexpectedErrors = 3
        private const val namePrefix = "LoadProductWorker"

        /**
         * For example, barcode 4001234 gives LoadProductWorker-4001234.
         */
        private fun workName(barcode: String) = "$namePrefix-$barcode"

        fun schedule(appContext: Context, barcode: String) {
            val request = OneTimeWorkRequestBuilder<LoadProductWorker>()
                .setInputData(workDataOf(barcodeKey to barcode))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()

            // With KEEP, a schedule call for a barcode whose work is still pending or running is
            // ignored.
            WorkManager.getInstance(appContext).enqueueUniqueWork(
                workName(barcode),
                ExistingWorkPolicy.KEEP,
                request
            )
        }

        fun unschedule(appContext: Context, barcode: String) {
            WorkManager.getInstance(appContext).cancelUniqueWork(workName(barcode))
        }
    }

    /**
     * These are lazy delegates, resolved from Koin on first use in doWork.
     */
    private val productRepo: ProductRepository by KoinJavaComponent.inject(ProductRepository::class.java)
    private val notificationPresenter: NotificationPresenter by KoinJavaComponent.inject(NotificationPresenter::class.java)

    override suspend fun doWork(): Result {
        // Without a barcode a retry cannot succeed, so the job fails at once.
        val barcode = inputData.getString(barcodeKey) ?: return Result.failure()

        return when (val result = productRepo.createFromScan(barcode)) {
            is ProductRepository.ProductResult.FoundOrCreated -> {
                notificationPresenter.showProductLoaded(result.product)
                Result.success()
            }
            // Network errors retry with no attempt limit, and each retry still waits for the
            // connected-network constraint.
            ProductRepository.ProductResult.NetworkError -> Result.retry()
            is ProductRepository.ProductResult.UnexpectedError ->
                // Rate limiting (429) is always retried
                if (result.code == rateLimitCode || runAttemptCount < maxUnexpectedErrors) {
                    Result.retry()
                } else Result.failure()
        }
    }
}
