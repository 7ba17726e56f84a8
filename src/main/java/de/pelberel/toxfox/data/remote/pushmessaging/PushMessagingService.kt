/*
 * Handles incoming Firebase push traffic. A message that has both a notification title and body,
 * and was not sent to the news topic, has its data map parsed as a product update and passed with
 * title and body to the notification presenter. A new token only asks the repository to refresh
 * the client access token.
 */
package de.pelberel.toxfox.data.remote.pushmessaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.pelberel.toxfox.domain.repository.ClientRepository
import de.pelberel.toxfox.domain.util.NotificationPresenter
import de.pelberel.toxfox.domain.util.PushMessageDataParser
import org.koin.android.ext.android.inject
import timber.log.Timber

class PushMessagingService : FirebaseMessagingService() {
    private val clientRepo: ClientRepository by inject()
    private val notificationPresenter: NotificationPresenter by inject()
    private val pushMessageDataParser: PushMessageDataParser by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: $remoteMessage")
        val title = remoteMessage.notification?.title
        val body = remoteMessage.notification?.body
        // News-topic messages, and messages missing a title or body, produce no notification.
        if (!isFromNewsTopic(remoteMessage) && title != null && body != null) {
            val parsedPayloadData = pushMessageDataParser.parseProductUpdate(remoteMessage.data)
            Timber.d("parsed: $parsedPayloadData")
            notificationPresenter.present(title, body, parsedPayloadData)
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("New token received")
        clientRepo.requestClientAccessTokenUpdate()
    }

    private fun isFromNewsTopic(remoteMessage: RemoteMessage): Boolean {
        // This compares the sender exactly with "/topics/news", so any other topic still passes.
        return remoteMessage.from == topicPrefix + newsTopicName
    }

    companion object {
        private const val newsTopicName = "news"
        private const val topicPrefix = "/topics/"
    }
}
