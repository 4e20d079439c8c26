/*
 * Posts the plain String on the default EventBus, reaching subscribers that take String events.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * 在应用内发布一条文本消息（EventBus上的String事件）
 */
public final class MessageBus {

    private MessageBus() {
    }

    public static void publish(Context context, String message) {
        EventBus.getDefault().post(message);
    }
}
