/*
 * The file browser is rooted at currentPath, which starts at the app's files directory. pathStack
 * holds the directory names below that root, and the current directory is the root joined with
 * those names. Tapping a directory pushes its name and lists it. Tapping a file leaves the view
 * unchanged. Tapping the path text pops one level. Tapping the title moves the root to the files
 * directory's parent and clears the stack.
 */
package com.zenmelin.oao.module.game.story

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.blankj.utilcode.util.ConvertUtils
import app.file.FileListFilter
import com.blankj.utilcode.util.FileUtils
import java.io.File

class FileExplorerTestActivity : TitleBarActivity() {

    private val listAdapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file_explorer_test) {
        override fun convert(helper: BaseViewHolder, item: File) {
            helper.setText(R.id.text1, item.name)
            val t = item.name
            // Any name containing a dot gets an empty size, so sizes are shown only for dot-free
            // names.
            val isApkFile = t.contains(".")
            val size = if (!isApkFile) {
                // -1 means the size could not be determined
                val v = if (item.isDirectory) {
                    // For a directory the size comes from FileUtils.getLength on the whole
                    // directory.
                    FileUtils.getLength(item)
                } else if (item.exists() && item.isFile) {
                    item.length()
                } else {
                    -1L
                }
                // A known byte count becomes a human-readable size, and -1 becomes an empty
                // string.
                if (v != -1L) ConvertUtils.byte2FitMemorySize(v) else ""
            } else {
                ""
            }
            helper.setText(R.id.text2, size)
        }
    }

    private var recyclerView: RecyclerView? = null
    private var pathText: TextView? = null
    /**
     * These are the directory names below currentPath, from outermost to innermost.
     */
    private val pathStack = arrayListOf<String>()
    private var currentPath = ""

    override fun getLayoutId(): Int = R.layout.activity_test_file_explorer

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        pathText = findViewById(R.id.textView)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = listAdapter
        currentPath = application.filesDir.absolutePath
    }

    override fun initView() {
        val files = listFiles(currentPath)
        listAdapter.setNewData(files)
    }

    override fun initListener() {
        listAdapter.setItemClickDebounced { _, _, position ->
            val item = (listAdapter.getItem(position) as? File) ?: return@setItemClickDebounced
            pathStack.add(item.name)
            // The names are joined with a leading separator, so ["a","b"] gives "/a/b".
            val shownPath = pathStack.joinToString(File.separator, File.separator)
            // File(parent, child) joins that path under currentPath; for example, root /r and
            // "/a/b" give /r/a/b.
            val tapped = File(currentPath, shownPath)
            if (tapped.isFile) {
                // For a file the pushed name is removed again, so the stack still names the
                // directory on screen.
                pathStack.removeAt(pathStack.size - 1)
                return@setItemClickDebounced
            }
            pathText?.text = shownPath
            val absolutePath = tapped.absolutePath
            val newLs = listFiles(absolutePath)
            listAdapter.setNewData(newLs)
        }
        pathText?.setClickDebouncedDelay(350L) {
            // When already at the root, the tap does nothing.
            if (pathStack.isNotEmpty()) {
                pathStack.removeAt(pathStack.size - 1)
                val newPath = pathStack.joinToString(File.separator, File.separator)
                // With an empty stack this resolves to currentPath itself, so popping the last
                // level relists the root.
                val parentDir = File(currentPath, pathStack.joinToString(File.separator))
                val absolutePath = parentDir.absolutePath
                val newLs = listFiles(absolutePath)
                listAdapter.setNewData(newLs)
                pathText?.text = newPath
            }
        }
        // 返回上一级文件夹
        getTitleBar()?.titleView?.setClickDebouncedDelay(350L) {
            // The root falls back to filesDir itself when it has no parent.
            currentPath = application.filesDir?.parentFile?.absolutePath ?: application.filesDir.absolutePath
            pathStack.clear()
            pathText?.text = ""
            val newLs = listFiles(currentPath)
            listAdapter.setNewData(newLs)
        }
    }

    companion object {

        private fun listFiles(path: String): List<File> {
            val dir = File(path)
            // A path that points at a file lists nothing.
            if (dir.exists() && dir.isFile) return emptyList()
            // The listing is non-recursive and uses FileListFilter.
            return FileUtils.listFilesInDirWithFilter(dir, FileListFilter(), false)
        }
    }
}
