/*
 * Defines an ARouter provider contract: initialization starts with a context and a completion
 * callback, and listeners receive a success flag.
 */
package unnamed

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface AsyncInitProvider : IProvider {
    fun initWithCallback(context: Context, onDoneCallback: Action<Unit>)
    fun observeResult(listener: (success: Boolean) -> Unit)
}
