/*
 * Defines an ad-category event that passes an integer tag and string content to BaseEvent.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

/***
 * 广告类的事件
 */

public class AdEvent2 extends BaseEvent {
    public AdEvent2(int tag, String content) {
        super(tag, content);
    }

}
