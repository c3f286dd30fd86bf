package unnamed

import kotlin.reflect.typeOf

object BodyTypeAttributeKeys {

    // The Kotlin type is left null when it cannot be resolved reflectively.
    val bodyTypeAttributeKey: AttributeKey<BodyTypeAttribute> = AttributeKey(
        "BodyTypeAttributeKey",
        BodyTypeAttribute(
            BodyTypeAttribute::class,
            try {
                typeOf<BodyTypeAttribute>()
            } catch (e: Throwable) {
                // Catching Throwable rather than Exception also turns linkage errors into null
                // here.
                null
            }
        )
    )
}
