/*
 * Loads images through Coil in three ways: a blocking bitmap fetch, loads delivered to a
 * CustomTarget, and loads into an ImageView. The non-blocking loads choose the Coil data the same
 * way. They use a key built by CacheKeyBuilder from the request's transformation keys when
 * transform is set, and the raw URL otherwise. That same string tags each user transformation
 * through KeyedTransformation. ImageView loads whose transform has no config go to the dispatcher
 * instead of loading at once.
 */
package dk.soltanex.imageloader.coil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import coil.imageLoader
import coil.request.SuccessResult
import coil.target.ImageViewTarget
import coil.util.CoilUtils
import dk.soltanex.image.domain.ImageRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.CacheKeyBuilder
import unnamed.CustomTarget
import unnamed.ImageLoader
import unnamed.ImageLoaderCallback
import unnamed.ImageRequestConfig
import unnamed.KeyedTransformation
import unnamed.ViewCallback
import unnamed.transformationKeys

class CoilImageLoader(
    private val context: Context,
    private val dispatcher: ImageRequestConfig,
    private val errorHandler: ImageLoaderCallback
) : ImageLoader {
    // Scope for executing custom-target requests that are not enqueued.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> })

    /**
     * Blocks the calling thread until Coil finishes on the IO dispatcher; returns null for any
     * non-success result or when the drawable is not a BitmapDrawable.
     */
    override fun loadBitmap(
        context: Context,
        url: String
    ): Bitmap? = runBlocking {
        withContext(Dispatchers.IO) {
            val request = coil.request.ImageRequest.Builder(context)
                .data(url)
                .build()
            val result = context.imageLoader.execute(request)
            if (result is SuccessResult) {
                return@withContext (result.drawable as? BitmapDrawable)?.bitmap
            }
            return@withContext null
        }
    }

    override fun cancel(imageView: ImageView) {
        CoilUtils.dispose(imageView)
    }

    override fun cancel(target: CustomTarget) {
        // No-op.
    }

    override fun setRequest(
        target: CustomTarget,
        request: ImageRequest
    ) {
        // With transform left at its default ImageTransformation(), the key comes from
        // transformationKeys; only transform = null falls back to requiredUrl, which throws if url
        // is null.
        val data = request.transform?.let {
            CacheKeyBuilder().build(request.transformationKeys(it.config))
        } ?: request.requiredUrl

        val req = coil.request.ImageRequest.Builder(context)
            .data(data)
            .transformations(
                createTransformations(data, request)
            )
            .target(TargetPair(target, target))

        request.errorDrawableRes?.let {
            req.error(it)
        }


        val imageRequest = req.build()

        // enqueue returns at once; the else branch launches execute in scope instead, starting on
        // the main thread without a redispatch when already there.
        if (request.enqueue) {
            context.imageLoader.enqueue(imageRequest)
        } else {
            scope.launch { context.imageLoader.execute(imageRequest) }
        }
    }

    override fun display(
        imageView: ImageView,
        request: ImageRequest
    ) {
        request.transform?.let {
            val fit = it.config
            // Without a config, the view and request go to the dispatcher wrapped in a
            // ViewCallback that also holds this loader.
            if (fit == null) {
                val callback = ViewCallback(request, imageView, this)
                dispatcher.dispatch(imageView, callback)
            } else {
                loadInto(imageView, CacheKeyBuilder().build(request.transformationKeys(fit)), request)
            }
        } ?: loadInto(imageView, request.requiredUrl, request)
    }

    companion object {
        /**
         * Pairs each transformation with the data string; an empty list yields no transformations.
         */
        private fun createTransformations(data: String, request: ImageRequest) = request
            .transformations
            .map { KeyedTransformation(data, it) }

        private fun loadInto(
            imageView: ImageView,
            data: String,
            request: ImageRequest
        ) {
            // Uses the loader from the view's context, not the context this class was built with.
            with(imageView.context.imageLoader) {
                val imageRequest = coil.request.ImageRequest.Builder(imageView.context)
                    .data(data)
                    .target(ImageViewTarget(imageView))
                    .transformations(createTransformations(data, request))
                    .apply {
                        request.errorDrawableRes?.let { error(it) }
                        when (request.transition) {
                            ImageRequest.Transition.CROSS_FADE -> {
                                // Fades over 100 milliseconds.
                                crossfade(100)
                            }

                            ImageRequest.Transition.NONE -> {
                                // No-op...
                            }
                        }

                        request.withPlaceholder?.let { placeholder(it) }
                    }
                    .build()
                enqueue(imageRequest)
            }
        }


    }
}
