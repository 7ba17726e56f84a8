/*
 * Runs the domain use cases and repositories as the app's Koin graph wires them, each against the
 * replacement server that AppTestBase starts. Objects come from the global Koin context through
 * koin(). Small helpers unwrap the expected result type by casting, so an unexpected result fails
 * the test with a ClassCastException. The server keeps its state across tests, so tests that
 * create products use newBarcode to avoid seeded or earlier products. Tests that rely on
 * background work install the test WorkManager first and trigger unique work by name through
 * runWork.
 */
package de.pelberel.toxfox

import android.content.SharedPreferences
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import de.pelberel.toxfox.data.common.moshiBuilder
import de.pelberel.toxfox.data.local.SharedPrefsKey
import de.pelberel.toxfox.data.local.set
import de.pelberel.toxfox.data.remote.ToxFoxApi
import de.pelberel.toxfox.data.repository.ClientActivityRepositoryImpl
import de.pelberel.toxfox.domain.model.CallToAction
import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.SafetyState
import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.domain.repository.ClientActivityRepository
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.repository.ProductRepository.ProductResult
import de.pelberel.toxfox.domain.repository.Result.RequestError
import de.pelberel.toxfox.domain.usecase.CreateClientActivityUseCase
import de.pelberel.toxfox.domain.usecase.DeleteClientActivityUseCase
import de.pelberel.toxfox.domain.usecase.GetAppUpdateRequiredUseCase
import de.pelberel.toxfox.domain.usecase.GetClientActivitiesUseCase
import de.pelberel.toxfox.domain.usecase.GetConsumerUseCase
import de.pelberel.toxfox.domain.usecase.GetConsumerUseCase.GetConsumerResult
import de.pelberel.toxfox.domain.usecase.GetFeedItemsUseCase
import de.pelberel.toxfox.domain.usecase.GetHtmlContentUrlUseCase
import de.pelberel.toxfox.domain.usecase.GetProductCategoriesUseCase
import de.pelberel.toxfox.domain.usecase.LoadProductUseCase
import de.pelberel.toxfox.domain.usecase.SearchProductsUseCase
import de.pelberel.toxfox.domain.usecase.SearchVendorsUseCase
import de.pelberel.toxfox.domain.usecase.SendReachRequestUseCase
import de.pelberel.toxfox.domain.usecase.SendReachRequestUseCase.SendReachRequestResult
import de.pelberel.toxfox.domain.usecase.SetConsumerUseCase
import de.pelberel.toxfox.domain.usecase.SetProductCategoryUseCase
import de.pelberel.toxfox.domain.usecase.SetVendorUseCase
import de.pelberel.toxfox.domain.usecase.SubscribeToNewsletterUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/** The data jobs through the use cases as Koin joins them (ToxFoxApp starts Koin), against the server. */
class DataJobsTest : AppTestBase() {

  private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

  private val app get() = RuntimeEnvironment.getApplication()

  /**
   * This builds 13 digits: "2" followed by the nanosecond clock modulo 10^12, padded to twelve
   * digits. For example, a nanoTime of 1234 gives "2000000001234".
   */
  private fun newBarcode() = "2" + (System.nanoTime() % 1_000_000_000_000L).toString().padStart(12, '0')

  /**
   * This fails the test with a cast error when the load did not return Loaded.
   */
  private fun loaded(result: LoadProductUseCase.Result) = (result as LoadProductUseCase.Result.Loaded).product

  private fun found(result: ProductResult) = (result as ProductResult.FoundOrCreated).product

  private fun searched(result: SearchProductsUseCase.Result) =
    (result as SearchProductsUseCase.Result.Success).products.map { it.name }

  /** Test WorkManager; runs the unique work [name] as soon as it is enqueued and its constraints are met. */
  private fun runWork(name: String) {
    // single() fails when the name has no enqueued work or more than one item.
    val id = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single().id
    // Marking every constraint as met lets the test driver run the enqueued work.
    WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(id)
  }

  /**
   * The test WorkManager becomes the instance that WorkManager.getInstance returns, and the
   * SynchronousExecutor runs work on the calling thread.
   */
  private fun testWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(
    app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
  )

  /** Stores a consumer as a former run of the app left it, unknown to the server's record of this client. */
  private fun storeConsumerLocally(consumer: Consumer) {
    // Writes the Moshi JSON straight into shared preferences under the consumer key, without any
    // server call.
    koin<SharedPreferences>()[SharedPrefsKey.CONSUMER] = moshiBuilder().build().adapter(Consumer::class.java).toJson(consumer)
  }

  @Test
  fun firstCallRegistersTheClientAndRetriesThenFeedsLoad() = runBlocking {
    val clientRepo = koin<ClientRepository>()
    // Fresh app state has no token, so the first feed request has to register the client and
    // obtain one.
    assertNull(clientRepo.getAccessToken())
    val feed = koin<GetFeedItemsUseCase>()
    val onboarding = feed.getOnboardingItems() as GetFeedItemsUseCase.Result.FeedItems
    // The onboarding items arrive in step order 1, 2, 3, with the seeded welcome title first.
    assertEquals(listOf(1, 2, 3), onboarding.feedItems.map { it.onboardingStep })
    assertEquals("Willkommen!", onboarding.feedItems[0].title)
    assertNotNull(clientRepo.getAccessToken())
    val news = feed.getNewsItems() as GetFeedItemsUseCase.Result.FeedItems
    assertTrue(news.feedItems.any { it.title == "Neue Produkte" })
  }

  @Test
  fun aTokenRefreshAskedForWhileOneRunsJoinsIt() = runBlocking {
    val runs = mutableListOf<String>()
    // Counts started refresh jobs by matching the exact log message through a planted Timber tree.
    val tree = object : Timber.Tree() {
      override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (message == "Running refresh token job") synchronized(runs) { runs += message }
      }
    }
    Timber.plant(tree)
    try {
      val clientRepo = koin<ClientRepository>()
      // Two refreshes are launched together on runBlocking's thread; a count of one shows that the
      // second joined the running refresh.
      List(2) { launch { clientRepo.refreshAccessToken() } }.joinAll()
      assertEquals(1, runs.size)
      // The finished refresh is no longer stored, so a later request runs one again.
      clientRepo.requestClientAccessTokenUpdate()
      // The update request runs the refresh in the background, so the second run is awaited by
      // polling.
      waitFor { runs.size == 2 }
    } finally {
      Timber.uproot(tree)
    }
  }

  @Test
  fun executeRequestMapsNetworkErrorsRetries401OnceAndKeepsOtherCodes() = runBlocking {
    val clientRepo = koin<ClientRepository>()
    val loadProduct = koin<LoadProductUseCase>()
    // With the server down, the load maps to NetworkError. After the restart, an unknown barcode's
    // 404 comes through as UnexpectedError(404).
    stopServer()
    assertEquals(LoadProductUseCase.Result.NetworkError, loadProduct.load("4012345000016"))
    restartServer()
    assertEquals(LoadProductUseCase.Result.UnexpectedError(404), loadProduct.load(newBarcode()))
    var calls = 0
    // A block that always answers 401 runs twice, the first call plus one retry, and the second
    // 401 is returned as UnexpectedError(401).
    val result = ToxFoxApi.executeRequest(clientRepo) {
      calls++
      throw HttpException(Response.error<Unit>(401, "".toResponseBody()))
    }
    assertEquals(RequestError.UnexpectedError(401), result.error)
    assertEquals(2, calls)
  }

  @Test
  fun updateRequiredAnswerSetsTheAppUpdateFlag() = runBlocking {
    // The flag's LiveData is taken before the server starts answering 426, and it is polled
    // because the flag is set in the background.
    val updateRequired = koin<GetAppUpdateRequiredUseCase>()()
    server.updateRequired = true
    assertEquals(GetFeedItemsUseCase.Result.UnexpectedError(426), koin<GetFeedItemsUseCase>().getOnboardingItems())
    waitFor { updateRequired.value == true }
  }

  @Test
  fun scanCreatesAnUnknownProductThatLoadFindsAfterwards() = runBlocking {
    val loadProduct = koin<LoadProductUseCase>()
    val barcode = newBarcode()
    // fromScan creates a product for an unknown barcode, and load then finds it with the same id.
    // By contrast, 4012345000023 is a seeded unsafe product with a protest email template.
    val created = loaded(loadProduct.fromScan(barcode))
    assertEquals(barcode, created.barcode)
    assertEquals(SafetyState.Unknown, created.safetyState)
    assertEquals(CallToAction.MissingCategory, created.callToAction)
    assertEquals(created.id, loaded(loadProduct.load(barcode)).id)
    val seeded = loaded(loadProduct.fromScan("4012345000023"))
    assertEquals(SafetyState.Unsafe, seeded.safetyState)
    assertEquals("Schadstoffe im Glanz-Lippenstift", seeded.protestEmailTemplate?.subject)
  }

  @Test
  fun searchByTextByCategoryAndBoth() = runBlocking {
    val search = koin<SearchProductsUseCase>()
    // The expectations follow the server's seed data, where category 2 holds only "Spielzeug"
    // products.
    assertEquals(listOf("Sanftes Duschgel"), searched(search.query("duschgel").first()))
    val toys = (search.category(2).first() as SearchProductsUseCase.Result.Success).products
    assertTrue(toys.any { it.name == "Kinder-Knete" } && toys.all { it.productCategoryName == "Spielzeug" })
    assertEquals(listOf("Kinder-Knete"), searched(search.queryAndCategory("knete", 2).first()))
    assertEquals(emptyList<String>(), searched(search.queryAndCategory("knete", 1).first()))
    val categories = koin<GetProductCategoriesUseCase>()().value!!
    assertEquals(listOf("Kosmetik", "Spielzeug", "Textilien und Schuhe", "Lebensmittel", "Elektrogeräte"), categories.map { it.name })
    // Image URLs are the toxfox.images.url system property followed by the category image path.
    assertEquals(System.getProperty("toxfox.images.url") + "/images/categories/1.png", categories[0].imageUrl)
    // Both allowVotes values occur, with true appearing first in category order.
    assertEquals(listOf(true, false), categories.map { it.allowVotes }.distinct())
  }

  @Test
  fun setCategoryExistingVendorAndNewVendor() = runBlocking {
    val loadProduct = koin<LoadProductUseCase>()
    val setVendor = koin<SetVendorUseCase>()
    val product = loaded(loadProduct.fromScan(newBarcode()))
    val kosmetik = koin<GetProductCategoriesUseCase>()().value!!.first { it.name == "Kosmetik" }
    // callToAction moves on with each step: MissingCategory, then MissingVendor once a category is
    // set, then MissingReachRequest once a vendor is set.
    val categorized = found(koin<SetProductCategoryUseCase>()(product, kosmetik))
    assertEquals("Kosmetik", categorized.productCategoryName)
    assertEquals(CallToAction.MissingVendor, categorized.callToAction)

    val vendors = (koin<SearchVendorsUseCase>()("sonnen").first() as SearchVendorsUseCase.Result.Success).vendors
    assertEquals(listOf("Spielwaren Sonnenschein KG"), vendors.map { it.name })
    val withVendor = found(setVendor.setById(categorized, vendors[0]))
    assertEquals("Spielwaren Sonnenschein KG", withVendor.vendorName)
    assertEquals(CallToAction.MissingReachRequest, withVendor.callToAction)

    // The name is unique, so the search below finds exactly this vendor even though the server
    // keeps vendors from earlier tests.
    val name = "Neuer Hersteller ${newBarcode()}"
    val other = loaded(loadProduct.fromScan(newBarcode()))
    assertEquals(name, found(setVendor.setByNameAndEmail(other, name, "reach@neu.example")).vendorName)
    val found = (koin<SearchVendorsUseCase>()(name).first() as SearchVendorsUseCase.Result.Success).vendors
    assertEquals(listOf(name), found.map { it.name })
  }

  @Test
  fun reachRequestResendsAMissingConsumerAndMapsTheStatusCodes() = runBlocking {
    val sendReach = koin<SendReachRequestUseCase>()
    // 4012345000030 is the seeded product whose request answers go 412, 221, 220 and 200 below.
    val product: Product = loaded(koin<LoadProductUseCase>().load("4012345000030"))
    // 412 and nothing stored to re-send
    assertEquals(SendReachRequestResult.MissingConsumer, sendReach(product))
    // 412, the stored consumer is re-sent, the request is sent again: 221
    storeConsumerLocally(Consumer("Erika Muster", "erika@example.org", Country.Germany, ccOnRequests = true))
    assertEquals(SendReachRequestResult.Success(consumerConfirmed = false, requestExists = false), sendReach(product))
    // 220
    assertEquals(SendReachRequestResult.Success(consumerConfirmed = false, requestExists = true), sendReach(product))
    // 200
    val confirmed = Consumer("Erika Muster", "bestaetigt@example.org", Country.Austria, ccOnRequests = false)
    // Setting a confirmed address returns isEmailConfirmed = true, so the next request reports the
    // consumer as confirmed.
    assertEquals(SetConsumerUseCase.SetConsumerResult.Success(isEmailConfirmed = true), koin<SetConsumerUseCase>()(confirmed))
    assertEquals(SendReachRequestResult.Success(consumerConfirmed = true, requestExists = true), sendReach(product))
  }

  @Test
  fun consumerIsRecreatedAfter404AndNewsletterNamesItsEmail() = runBlocking {
    val getConsumer = koin<GetConsumerUseCase>()
    // Nothing is stored yet. After storing, the consumer comes back with isConfirmed = false once
    // the server has recreated it.
    assertEquals(GetConsumerResult.UserDoesNotExist, getConsumer())
    val consumer = Consumer("Max Muster", "max@example.org", Country.Switzerland, ccOnRequests = false)
    storeConsumerLocally(consumer)
    assertEquals(GetConsumerResult.UserExists(consumer.copy(isConfirmed = false)), getConsumer())
    val message = koin<SubscribeToNewsletterUseCase>()().value!!
    // The newsletter message must name the stored consumer's email address.
    assertTrue(message, "max@example.org" in message)
  }

  @Test
  fun activitiesAreCreatedListedDeletedAndAllDeleted() = runBlocking {
    testWorkManager()
    val activities = koin<GetClientActivitiesUseCase>()()
    // Waits for the first list, which is empty for this newly registered client.
    waitFor { activities.value?.value == emptyList<Any>() }
    val loadProduct = koin<LoadProductUseCase>()
    val first = loaded(loadProduct.load("4012345000016"))
    val second = loaded(loadProduct.load("4012345000023"))
    // Each load refreshes the list in the background; an older answer landing later would replace
    // the list the new activity brings, so those refreshes end first.
    val repoScope = ClientActivityRepositoryImpl::class.java.getDeclaredField("scope")
      .apply { isAccessible = true }.get(koin<ClientActivityRepository>()) as CoroutineScope
    // This joins only the children running at this moment. The field is read by reflection, so
    // renaming scope in ClientActivityRepositoryImpl breaks this test.
    repoScope.coroutineContext[Job]!!.children.toList().joinAll()
    for (product in listOf(first, second)) {
      koin<CreateClientActivityUseCase>()(product)
      // The unique work name is built from the product id; runWork fails unless exactly one item
      // is enqueued under it.
      runWork("CreateProductClientActivity-${product.id}")
      // Waits until the new activity heads the list before the next product is handled, which
      // keeps the final order fixed.
      waitFor { activities.value?.value?.firstOrNull()?.product?.id == product.id }
    }
    // Newest first: the second product's activity precedes the first.
    assertEquals(listOf(second.id, first.id), activities.value!!.value!!.map { it.product.id })

    val delete = koin<DeleteClientActivityUseCase>()
    // Deleting the head, the second product's activity, leaves only the first.
    assertEquals(Unit, delete.deleteSingle(activities.value!!.value!![0]).value)
    waitFor { activities.value?.value?.map { it.product.id } == listOf(first.id) }
    assertEquals(Unit, delete.deleteAll().value)
    waitFor { activities.value?.value == emptyList<Any>() }
  }

  @Test
  fun cacheHtmlWorkerStoresThePageThatTheUseCaseThenReturns() {
    testWorkManager()
    val contentUrl = koin<GetHtmlContentUrlUseCase>()
    // Not cached yet: the bundled asset, and the page's caching is scheduled again
    assertEquals("file:///android_asset/faq.html", contentUrl(StaticHtmlPage.FAQ))
    runWork("CacheHtmlWorker_FAQ")
    // The URL stops pointing at the bundled asset once the worker has stored the page, so this is
    // polled.
    waitFor { !contentUrl(StaticHtmlPage.FAQ).startsWith("file:///android_asset") }
    // The returned URL is a file URI, so it converts to a File; the file is named FAQ.html and
    // holds the server's page content.
    val file = java.io.File(java.net.URI(contentUrl(StaticHtmlPage.FAQ)))
    assertEquals("FAQ.html", file.name)
    assertTrue("id=\"packaging\"" in file.readText())
  }
}
