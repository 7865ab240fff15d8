/*
 * Makes a ViewModel that also observes a lifecycle: ON_CREATE stores the owner and registers with
 * the default EventBus, and ON_DESTROY calls onCleared then unregisters. getLifecycle delegates to
 * the stored owner, so it fails before onCreate has run.
 */
package lib.comm.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BaseViewModel : ViewModel(), LifecycleObserver, LifecycleOwner {
    protected lateinit var mEventBus: EventBus
    protected lateinit var lifecycleOwner: LifecycleOwner
    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner.lifecycle
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        mEventBus = EventBus.getDefault().apply { register(this@BaseViewModel) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestory() {
        onCleared()
        mEventBus.unregister(this)
    }

    override fun onCleared() {
        super.onCleared()
    }

    @Subscribe
    fun onEvent(event: String) {

    }

}
