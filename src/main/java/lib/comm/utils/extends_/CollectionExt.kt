/*
 * Null-tolerant emptiness checks that treat a null collection as empty.
 */
package lib.comm.utils.extends_

fun Collection<*>?.isNotEmpty(): Boolean {
    return this != null && !isEmpty()
}

fun Collection<*>?.isEmpty(): Boolean {
    return this == null || this.isEmpty()
}
