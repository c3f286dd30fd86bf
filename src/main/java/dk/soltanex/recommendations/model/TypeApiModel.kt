/*
 * Content types, each paired with the lowercase string held in apiName.
 */
package dk.soltanex.recommendations.model

enum class TypeApiModel(val apiName: String) {
    Epg("epg"),
    Vod("vod")
}
