package prop

import app.prop2.PropDataModel
import com.blankj.utilcode.util.EncryptUtils
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Decodes a prop file (a zip, the meta's fileUrl) as a PropDataModel. The zip is unpacked into
 * dir/<md5 of the zip>, which is also the model's id. Each file is keyed by its name without the
 * extension ("icon.png" is "icon"); path is the file under PropOptions.DetectKey, "" when the
 * request names none or the prop lacks it.
 */
class PropDecoder(private val dir: File) : ResourceDecoder<InputStream, PropDataModel> {

    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<PropDataModel> {
        val bytes = source.readBytes()
        val id = EncryptUtils.encryptMD5ToString(bytes)
        val files = HashMap<String, File>()
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                if (entry.isDirectory) continue
                // Only the entry's own name is kept, so every file lands in the prop's folder.
                val file = File(File(dir, id).apply { mkdirs() }, File(entry.name).name)
                file.outputStream().use { zip.copyTo(it) }
                files[file.nameWithoutExtension] = file
            }
        }
        val path = options.get(PropOptions.DetectKey)?.let { files[it] }?.absolutePath ?: ""
        return SimpleResource(PropDataModel(id, path, files))
    }
}
