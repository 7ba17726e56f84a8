package de.pelberel.toxfox.data.remote.model

import de.pelberel.toxfox.data.remote.model.Behaviour as BehaviourDto
import de.pelberel.toxfox.data.remote.model.CallToAction as CallToActionDto
import de.pelberel.toxfox.data.remote.model.ClientActivity as ClientActivityDto
import de.pelberel.toxfox.data.remote.model.Consumer as ConsumerDto
import de.pelberel.toxfox.data.remote.model.FeedItem as FeedItemDto
import de.pelberel.toxfox.data.remote.model.Ingredient as IngredientDto
import de.pelberel.toxfox.data.remote.model.IngredientsByCategory as IngredientsByCategoryDto
import de.pelberel.toxfox.data.remote.model.IngredientsCategory as IngredientsCategoryDto
import de.pelberel.toxfox.data.remote.model.Product as ProductDto
import de.pelberel.toxfox.data.remote.model.ProductCategory as ProductCategoryDto
import de.pelberel.toxfox.data.remote.model.PromotionAction as PromotionActionDto
import de.pelberel.toxfox.data.remote.model.ProtestEmailTemplate as ProtestEmailTemplateDto
import de.pelberel.toxfox.data.remote.model.SafetyState as SafetyStateDto
import de.pelberel.toxfox.data.remote.model.Vendor as VendorDto
import de.pelberel.toxfox.domain.model.Behaviour
import de.pelberel.toxfox.domain.model.CallToAction
import de.pelberel.toxfox.domain.model.ClientActivity
import de.pelberel.toxfox.domain.model.Consumer
import de.pelberel.toxfox.domain.model.Country
import de.pelberel.toxfox.domain.model.FeedItem
import de.pelberel.toxfox.domain.model.Ingredient
import de.pelberel.toxfox.domain.model.IngredientsByCategory
import de.pelberel.toxfox.domain.model.IngredientsCategory
import de.pelberel.toxfox.domain.model.Product
import de.pelberel.toxfox.domain.model.ProductCategory
import de.pelberel.toxfox.domain.model.PromotionAction
import de.pelberel.toxfox.domain.model.ProtestEmailTemplate
import de.pelberel.toxfox.domain.model.SafetyState
import de.pelberel.toxfox.domain.model.Vendor

/**
 * Optional DTO fields such as behaviour, call_to_action, protest_email_template and
 * promotion_action stay null through the null-propagating call. ingredients_by_category and
 * safety_state are mapped unconditionally, and an empty ingredients list gives an empty list.
 */
fun ProductDto.toDomainModel(): Product {
    return Product(
        id = this.id,
        name = this.name,
        barcode = this.barcode,
        barcodeStandard = this.barcode_standard,
        imageUrl = this.image_url,
        imageIsScaleable = this.image_is_scaleable,
        vendorName = this.vendor_name,
        productCategoryName = this.product_category_name,
        ingredientsByCategory = this.ingredients_by_category.map { it.toDomainModel() },
        behaviour = this.behaviour?.toDomainModel(),
        callToAction = this.call_to_action?.toDomainModel(),
        safetyState = this.safety_state.toDomainModel(),
        notSupportedMessage = this.not_supported_message,
        updatedAt = this.updated_at,
        lastUpdateMessage = this.last_update_message,
        isCommerciallyAvailable = this.is_commercially_available,
        protestEmailTemplate = this.protest_email_template?.toDomainModel(),
        promotionAction = this.promotion_action?.toDomainModel(),
        shareProductMessage = this.share_product_message
    )
}

/**
 * The recipient, subject and body are copied unchanged, with no formatting or validation.
 */
private fun ProtestEmailTemplateDto.toDomainModel(): ProtestEmailTemplate {
    return ProtestEmailTemplate(to = this.to, subject = this.subject, body = this.body)
}

/**
 * Each group maps its category and every ingredient in order, so the result keeps the server's
 * ordering of both groups and ingredients.
 */
private fun IngredientsByCategoryDto.toDomainModel(): IngredientsByCategory {
    return IngredientsByCategory(
        category = category.toDomainModel(),
        ingredients = ingredients.map { it.toDomainModel() }
    )
}

private fun IngredientsCategoryDto.toDomainModel(): IngredientsCategory {
    return IngredientsCategory(
        name = this.name,
        nameDativePluralized = this.name_dative_pluralized
    )
}

private fun IngredientDto.toDomainModel(): Ingredient {
    return Ingredient(
        name = this.name,
        description = this.description,
        ecNumber = this.ec_number,
        casNumber = this.cas_number,
        echaUrl = this.echa_url
    )
}

/**
 * This when has no else branch and covers every DTO constant. If a constant is added to the DTO
 * enum, compilation fails until it is mapped here. The same holds for the call-to-action,
 * promotion-action and safety-state mappers below.
 */
private fun BehaviourDto.toDomainModel(): Behaviour {
    return when (this) {
        BehaviourDto.reach_for_product -> Behaviour.ReachForProduct
        BehaviourDto.track_ingredients -> Behaviour.TrackIngredients
        BehaviourDto.reach_for_packaging -> Behaviour.ReachForPackaging
        BehaviourDto.not_supported -> Behaviour.NotSupported
    }
}

/**
 * Each of the seven DTO constants maps one-to-one to a domain constant, so no value is dropped or
 * merged.
 */
private fun CallToActionDto.toDomainModel(): CallToAction {
    return when(this) {
        CallToActionDto.missing_category -> CallToAction.MissingCategory
        CallToActionDto.missing_vendor -> CallToAction.MissingVendor
        CallToActionDto.missing_reach_contact -> CallToAction.MissingReachContact
        CallToActionDto.missing_reach_request -> CallToAction.MissingReachRequest
        CallToActionDto.outdated_reach_request -> CallToAction.OutdatedReachRequest
        CallToActionDto.missing_ingredients -> CallToAction.MissingIngredients
        CallToActionDto.send_protest -> CallToAction.SendProtest
    }
}

private fun PromotionActionDto.toDomainModel(): PromotionAction {
    return when(this) {
        PromotionActionDto.order_shopping_cart_chip -> PromotionAction.OrderShoppingCartChip
        PromotionActionDto.order_shopping_advisor -> PromotionAction.OrderShoppingAdvisor
        PromotionActionDto.share_app -> PromotionAction.ShareApp
        PromotionActionDto.rate_app -> PromotionAction.RateApp
        PromotionActionDto.suggest_scan_reach_article -> PromotionAction.SuggestScanReachArticle
        PromotionActionDto.subscribe_to_newsletter -> PromotionAction.SubscribeToNewsletter
    }
}

/**
 * safety_state is non-null on the product DTO, so this mapper runs for every product.
 */
private fun SafetyStateDto.toDomainModel(): SafetyState {
    return when(this) {
        SafetyStateDto.safe -> SafetyState.Safe
        SafetyStateDto.unsafe -> SafetyState.Unsafe
        SafetyStateDto.unknown -> SafetyState.Unknown
        SafetyStateDto.not_supported -> SafetyState.NotSupported
    }
}

/**
 * image_path is non-null here and is always prefixed. No separator is inserted, so the path or the
 * base has to supply the slash between them.
 */
fun ProductCategoryDto.toDomainModel(): ProductCategory {
    return ProductCategory(
        id = this.id,
        name = this.name,
        imageUrl = this.image_path.toImageUrl(),
        rank = this.rank,
        suggestWhenSearching = this.suggest_when_searching,
        allowVotes = this.allow_votes,
        examples = this.examples,
        counterExamples = this.counter_examples
    )
}

/**
 * image_path may be null for feed items. In that case imageUrl stays null instead of becoming the
 * bare base URL.
 */
fun FeedItemDto.toDomainModel(): FeedItem {
    return FeedItem(
        id = this.id,
        title = this.title,
        teaser = this.teaser,
        url = this.url,
        imageUrl = this.image_path?.toImageUrl(),
        publishAt = this.publish_at,
        isPushNotification = this.is_push_notification,
        onboardingStep = this.onboarding_step
    )
}

/**
 * The nested product goes through the full product mapping, so an activity carries the same mapped
 * tree as a direct product lookup.
 */
fun ClientActivityDto.toDomainModel(): ClientActivity {
    return ClientActivity(
        id = this.id,
        updatedAt = this.updated_at,
        product = this.product.toDomainModel()
    )
}

/**
 * Reads the system property "toxfox.images.url" on every call and falls back to a built-in default
 * when it is unset. Setting the property redirects all image URLs. The join is plain
 * concatenation: base "B" and path "x.png" give "Bx.png".
 */
private fun String.toImageUrl() = System.getProperty("toxfox.images.url", "https://images.example") + this

fun ConsumerDto.toDomainModel(): Consumer {
    return Consumer(
        name = this.name,
        email = this.email,
        country = this.country_code.toCountry(),
        ccOnRequests = this.cc_on_requests,
        isConfirmed = this.is_confirmed
    )
}

/**
 * Writes the country back as its code. A code that was read in as Germany because it was
 * unrecognised is therefore sent back as Germany's code, not as the original string.
 */
fun Consumer.fromDomainModel(): ConsumerDto {
    return ConsumerDto(
        name = this.name,
        email = this.email,
        country_code = this.country.code,
        cc_on_requests = this.ccOnRequests,
        is_confirmed = this.isConfirmed
    )
}

// Unknown country codes fall back to Germany.
private fun String.toCountry(): Country {
    // Compares the input against each Country constant's code by exact, case-sensitive string
    // equality. For example, a string equal to Austria's code yields Austria.
    return when (this) {
        Country.Austria.code -> Country.Austria
        Country.Switzerland.code -> Country.Switzerland
        else -> Country.Germany
    }
}

/**
 * Only id and name are carried over to the domain Vendor.
 */
fun VendorDto.toDomainModel(): Vendor {
    return Vendor(
        id = this.id,
        name = this.name
    )
}
