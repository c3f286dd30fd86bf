/*
 * Declares the model, id and default content each content item exposes.
 */
package unnamed

interface ContentItem<M : ContentModel> {

    val model: ContentModel

    val id: String

    val defaultContent: String
}
