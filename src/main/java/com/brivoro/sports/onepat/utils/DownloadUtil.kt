/*
 * Streams a URL into a file on an OkHttp background thread and reports progress, success or
 * failure by posting to the main looper. One lazily built instance shares one client. call keeps
 * only the newest request, so cancel stops that one.
 */
package com.brivoro.sports.onepat.utils

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads one file at a time into a folder; the listener is called on the main thread.
 */
class DownloadUtil private constructor() {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    private var call: Call? = null

    fun download(url: String?, saveDir: String, fileName: String, listener: OnDownloadListener) {
        // A null or empty URL fails at once, on the caller's thread, without a request.
        if (url.isNullOrEmpty()) {
            listener.onDownloadFailed()
            return
        }
        // The call is stored so cancel can reach it. A cancelled call ends in onFailure or in an
        // IOException while reading, and both report failure.
        call = client.newCall(Request.Builder().url(url).build()).apply {
            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { listener.onDownloadFailed() }
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.body()
                    // A non-2xx status counts as failure, and nothing is written.
                    if (!response.isSuccessful || body == null) {
                        main.post { listener.onDownloadFailed() }
                        return
                    }
                    try {
                        val file = File(saveDir, fileName)
                        // Creates saveDir if needed; an existing file of that name is overwritten.
                        file.parentFile?.mkdirs()
                        // contentLength is -1 when the size is unknown, and then no progress is
                        // posted.
                        val total = body.contentLength()
                        var done = 0L
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    if (total > 0) {
                                        // Percent of bytes written; for example, 4096 of 16384
                                        // gives 25. One message is posted per buffer read, so the
                                        // listener may see the same value many times.
                                        val progress = (done * 100 / total).toInt()
                                        main.post { listener.onDownloading(progress) }
                                    }
                                }
                            }
                        }
                        // Success is posted only after both streams are closed.
                        main.post { listener.onDownloadSuccess(file.absolutePath) }
                    } catch (e: IOException) {
                        main.post { listener.onDownloadFailed() }
                    }
                }
            })
        }
    }

    fun cancel() {
        call?.cancel()
    }

    interface OnDownloadListener {
        fun onDownloadSuccess(apkPath: String)
        fun onDownloading(progress: Int)
        fun onDownloadFailed()
    }

    companion object {
        private val sInstance by lazy { DownloadUtil() }

        fun getInstance() = sInstance
    }
}
