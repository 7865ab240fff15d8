// Stand-in for an event class of a customised SmartRefreshLayout (in no served artifact): only the
// fields this app reads. An EventBus event about a drag (BookingVenuesFragment reads type 1 as an
// upward drag, and type 2) and whether the content is moving. Nothing in the app posts it.
package com.scwang.smart.refresh.layout.eventbus;

public class SmartEventBus {
    public final int type;
    public final boolean isMove;

    public SmartEventBus(int type, boolean isMove) {
        this.type = type;
        this.isMove = isMove;
    }
}
