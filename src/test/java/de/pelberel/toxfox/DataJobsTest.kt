package de.pelberel.toxfox

import de.pelberel.toxfox.domain.model.StaticHtmlPage
import de.pelberel.toxfox.domain.usecase.GetHtmlContentUrlUseCase
import org.junit.Test
import org.koin.core.context.GlobalContext

class DataJobsTest : AppTestBase() {
  private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

  @Test
  fun probe() {
    val url = koin<GetHtmlContentUrlUseCase>()
    println("URL0 " + url(StaticHtmlPage.FAQ))
    try { waitFor(8000) { !url(StaticHtmlPage.FAQ).contains("android_asset") } } catch (e: AssertionError) { println("not cached") }
    println("URL1 " + url(StaticHtmlPage.FAQ))
    val wm = androidx.work.WorkManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
    println(wm.getWorkInfosForUniqueWork("CacheHtmlWorker_FAQ").get())
  }
}
