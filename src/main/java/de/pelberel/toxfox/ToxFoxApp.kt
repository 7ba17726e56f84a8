/*
 * Sets up the app process when it starts. It initializes Sentry with a filter that drops events
 * unless the notification settings allow error logging. It then starts Koin with the domain, data
 * and app modules, creates the notification channels, and requests the URL of every static HTML
 * page to start caching. Both use cases are injected lazily, so they are resolved only when first
 * used.
 */
package de.pelberel.toxfox

import android.app.Application
import de.pelberel.toxfox.data.dataModule
import de.pelberel.toxfox.domain.domainModule
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.domain.usecase.GetHtmlContentUrlUseCase
import de.pelberel.toxfox.domain.usecase.GetNotificationSettingsUseCase
import de.pelberel.toxfox.ui.common.util.initNotificationChannels
import io.sentry.android.core.SentryAndroid
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

class ToxFoxApp : Application() {

    private val getHtmlContentUrlUseCase: GetHtmlContentUrlUseCase by inject()
    private val getNotificationSettingsUseCase: GetNotificationSettingsUseCase by inject()

    override fun onCreate() {
        super.onCreate()

        errorLoggingCrashLogging()
        setupLogger()
        setupDependencyInjection()

        initNotificationChannels()
        // This runs after Koin starts because the use case it calls is resolved through Koin on
        // first access.
        initCachingJob()
    }

    private fun setupLogger() {
    }

    /**
     * Initiates errorLogging / crashLogging
     */
    private fun errorLoggingCrashLogging() {
        // Each event is checked against the current setting when it is sent, and returning null
        // discards it.
        SentryAndroid.init(this) { options ->
            options.setBeforeSend { event, _ ->
                return@setBeforeSend if (errorLoggingEnabled()) event else null
            }
        }
    }

    /**
     * @return true if error logging and crash logging is enabled
     */
    private fun errorLoggingEnabled(): Boolean = getNotificationSettingsUseCase().errorLoggingEnabled

    /**
     * Setups Koin as dependency injection
     */
    private fun setupDependencyInjection(): KoinApplication = startKoin {
        androidContext(this@ToxFoxApp)
        modules(domainModule, dataModule, appModule)
    }

    /**
     * Determines all possible HtmlContent URLs and
     * initiates caching by calling the use case
     */
    private fun initCachingJob() {
        StaticHtmlPage.entries.forEach {
            getHtmlContentUrlUseCase(it)
        }
    }
}
