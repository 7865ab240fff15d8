@file:JvmName("AppExecutorsKt")

package lib.comm.utils

// Number of threads in networkIO.
const val THREAD_COUNT = 3
