/*
 * Enumerates call-to-action kinds; five of the seven name something missing.
 */
package de.pelberel.toxfox.data.remote.model

enum class CallToAction {
    missing_category,
    missing_vendor,
    missing_reach_contact,
    missing_reach_request,
    outdated_reach_request,
    missing_ingredients,
    send_protest
}
