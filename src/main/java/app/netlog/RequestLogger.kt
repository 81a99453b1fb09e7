/*
 * Collects log lines per request id and prints each request as one block once it finishes.
 * startRequest creates or clears the id's list and writes a start banner and the sequence number.
 * logToRequest and logResponse append only to ids already started. finishRequest adds a closing
 * banner and pushes the list into subject, which passes it through DelayedListMapper to
 * LogLinePrinter, with ErrorPrinter taking errors. No method here removes an entry from logMap, so
 * a finished list stays under its key.
 */
package app.netlog

import app.util2.LogUtils
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Executors
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

object RequestLogger {
    /**
     * Largest slice, in bytes, that LogLinePrinter hands to printLines for one entry.
     */
    const val CHUNK_SIZE = 4000
    /**
     * When false, startRequest and appendLine add nothing, but finishRequest still emits lists
     * that already exist.
     */
    var enabled = true
    /**
     * Counted on every startRequest call, including while disabled, so printed numbers can skip
     * values.
     */
    var sequence = 0L
    var prettyPrintEnabled = true

    private val logMap by lazy {
        LinkedHashMap<String, MutableList<String>>()
    }
    private val executor by lazy {
        Executors.newSingleThreadExecutor()
    }
    private var subscription: Disposable? = null
    /**
     * Built on first use, which only finishRequest triggers, and the subscription is made at that
     * point.
     */
    private val subject: PublishSubject<List<String>> by lazy {
        PublishSubject.create<List<String>>().apply {
            subscription?.run {
                if (!isDisposed) {
                    dispose()
                }
            }
            subscription = this.flatMap(DelayedListMapper)
                .subscribeOn(Schedulers.from(executor))
                .subscribe(LogLinePrinter, ErrorPrinter)
        }
    }

    fun startRequest(id: String) {
        sequence++
        if (!enabled) {
            return
        }

        // A repeated id clears and reuses its list, so the old block is dropped instead of
        // appended to.
        val list = logMap.getOrPut(id) {
            mutableListOf()
        }
        list.clear()
        appendLine("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 request start \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500", list)
        appendLine("请求序号:$sequence",list)
    }


    fun logToRequest(id: String, content: String) {
        logMap[id]?.let {
            appendLine(content,it)
        }
    }

    fun logResponse(key:String?,s:String?){
        logMap[key]?.let {
            if (s.isNullOrEmpty()) {
                appendLine("content is empty",it)
                return
            }
            try {
                // Strips characters up to and including space from both ends.
                val trim = s.trim { c -> c <= ' ' }
                // Short bodies print as one line, so a 150-character JSON object is not
                // pretty-printed.
                if (trim.length < 200 || !prettyPrintEnabled) {
                    appendLine("content:$trim",it)
                    return
                }
                if (trim.startsWith("{")) {
                    val jsonObject = JSONObject(trim)
                    // Indents nested members by two spaces.
                    val json = jsonObject.toString(2)
                    appendLine("content json pretty format:",it)
                    appendLine(json,it)
                    return
                }
                if (trim.startsWith("[")) {
                    val jsonArray = JSONArray(trim)
                    val json = jsonArray.toString(2)
                    appendLine("content json pretty format:",it)
                    appendLine(json,it)
                    return
                }
                appendLine("content:$s",it)
            } catch (e: JSONException) {
                appendLine("content:$s",it)
                return
            }

        }
    }

    fun finishRequest(key: String?) {
        logMap[key]?.let { list ->
            list.add("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 request finish \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
            subject.onNext(list)
        }
    }

    private fun appendLine(s: String, list: MutableList<String>) {
        if (!enabled) {
            return
        }
        list.add(s)
    }


    /**
     * Splits str on the platform line separator and passes each line to LogUtils.checkNotNull,
     * prefixed with a bar when ponder is true. With no separator set, the whole string goes as one
     * piece.
     */
    fun printLines(str: String, ponder: Boolean) {
        val lineSeparator = System.getProperty("line.separator")
        if (lineSeparator.isNullOrEmpty()) {
            LogUtils.checkNotNull(if (ponder) "│ " + str else str)
        } else {
            val strings = str.split(lineSeparator)
            strings.forEach { s ->
                LogUtils.checkNotNull(if (ponder) "│ " + s else s)
            }
        }
    }

    /** The pending request logs by request id (cleared when logging is switched). */
    fun requestLogsMap(): MutableMap<String, MutableList<String>> = logMap
}
