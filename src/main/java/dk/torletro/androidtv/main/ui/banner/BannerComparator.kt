package dk.torletro.androidtv.main.ui.banner

import unnamed.BannerDataModel

/**
 * Highest rank first, so the connection and service banners lead and the newest transactional
 * banner comes before older ones.
 */
internal class BannerComparator : Comparator<BannerDataModel> {
    override fun compare(first: BannerDataModel, second: BannerDataModel): Int = second.rank.compareTo(first.rank)
}
