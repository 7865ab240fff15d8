/*
 * Declares the ShareUrl singleton object, which currently holds no members.
 */
package lib.comm.utils

object ShareUrl {
}
