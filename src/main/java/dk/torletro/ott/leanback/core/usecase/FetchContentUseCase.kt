/*
 * Returns the asset that fetchAssetUseCase gives for a null call, wrapped as a success, whatever
 * param is.
 */
package dk.torletro.ott.leanback.core.usecase

import java.io.Serializable

class FetchContentUseCase(
    private val fetchAssetUseCase: FetchAssetUseCase
) {

    suspend fun execute(param: Any?): Result<Serializable> {
        return Result.success(fetchAssetUseCase.execute(call = null))
    }
}
