package de.pelberel.toxfox.data.remote.pushmessaging

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Wraps a Firebase token request, [FirebaseMessaging.getToken],
 * in a coroutine-compatible callback interface using [suspendCancellableCoroutine].
 *
 * It ensures the coroutine resumes exactly once, preventing "already resumed" crashes,
 * particularly under race conditions where a timeout occurs before the token callback fires.
 *
 * @return The FCM token, or null if the request times out or fails.
 */
class GetFcmTokenImpl : GetFcmToken {
    /**
     * Waits at most TIMEOUT_MS; a timeout or a failed task yields null rather than throwing.
     */
    override suspend fun invoke(): String? =
        withTimeoutOrNull(TIMEOUT_MS) {
            suspendCancellableCoroutine { continuation ->
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        // Resume only if the coroutine is still active to avoid double resume
                        // (e.g. race condition between withTimeoutOrNull and task completion)
                        if (!continuation.isActive) return@addOnCompleteListener
                        // Reading the result of an unsuccessful task would throw, so failures map
                        // to null.
                        val token = if (task.isSuccessful) task.result else null
                        continuation.resume(token)
                    }
            }
        }

    companion object {
        /**
         * 4000 ms, so callers wait up to four seconds for a token.
         */
        private const val TIMEOUT_MS = 4000L
    }
}
