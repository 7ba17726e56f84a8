/*
 * Downloads a static HTML page and caches it in a file, as periodic background work per page. The
 * schedule method enqueues work every 14 days, needs a network, and passes the page name as input.
 * On each run the worker turns that name back into a page and fetches it by lowercase name. It
 * then writes the file through a part file. Unsuccessful HTTP responses are retried until an
 * attempt limit, after which the page's unique work is cancelled.
 */
package de.pelberel.toxfox.data.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class CacheHtmlWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * An unknown name makes valueOf throw; it is logged, and page stays null so doWork fails
     * without retrying.
     */
    private val page: StaticHtmlPage? = try {
        StaticHtmlPage.valueOf(workerParams.inputData.getString(pageKey)!!)
    } catch (e: IllegalArgumentException) {
        Timber.e(e)
        null
    }

    override fun doWork(): Result {
        val page = this.page ?: return Result.failure()

        val client: OkHttpClient = OkHttpClient.Builder()
            .build()

        val request = Request.Builder()
            .url(System.getProperty("toxfox.pages.url", "https://static-pages.example/app/") + page.name.lowercase(Locale.getDefault()))
            .build()

        // Network and file errors are transient: let WorkManager retry later
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // runAttemptCount is 0 on the first run, so five unsuccessful responses retry
                    // and the sixth cancels the periodic work.
                    return if (runAttemptCount < maxUnexpectedErrors) {
                        Result.retry()
                    } else {
                        cancel(appContext, page)
                        Result.failure()
                    }
                }

                response.body!!.use { body ->
                    val file = appContext.htmlContentFilePath(page)
                    // The page is written to a part file first and then renamed, so each
                    // successful run fully replaces the cached file and a broken download leaves
                    // it untouched.
                    val partFile = File("${file.path}.part")
                    SentryFileOutputStream.Factory.create(FileOutputStream(partFile), partFile)
                        .use { output ->
                            body.byteStream().copyTo(output)
                        }
                    partFile.renameTo(file)
                }

                return Result.success()
            }
        } catch (e: IOException) {
            // I/O failures retry without counting toward the attempt limit.
            return Result.retry()
        }
    }

    companion object {
        private const val pageKey = "page"
        private const val workNamePrefix = "CacheHtmlWorker"
        private const val repeatIntervalDays = 14L
        private const val maxUnexpectedErrors = 5

        /**
         * With KEEP, calling this again while the page's work exists leaves the existing request
         * and its interval untouched.
         */
        fun schedule(context: Context, page: StaticHtmlPage) {
            val request = PeriodicWorkRequestBuilder<CacheHtmlWorker>(
                repeatInterval = repeatIntervalDays,
                repeatIntervalTimeUnit = TimeUnit.DAYS,
            ).setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            ).setInputData(
                Data.Builder().putString(pageKey, page.name).build()
            ).build()

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                workName(page),
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }

        private fun cancel(context: Context, page: StaticHtmlPage) {
            WorkManager.getInstance(context).cancelUniqueWork(workName(page))
        }

        /**
         * One unique name per page keeps the pages' schedules separate, e.g. a page named FOO
         * gives "CacheHtmlWorker_FOO".
         */
        private fun workName(page: StaticHtmlPage) = "${workNamePrefix}_${page.name}"
    }
}
