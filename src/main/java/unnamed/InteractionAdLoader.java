/*
 * Ad worker for interaction-style slots. It takes its constructor arguments straight from the
 * factory signature and hands them all to AbstractAdWorker. Showing delegates to the inherited
 * native-interaction renderer. The slot reports its source type as INTERACTION.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class InteractionAdLoader extends AbstractAdWorker {
    public InteractionAdLoader(Context context,
                               AdSource adSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener adListener,
                               AdWorkerParams adWorkerParams,
                               String innerSdkPositionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, innerSdkPositionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Rendering uses the inherited helper with the activity supplied by the caller.
        renderNativeInteraction(activity);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.INTERACTION;
        // Math.floorDiv(12, 10) is 1, which is not below zero, so this line never prints.
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return type;
    }
}
