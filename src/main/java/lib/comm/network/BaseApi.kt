/*
 * Gives each API subclass a Retrofit service for the type argument it passes to BaseApi, loaded
 * from the CustomClient singleton. The instance registers on EventBus and reloads mService
 * whenever a ResetServiceEvent arrives, so it picks up a rebuilt Retrofit after an environment
 * change.
 */
package lib.comm.network

import java.lang.reflect.ParameterizedType

import lib.comm.event.ResetServiceEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 基类Api
 */
open class BaseApi<T> {
    protected var mService: T

    init {
        // Works only when the runtime class extends BaseApi with a concrete class argument;
        // otherwise httpServiceClass is null and !! throws NullPointerException.
        mService = CustomClient.instance.loadService(httpServiceClass!!)
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun resetService(event: ResetServiceEvent) {
        mService = CustomClient.instance.loadService(httpServiceClass!!)
    }

    //获取泛型的对象
    private val httpServiceClass: Class<T>?
        get() {
            // Reads the direct superclass of the runtime class, so an extra generic layer in
            // between makes the argument a type variable and the result null.
            val type = this.javaClass.genericSuperclass
            if (type is ParameterizedType) {
                val ps = type.actualTypeArguments
                if (ps != null && ps.isNotEmpty() && ps[0] is Class<*>) {
                    return ps[0] as Class<T>
                }
            }
            return null
        }
}
