/*
 * A small working replacement of the app's REST API host, image host and static pages host, for
 * runs and tests on this machine. One local HTTP server answers all three:
 *   /api/v4/...  the REST API (ToxFoxApi), in-memory state seeded from stubs/apiserver/seed.json;
 *   /app/<page>  the static HTML pages;
 *   /images/...  placeholder images (solid-colour PNGs made on the fly).
 * start() points the app at it through the system properties toxfox.api.url, toxfox.images.url and
 * toxfox.pages.url.
 */
package apiserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.imageio.ImageIO

class ApiServer(private val seedFile: File = File("stubs/apiserver/seed.json")) {

  /** When true every API call answers 426 (app update required). */
  @Volatile
  var updateRequired = false

  private lateinit var server: HttpServer
  val port: Int get() = server.address.port
  private val base get() = "http://127.0.0.1:$port"

  private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

  private class Client(val id: String, val key: String) {
    val subscriptions = mutableMapOf<String, Any?>(
      "subscribe_to_news_notifications" to true,
      "subscribe_to_product_notifications" to true,
      "subscribe_to_qa_notifications" to false,
    )
    var consumer: Map<String, Any?>? = null
    val activities = mutableListOf<Activity>() // newest first
    val reachRequests = mutableSetOf<Int>()
  }

  private class Activity(val id: Int, val productId: Int, var updatedAt: String)

  private class Reply(val status: Int, val body: Any? = null)

  private lateinit var products: MutableList<MutableMap<String, Any?>>
  private lateinit var categories: List<Map<String, Any?>>
  private lateinit var vendors: MutableList<MutableMap<String, Any?>>
  private lateinit var onboarding: List<Any?>
  private lateinit var news: List<Any?>
  private lateinit var pages: Map<String, String>
  private lateinit var images: Map<String, String>
  private lateinit var confirmedEmails: Set<String>
  private val clientsById = mutableMapOf<String, Client>()
  private val clientsByToken = mutableMapOf<String, Client>()
  private val newsletterEmails = mutableSetOf<String>()
  private var lastActivityId = 0

  /** Starts the server; after stop() it starts again on the same port with the same state. */
  fun start(): ApiServer {
    val restart = ::server.isInitialized
    server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), if (restart) port else 0), 0)
    if (!restart) loadSeed()
    server.createContext("/") { exchange ->
      // One dispatcher thread handles all calls in turn, so the state needs no locks.
      try {
        answer(exchange)
      } catch (e: Exception) {
        e.printStackTrace()
        exchange.sendResponseHeaders(500, -1)
      } finally {
        exchange.close()
      }
    }
    server.start()
    System.setProperty("toxfox.api.url", "$base/api/v4/")
    System.setProperty("toxfox.images.url", base)
    System.setProperty("toxfox.pages.url", "$base/app/")
    return this
  }

  fun stop() {
    server.stop(0)
  }

  @Suppress("UNCHECKED_CAST")
  private fun loadSeed() {
    val seed = normalize(json.fromJson(seedFile.readText())) as Map<String, Any?>
    fun list(key: String) = seed[key] as List<MutableMap<String, Any?>>
    categories = list("product_categories")
    vendors = list("vendors").toMutableList()
    products = list("products").map { fields ->
      newProduct(fields["id"] as Int, fields["barcode"] as String, callToAction = null).apply {
        putAll(fields - "image_path")
        (fields["image_path"] as String?)?.let { put("image_url", base + it) }
        (fields["product_category_id"] as Int?)?.let { id -> put("product_category_name", category(id)?.get("name")) }
        (fields["vendor_id"] as Int?)?.let { id -> put("vendor_name", vendor(id)?.get("name")) }
      }
    }.toMutableList()
    onboarding = list("feed_onboarding")
    news = list("feed_news")
    pages = seed["pages"] as Map<String, String>
    images = seed["images"] as Map<String, String>
    confirmedEmails = (seed["confirmed_emails"] as List<String>).map { it.lowercase() }.toSet()
  }

  /** Moshi reads every JSON number as Double; the app's ids and ranks are integers. */
  private fun normalize(value: Any?): Any? = when (value) {
    is Double -> if (value % 1.0 == 0.0) value.toInt() else value
    is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key as String to normalize(it.value) }
    is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
    else -> value
  }

  private fun now() = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

  private fun newProduct(id: Int, barcode: String, callToAction: String?): MutableMap<String, Any?> = linkedMapOf(
    "id" to id,
    "name" to null,
    "barcode" to barcode,
    "barcode_standard" to if (barcode.length in setOf(8, 12, 13, 14)) "GTIN-${barcode.length}" else null,
    "image_url" to null,
    "image_is_scaleable" to false,
    "vendor_name" to null,
    "product_category_name" to null,
    "ingredients_by_category" to emptyList<Any>(),
    "safety_state" to "unknown",
    "not_supported_message" to null,
    "behaviour" to null,
    "call_to_action" to callToAction,
    "updated_at" to now(),
    "last_update_message" to "",
    "is_commercially_available" to true,
    "protest_email_template" to null,
    "promotion_action" to null,
    "share_product_message" to null,
  )

  private fun nextId(items: List<Map<String, Any?>>) = (items.maxOfOrNull { it["id"] as Int } ?: 0) + 1
  private fun category(id: Int) = categories.find { it["id"] == id }
  private fun vendor(id: Int) = vendors.find { it["id"] == id }
  private fun product(barcode: String) = products.find { it["barcode"] == barcode }

  // Server-side fields that are not part of the API's JSON objects.
  private fun productJson(p: Map<String, Any?>) = p - setOf("product_category_id", "vendor_id")
  private fun vendorJson(v: Map<String, Any?>) =
    v - "reach_contact_email" + ("has_reach_contact_email" to (v["reach_contact_email"] != null))

  private fun data(value: Any?) = Reply(200, mapOf("data" to value))

  private fun answer(exchange: HttpExchange) {
    val path = exchange.requestURI.path
    val reply = when {
      path.startsWith("/api/v4/") ->
        if (updateRequired) Reply(426) else api(exchange, exchange.requestMethod, path.removePrefix("/api/v4/").trimEnd('/'))
      path.startsWith("/app/") -> pages[path.removePrefix("/app/")]?.let { Reply(200, it) } ?: Reply(404)
      else -> images[path]?.let { Reply(200, png(it)) } ?: Reply(404)
    }
    val bytes = when (val body = reply.body) {
      null -> null
      is ByteArray -> body.also { exchange.responseHeaders.add("Content-Type", "image/png") }
      is String -> body.toByteArray().also { exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8") }
      else -> json.toJson(body).toByteArray().also {
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
      }
    }
    if (path.startsWith("/api/")) exchange.responseHeaders.add("Cache-Control", "no-store")
    exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
    bytes?.let { exchange.responseBody.write(it) }
  }

  @Suppress("UNCHECKED_CAST")
  private fun body(exchange: HttpExchange): Map<String, Any?> {
    val text = exchange.requestBody.readBytes().decodeToString()
    return normalize(runCatching { json.fromJson(text) }.getOrNull()) as? Map<String, Any?> ?: emptyMap()
  }

  private fun query(exchange: HttpExchange): Map<String, String> =
    exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
      it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

  private fun api(exchange: HttpExchange, method: String, path: String): Reply {
    val parts = path.split('/')
    when ("$method $path") {
      "POST client/register" -> {
        val key = body(exchange)["client_key"] as? String ?: return Reply(422)
        val client = clientsById.values.find { it.key == key }
          ?: Client(generateSequence(clientsById.size + 1) { it + 1 }.map { "c-$it" }.first { it !in clientsById }, key)
        return issueToken(client)
      }
      "POST client/token" -> {
        val body = body(exchange)
        val id = body["client_id"] as? String ?: return Reply(422)
        val key = body["client_key"] as? String ?: return Reply(422)
        // An unknown id is taken on: the app never registers again once it holds an id.
        return issueToken(clientsById[id] ?: Client(id, key))
      }
    }
    val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
    val client = clientsByToken[token] ?: return Reply(401)
    return when {
      method == "POST" && path == "client/subscriptions" -> {
        body(exchange).filterValues { it is Boolean }.filterKeys { it in client.subscriptions }
          .let { client.subscriptions.putAll(it) }
        data(client.subscriptions)
      }
      method == "GET" && path == "feed/onboarding" -> data(onboarding)
      method == "GET" && path == "feed/news" -> data(news)
      method == "POST" && path == "newsletter/subscribe" -> {
        val email = client.consumer?.get("email") as String? ?: return Reply(412)
        newsletterEmails += email
        data(mapOf("message" to "Wir haben dir eine E-Mail an $email geschickt. Bitte bestätige dort dein Newsletter-Abo."))
      }
      method == "GET" && path == "client/activities" -> data(client.activities.map { activity ->
        mapOf(
          "id" to activity.id,
          "updated_at" to activity.updatedAt,
          "product" to productJson(products.first { it["id"] == activity.productId }),
        )
      })
      method == "POST" && path == "client/activities" -> {
        val productId = body(exchange)["product_id"] as? Int ?: return Reply(422)
        if (products.none { it["id"] == productId }) return Reply(404)
        val activity = client.activities.find { it.productId == productId } ?: Activity(++lastActivityId, productId, now())
        activity.updatedAt = now()
        client.activities.remove(activity)
        client.activities.add(0, activity)
        Reply(200)
      }
      method == "DELETE" && path == "client/activities" -> Reply(200).also { client.activities.clear() }
      method == "DELETE" && parts.size == 3 && parts[0] == "client" && parts[1] == "activities" ->
        if (client.activities.removeIf { it.id.toString() == parts[2] }) Reply(200) else Reply(404)
      method == "GET" && path == "products/search" -> {
        val q = query(exchange)["q"]?.trim()?.lowercase()
        val categoryId = query(exchange)["product_category_id"]?.toIntOrNull()
        data(products.filter { p ->
          (q.isNullOrEmpty() || listOf("name", "barcode", "vendor_name").any { (p[it] as String?)?.lowercase()?.contains(q) == true }) &&
            (categoryId == null || p["product_category_id"] == categoryId)
        }.map { productJson(it) })
      }
      method == "GET" && path == "vendors/search" -> {
        val q = query(exchange)["q"]?.trim()?.lowercase()
        data(vendors.filter { q.isNullOrEmpty() || (it["name"] as String).lowercase().contains(q) }
          .sortedBy { it["name"] as String }.map { vendorJson(it) })
      }
      method == "GET" && path == "product_categories" -> data(categories)
      parts.size == 2 && parts[0] == "products" -> when (method) {
        "GET" -> product(parts[1])?.let { data(productJson(it)) } ?: Reply(404)
        "POST" -> data(productJson(product(parts[1]) ?: newProduct(nextId(products), parts[1], "missing_category").also { products += it }))
        "PATCH" -> patchProduct(parts[1], body(exchange))
        else -> Reply(405)
      }
      method == "POST" && path == "reach_requests" -> {
        val productId = body(exchange)["product_id"] as? Int ?: return Reply(422)
        val consumer = client.consumer ?: return Reply(412)
        if (products.none { it["id"] == productId }) return Reply(404)
        val existed = !client.reachRequests.add(productId)
        when {
          consumer["is_confirmed"] == true -> Reply(200)
          existed -> Reply(220) // STATUS_REACH_REQUEST_EXISTS_CONSUMER_NOT_CONFIRMED
          else -> Reply(221) // STATUS_REACH_REQUEST_CREATED_CONSUMER_NOT_CONFIRMED
        }
      }
      method == "GET" && path == "consumer" -> client.consumer?.let { data(it) } ?: Reply(404)
      method == "POST" && path == "consumer" -> {
        val body = body(exchange)
        val name = body["name"] as? String
        val email = body["email"] as? String
        val countryCode = body["country_code"] as? String
        val cc = body["cc_on_requests"] as? Boolean
        if (name.isNullOrBlank() || email.isNullOrBlank() || countryCode == null || cc == null) return Reply(422)
        // The e-mail counts as confirmed when its owner confirmed it already (seed: confirmed_emails).
        client.consumer = mapOf(
          "name" to name, "email" to email, "country_code" to countryCode, "cc_on_requests" to cc,
          "is_confirmed" to (email.lowercase() in confirmedEmails),
        )
        data(client.consumer)
      }
      else -> Reply(404)
    }
  }

  private fun issueToken(client: Client): Reply {
    clientsById[client.id] = client
    val token = "t-" + UUID.randomUUID()
    clientsByToken[token] = client
    return data(client.subscriptions + mapOf("client_id" to client.id, "access_token" to token))
  }

  /** Sets the category or the vendor, then moves the product's call to action on to the next missing step. */
  private fun patchProduct(barcode: String, body: Map<String, Any?>): Reply {
    val product = product(barcode) ?: return Reply(404)
    val categoryId = body["product_category_id"] as? Int
    val vendorId = body["vendor_id"] as? Int
    val vendorName = body["vendor_name"] as? String
    when {
      categoryId != null -> {
        val category = category(categoryId) ?: return Reply(422)
        product["product_category_id"] = categoryId
        product["product_category_name"] = category["name"]
      }
      vendorId != null || !vendorName.isNullOrEmpty() -> {
        val vendor = if (vendorId != null) vendor(vendorId) ?: return Reply(422)
        else vendors.find { (it["name"] as String).equals(vendorName, ignoreCase = true) }
          ?: linkedMapOf<String, Any?>(
            "id" to nextId(vendors), "name" to vendorName,
            "protest_email" to null, "reach_contact_email" to null,
          ).also { vendors += it }
        (body["vendor_reach_contact_email"] as? String)?.takeIf { it.isNotBlank() }?.let { vendor["reach_contact_email"] = it }
        product["vendor_id"] = vendor["id"]
        product["vendor_name"] = vendor["name"]
      }
      else -> return Reply(422)
    }
    if (product["call_to_action"] in setOf("missing_category", "missing_vendor", "missing_reach_contact")) {
      product["call_to_action"] = when {
        product["product_category_id"] == null -> "missing_category"
        product["vendor_id"] == null -> "missing_vendor"
        vendor(product["vendor_id"] as Int)?.get("reach_contact_email") == null -> "missing_reach_contact"
        else -> "missing_reach_request"
      }
    }
    product["updated_at"] = now()
    return data(productJson(product))
  }

  private val pngCache = mutableMapOf<String, ByteArray>()

  private fun png(colour: String) = pngCache.getOrPut(colour) {
    val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
    val rgb = colour.removePrefix("#").toInt(16)
    for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
    ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
  }
}
