/*
 * Wires the data layer into Koin by registering shared preferences, an OkHttp builder, a Retrofit
 * API client, a push-message parser and repository implementations bound to their domain
 * interfaces. Each get() is resolved from the parameter type it fills, so declaration order does
 * not matter, but every needed type must be registered in some loaded module. The API client is
 * built once, from a fresh builder with header and auth interceptors, a disk cache and a Moshi
 * converter.
 */
package de.pelberel.toxfox.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import de.pelberel.toxfox.data.common.moshiBuilder
import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.data.repository.ClientActivityRepositoryImpl
import de.pelberel.toxfox.data.repository.ClientRepositoryImpl
import de.pelberel.toxfox.data.repository.ConsumerRepositoryImpl
import de.pelberel.toxfox.data.repository.FeedItemRepositoryImpl
import de.pelberel.toxfox.data.repository.HtmlContentRepositoryImpl
import de.pelberel.toxfox.data.repository.ProductRepositoryImpl
import de.pelberel.toxfox.data.util.PushMessageDataParserImpl
import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.ConsumerRepository
import de.pelberel.toxfox.domain.repository.FeedItemRepository
import de.pelberel.toxfox.domain.repository.HtmlContentRepository
import de.pelberel.toxfox.domain.repository.ProductRepository
import de.pelberel.toxfox.domain.util.GetUserAgent
import de.pelberel.toxfox.domain.util.PushMessageDataParser
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.util.Date

val dataModule = module {

    single { createSharedPrefs(get()) }
    // A factory gives each request a new builder; builders are mutable, so sharing one would let
    // interceptors added by one caller leak into another client.
    factory { createHttpClientBuilder() }
    // The four get() calls resolve, in parameter order, to the builder, ClientRepository,
    // GetUserAgent and Context; Koin resolves them lazily when the API is first requested.
    single { createApiClient(get(), get(), get(), get()) }
    single<ProductRepository> {
        ProductRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
        )
    }
    single<ClientActivityRepository> {
        ClientActivityRepositoryImpl(
            get(),
            get(),
            get(),
        )
    }
    single<ClientRepository> { ClientRepositoryImpl(get()) }
    single<FeedItemRepository> { FeedItemRepositoryImpl(get(), get()) }
    single<ConsumerRepository> {
        ConsumerRepositoryImpl(
            get(),
            get(),
            get(),
        )
    }
    single<HtmlContentRepository> { HtmlContentRepositoryImpl(get()) }
    // The implementation is referenced without a constructor call, so the existing instance is
    // registered as is.
    single<PushMessageDataParser> { PushMessageDataParserImpl }
}

/**
 * MODE_PRIVATE limits the file to this app.
 */
private fun createSharedPrefs(app: Application): SharedPreferences =
    app.getSharedPreferences(
        "de.pelberel.toxfox.data",
        Context.MODE_PRIVATE,
    )

private fun createHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

private fun createApiClient(
    httpClientBuilder: OkHttpClient.Builder,
    clientRepo: ClientRepository,
    getUserAgent: GetUserAgent,
    context: Context,
): ToxFoxApi {
    // Interceptors run in the order added, so the static headers are applied before
    // AuthInterceptor sees the request.
    val httpClient = httpClientBuilder
        .addInterceptor(StaticHeadersInterceptor(getUserAgent))
        .addInterceptor(AuthInterceptor(clientRepo))
        .cache(
            Cache(
                File(context.cacheDir, "http_cache"),
                HTTP_CACHE_SIZE_BYTES,
            ),
        )
        .build()

    val moshiConverter = MoshiConverterFactory.create(
        moshiBuilder()
            .add(Date::class.java, Rfc3339DateJsonAdapter())
            .build(),
    )

    return Retrofit.Builder()
        .client(httpClient)
        .baseUrl(System.getProperty("toxfox.api.url", "https://toxcheck.info/api/v4/"))
        .addConverterFactory(moshiConverter)
        .build()
        .create(ToxFoxApi::class.java)
}

val httpLoggingLevel = HttpLoggingInterceptor.Level.BODY

/**
 * 10 * 1024 * 1024 = 10,485,760 bytes, computed as Int and widened because Cache takes a Long.
 */
private const val HTTP_CACHE_SIZE_BYTES = (10 * 1024 * 1024).toLong()
