package dk.torletro.androidtv.tips.datasource

import dk.torletro.androidtv.tips.domain.Tips
import unnamed.bi1
import unnamed.o93
import unnamed.qw3

interface TipsService {

    /**
     * The fileName argument is labelled to match the {fileName} placeholder in this path.
     */
    @bi1("/android/help/{fileName}")
    suspend fun getTips(@o93("fileName") fileName: String): qw3<Tips>

}
