/*
 * A marker type with no fields or methods; only its type carries meaning.
 */
package lib.comm.event

class ConnectedFailedEvent
