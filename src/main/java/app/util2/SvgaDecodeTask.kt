package app.util2

import app.common.res.ResourceHelper
import com.blankj.utilcode.util.FileUtils
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

// mode为0时从assets解码，否则从文件解码
class SvgaDecodeTask(
    private val path: String,
    private val parser: SVGAParser,
    private val completion: SVGAParser.ParseCompletion?,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // Each ?. means a missing context or assets object simply skips the decode.
                    ResourceHelper.context?.assets?.open(path)?.let { stream ->
                        parser.decodeFromInputStream(
                            stream,
                            SVGACache.buildCacheKey("file:///assets/$path"),
                            completion,
                            true
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                var fileBytes: ByteArray? = null
                val file = FileUtils.getFileByPath(path)
                // The file counts as present if either File.exists or FileUtils.isFileExists on
                // its absolute path accepts it.
                if (file != null && (file.exists() || FileUtils.isFileExists(file.absolutePath))) {
                    try {
                        // Bytes are copied in 512 KB chunks (512 * 1024 = 524288) into a growing
                        // buffer until read returns -1 at end of file, so the whole file is in
                        // memory before decoding starts.
                        BufferedInputStream(FileInputStream(file), 512 * 1024).use { input ->
                            ByteArrayOutputStream().use { output ->
                                val buffer = ByteArray(512 * 1024)
                                var bytesRead: Int
                                while (input.read(buffer).also { bytesRead = it } != -1) {
                                    output.write(buffer, 0, bytesRead)
                                }
                                fileBytes = output.toByteArray()
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // fileBytes stays null when the file is absent or an IOException interrupted
                // reading; the parser is then not called and the completion gets onError instead.
                val inputStream: InputStream? = fileBytes?.let { ByteArrayInputStream(it) }

                if (inputStream != null) {
                    parser.decodeFromInputStream(
                        inputStream,
                        SVGACache.buildCacheKey(path),
                        completion,
                        true
                    )
                } else {
                    completion?.onError()
                }
            }
        }
    }
}
