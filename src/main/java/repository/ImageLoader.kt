package repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class ImageLoader(private val httpClient: OkHttpClient) {

    /**
     * Downloads the image at [url], scales it to the widget's icon width and keeps it in the cache
     * folder, one file per URL. Throws when the download fails or gives no image.
     */
    suspend fun load(context: Context, url: String): Uri = withContext(Dispatchers.IO) {
        val bytes = httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for $url")
            response.body()!!.bytes()
        }
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("No image at $url")
        val icon = Bitmap.createScaledBitmap(image, ICON_WIDTH, maxOf(1, ICON_WIDTH * image.height / image.width), true)
        val file = File(File(context.cacheDir, "widget").apply { mkdirs() }, "${url.hashCode()}.png")
        file.outputStream().use { icon.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Uri.fromFile(file)
    }

    private companion object {
        /** Small enough that the icons of all items fit into one widget update. */
        const val ICON_WIDTH = 96
    }
}
