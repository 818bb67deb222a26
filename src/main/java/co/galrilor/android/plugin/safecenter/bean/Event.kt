package co.galrilor.android.plugin.safecenter.bean

import org.greenrobot.eventbus.EventBus

/**
 * Posts the event to the plug-in's subscribers, such as a screen that shows the bank cards.
 */
fun sendEvent(event: Any) {
    EventBus.getDefault().post(event)
}
