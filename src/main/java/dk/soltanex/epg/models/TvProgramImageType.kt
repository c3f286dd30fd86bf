/*
 * Lists the two image aspect ratios, sixteen-by-nine and four-by-three.
 */
package dk.soltanex.epg.models

enum class TvProgramImageType {
    SIXTEEN_BY_NINE,
    FOUR_BY_THREE,
}
