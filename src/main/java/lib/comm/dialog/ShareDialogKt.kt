package lib.comm.dialog

/**
 * File-private, so other files read it only through getShareCount.
 */
private var shareCount = 4;

fun getShareCount(): Int {
    return shareCount
}
