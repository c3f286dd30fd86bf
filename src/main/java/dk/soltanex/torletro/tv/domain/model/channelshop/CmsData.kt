/*
 * Describes one content record read from JSON with Gson, where each SerializedName gives the
 * snake_case key that fills the property. Every constructor parameter has a default, so Kotlin
 * emits a no-argument constructor and keys absent from the JSON keep those defaults, such as 0 for
 * id and popularity and an empty categories array. Implementing Serializable lets an instance be
 * written with Java object serialization.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties typed Any? receive whatever Gson builds for the JSON value, such as a string, a
 * Double or a map, so readers must check the type. The two private choice group fields are filled
 * by Gson through reflection but cannot be read outside the class. Data class equality compares
 * categories by array reference, not by content.
 */
data class CmsData(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("cms_ref")
    var cmsRef: String? = null,
    @SerializedName("master_db_id")
    var masterDbId: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("video_link")
    var videoLink: String? = null,
    @SerializedName("tv_guide")
    var tvGuide: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("short_description")
    var shortDescription: String? = null,
    @SerializedName("expiry_description")
    var expiryDescription: String? = null,
    @SerializedName("description_epg")
    var descriptionEpg: String? = null,
    @SerializedName("categories")
    var categories: Array<String> = arrayOf(),
    @SerializedName("css_class")
    var cssClass: Any? = null,
    @SerializedName("css_bg_hex")
    var cssBgHex: Any? = null,
    @SerializedName("css_bg_rgb")
    var cssBgRgb: Any? = null,
    @SerializedName("img_cover")
    var imgCover: String? = null,
    @SerializedName("img_bg_addons")
    var imgBgAddons: Any? = null,
    @SerializedName("img_bg_voucher")
    var imgBgVoucher: Any? = null,
    @SerializedName("logo_large")
    var logoLarge: String? = null,
    @SerializedName("logo_small")
    var logoSmall: String? = null,
    @SerializedName("logo_small_seapp")
    var logoSmallSeapp: String? = null,
    @SerializedName("logo_large_seapp")
    var logoLargeSeapp: String? = null,
    @SerializedName("logo_extralarge")
    var logoExtralarge: String? = null,
    @SerializedName("logo_super")
    var logoSuper: String? = null,
    @SerializedName("logo_mega")
    var logoMega: String? = null,
    @SerializedName("logo_netgem")
    var logoNetgem: String? = null,
    @SerializedName("logo_svg")
    var logoSvg: String? = null,
    @SerializedName("web_tv_id")
    var webTvId: String? = null,
    @SerializedName("description_technical")
    var descriptionTechnical: String? = null,
    @SerializedName("logo_png400")
    var logoPng400: String? = null,
    @SerializedName("logo_eps")
    var logoEps: String? = null,
    @SerializedName("choice_group_cms_ref")
    private val choiceGroupCmsRef: String? = null,
    @SerializedName("choice_group_name")
    private val choiceGroupName: String? = null,
    @SerializedName("popularity")
    var popularity: Int = 0
) : Serializable
