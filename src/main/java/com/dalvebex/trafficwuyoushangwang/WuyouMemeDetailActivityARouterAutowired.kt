/*
 * Copies the activity's id and sourceUrl from the intent that started it. Each field keeps its
 * current value when its extra is absent.
 */
package com.dalvebex.trafficwuyoushangwang

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the @Autowired fields of the activity from its intent extras.
class `WuyouMemeDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // Any other target, including null, makes this cast throw.
        val substitute = target as WuyouMemeDetailActivity
        // A missing "id" extra leaves the current value, -1 by default.
        substitute.id = substitute.intent.getIntExtra("id", substitute.id)
        // With no extras bundle the field is unchanged; a missing key falls back to the current
        // value.
        substitute.sourceUrl =
            (if (null == substitute.intent.extras) substitute.sourceUrl else substitute.intent.extras!!.getString(
                "sourceUrl",
                substitute.sourceUrl
            ))!!
    }
}
