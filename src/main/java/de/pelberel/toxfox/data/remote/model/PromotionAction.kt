/*
 * Lists the promotion actions a Product may carry in its optional promotion_action field.
 */
package de.pelberel.toxfox.data.remote.model

enum class PromotionAction {
    order_shopping_cart_chip,
    order_shopping_advisor,
    share_app,
    rate_app,
    suggest_scan_reach_article,
    subscribe_to_newsletter,

}
