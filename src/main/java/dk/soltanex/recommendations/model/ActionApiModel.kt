/*
 * Action kinds, each paired with the lowercase string held in apiName.
 */
package dk.soltanex.recommendations.model

enum class ActionApiModel(val apiName: String) {
    View("view"),
    Play("play"),
    Favorite("favorite"),
    Record("record"),
    Buy("buy")
}
