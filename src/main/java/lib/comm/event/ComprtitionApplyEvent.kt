/*
 * Event holder for an activityType, nullable with default 0, and a required delectId.
 */
package lib.comm.event

class ComprtitionApplyEvent(var activityType: Int? = 0, var delectId: Int) //这里指的活动的
