package de.pelberel.toxfox

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, but with the manifest's content providers installed before the application is
 * created, as Android does (the app's manifest holds WorkManager's start-up provider).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
  override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
    val environment = (sandbox as AndroidSandbox).testEnvironment
    environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
      .invoke(environment, true)
    super.beforeTest(sandbox, method, bootstrappedMethod)
  }
}
