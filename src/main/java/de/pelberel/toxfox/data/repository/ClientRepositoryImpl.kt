/*
 * Keeps this app client's identity and settings, stores them as JSON in shared preferences, and
 * gets access tokens from the remote API. Token refreshes run on an IO coroutine scope.
 * requestClientAccessTokenUpdate starts a refresh and returns at once, while refreshAccessToken
 * suspends until a refresh ends. Both calls share one job field, guarded by the instance lock. A
 * refresh registers a client when no id is stored, otherwise renews the token, then saves the
 * returned id, token and QA flag. An HTTP error that signals a needed update posts true to the
 * update-required LiveData.
 */
package de.pelberel.toxfox.data.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonAdapter
import de.pelberel.toxfox.data.common.moshiBuilder
import de.pelberel.toxfox.data.local.AppSettings
import de.pelberel.toxfox.data.local.SharedPrefsKey
import de.pelberel.toxfox.data.local.get
import de.pelberel.toxfox.data.local.set
import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.data.remote.model.ClientRegistrationBody
import de.pelberel.toxfox.data.remote.model.RenewAccessTokenBody
import de.pelberel.toxfox.domain.model.NotificationSettings
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.Result
import io.sentry.Sentry
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import timber.log.Timber

class ClientRepositoryImpl(private val sharedPrefs: SharedPreferences) : ClientRepository {
    /**
     * Outcome of one refresh attempt. Only AppUpdateRequired triggers any action; Success and
     * NetworkError are both ignored by refreshToken.
     */
    sealed class AccessTokenRefreshResult {
        object AppUpdateRequired : AccessTokenRefreshResult()
        object NetworkError : AccessTokenRefreshResult()
        object Success : AccessTokenRefreshResult()
    }

    /**
     * Resolved from Koin lazily, on first access.
     */
    private val toxFoxApi: ToxFoxApi by KoinJavaComponent.inject(ToxFoxApi::class.java)

    /**
     * Non-null while a refresh is in flight. It is read and written only inside synchronized
     * blocks on this instance.
     */
    private var refreshTokenJob: Job? = null

    /**
     * Refresh jobs and request coroutines launched here run on the IO dispatcher under this
     * scope's Job.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    private val _appUpdateRequired = MutableLiveData<Boolean>()
    override fun getAppUpdateRequired(): LiveData<Boolean> = _appUpdateRequired

    private val jsonAdapter: JsonAdapter<AppSettings> = moshiBuilder().build().adapter(AppSettings::class.java)

    // Every change is persisted to the shared preferences as JSON
    private var appSettings: AppSettings = sharedPrefs[SharedPrefsKey.SETTINGS]
        ?.let { jsonAdapter.fromJson(it) }
        ?: AppSettings.createWithNewClientKey()
        /**
         * Writes the field first, then persists it. A stored value that is missing, or that
         * fromJson turns into null, yields new settings with a fresh client key, which are saved
         * only on the first assignment.
         */
        private set(value) {
            field = value
            sharedPrefs[SharedPrefsKey.SETTINGS] = jsonAdapter.toJson(value)
        }

    override fun setAppUpdateRequired() {
        // postValue lets this run from the IO threads the refresh uses.
        _appUpdateRequired.postValue(true)
    }

    override fun requestClientAccessTokenUpdate() {
        scope.launch {
            // While a job is stored, further requests are dropped, so at most one refresh runs at a
            // time. The job is stored before it starts, so its finally cannot clear the field first.
            synchronized(this@ClientRepositoryImpl) {
                if (refreshTokenJob != null) {
                    Timber.d("Ignoring refresh token request - already running")
                } else {
                    // The inner launch is a child of this outer coroutine, so the outer one ends
                    // only after the refresh does.
                    refreshTokenJob = launch(start = CoroutineStart.LAZY, block = refreshToken()).apply { start() }
                }
            }
        }
    }

    /**
     * Returned as a lambda so both call sites can pass it as the block to launch.
     */
    private fun refreshToken(): suspend CoroutineScope.() -> Unit = {
        Timber.d("Running refresh token job")
        try {
            when (doRefreshAccessToken()) {
                AccessTokenRefreshResult.AppUpdateRequired -> setAppUpdateRequired()
                AccessTokenRefreshResult.Success -> Unit
                AccessTokenRefreshResult.NetworkError -> Unit
            }
            Timber.d("Token refresh job completed")
        } finally {
            // The finally clears the field even on cancellation, or on an exception that
            // doRefreshAccessToken does not catch, so later requests can start a new refresh.
            synchronized(this@ClientRepositoryImpl) { refreshTokenJob = null }
        }
    }

    override fun getAccessToken(): String? = appSettings.accessToken

    override suspend fun refreshAccessToken() {
        val updateJob = synchronized(this) {
            // Reuses a running refresh instead of starting a second one. For example, if
            // requestClientAccessTokenUpdate already started a job, this call waits on that same
            // job.
            refreshTokenJob ?: scope.launch(start = CoroutineStart.LAZY, block = refreshToken())
                .also { refreshTokenJob = it }.apply { start() }
        }
        // Joined outside the lock so other callers can take it meanwhile. join does not rethrow
        // the job's failure.
        updateJob.join()
    }

    // Registers a new client if no client id is known yet, otherwise renews the access token
    private suspend fun doRefreshAccessToken(): AccessTokenRefreshResult = try {
        with(appSettings) {
            // A null clientId falls through to registration. Otherwise the stored id and key renew
            // the token.
            val response = clientId?.let { toxFoxApi.renewAccessToken(RenewAccessTokenBody(it, clientKey)) }
                ?: toxFoxApi.registerClient(ClientRegistrationBody(clientKey))
            val data = response.data
            setClientData(
                clientId = data.client_id,
                accessToken = data.access_token,
                qaNotificationsEnabled = data.subscribe_to_qa_notifications
            )
        }
        AccessTokenRefreshResult.Success
    } catch (exception: HttpException) {
        // isUpdateRequiredError is reached through the ToxFoxApi companion, hence the with.
        if (with(ToxFoxApi) { exception.isUpdateRequiredError() }) {
            AccessTokenRefreshResult.AppUpdateRequired
        } else {
            // Other HTTP errors are reported to Sentry. IOExceptions below are not reported.
            Sentry.captureException(exception)
            AccessTokenRefreshResult.NetworkError
        }
    } catch (_: IOException) {
        AccessTokenRefreshResult.NetworkError
    }

    /**
     * Locked so the copy and the assignment of appSettings cannot interleave with the other
     * setters.
     */
    @Synchronized
    private fun setClientData(clientId: String, accessToken: String, qaNotificationsEnabled: Boolean) {
        appSettings = appSettings.copy(
            clientId = clientId,
            accessToken = accessToken,
            qaNotificationsEnabled = qaNotificationsEnabled
        )
    }

    override fun getAppNotificationSettings() = NotificationSettings(
        errorLoggingEnabled = appSettings.errorLoggingEnabled
    )

    @Synchronized
    override fun setErrorLoggingEnabled(enabled: Boolean) {
        appSettings = appSettings.copy(errorLoggingEnabled = enabled)
    }

    @Synchronized
    override fun setSeenOnboardingStep(seenStep: Int) {
        appSettings = appSettings.copy(seenOnboardingStep = seenStep)
    }

    override fun getSeenOnboardingStep(): Int? = appSettings.seenOnboardingStep

    /**
     * The Result wrapping is done by ToxFoxApi.executeRequest, which also receives this
     * repository.
     */
    override suspend fun subscribeToNewsletter(): Result<String> = executeRequest {
        toxFoxApi.newsletterSubscribe().data.message
    }

    private suspend fun <Value> executeRequest(request: suspend () -> Value): Result<Value> = ToxFoxApi.executeRequest(
        clientRepo = this,
        request = request
    )
}
