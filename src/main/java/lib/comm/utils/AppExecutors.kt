package lib.comm.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 *
 *
 * Grouping tasks like this avoids the effects of task starvation (e.g. disk reads don't wait behind
 * webservice requests).
 */
open class AppExecutors(

    /**
     *主要处理文件读写io
     */
    val diskIO: Executor = DiskIOThreadExecutor(),

    /**
     *主要处理网络请求
     */
    val networkIO: Executor = Executors.newFixedThreadPool(THREAD_COUNT),

    /**
     *指定在主线程中运行,主要是handler.post
     */
    val mainThread: Executor = MainThreadExecutor()


) {

    /**
     * 指定在主线程中运行,主要是handler.post
     */
    private class MainThreadExecutor : Executor {

        /**
         * Bound to the main looper, so commands run on the UI thread whatever thread posts them.
         */
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }


    /**
     * 主要处理文件读写io
     */
    private class DiskIOThreadExecutor : Executor {

        /**
         * With one thread, disk tasks run one at a time in submission order.
         */
        private val diskIO = Executors.newSingleThreadExecutor()
        override fun execute(command: Runnable) {
            diskIO.execute(command)
        }
    }

}

// Number of threads in networkIO.
const val THREAD_COUNT = 3
