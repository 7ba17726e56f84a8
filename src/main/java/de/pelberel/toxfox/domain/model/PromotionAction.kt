package de.pelberel.toxfox.domain.model

/**
 * Actions associated with promotion campaigns.
 */
enum class PromotionAction {

    OrderShoppingCartChip,

    OrderShoppingAdvisor,

    ShareApp,

    RateApp,

    SuggestScanReachArticle,

    SubscribeToNewsletter
}
