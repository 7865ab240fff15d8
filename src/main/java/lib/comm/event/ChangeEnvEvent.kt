/*
 * A field-less event; the test application posts it on the default EventBus after start-up.
 */
package lib.comm.event

class ChangeEnvEvent
