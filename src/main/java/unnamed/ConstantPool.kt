/*
 * Holds string constants produced by StringDecoder when the companion initializes; the private one
 * is exposed only through getValue().
 */
package unnamed

import com.calvevan.app.StringDecoder

interface ConstantPool {
    companion object ValueHolder {
        val KEYA: String = StringDecoder.decode("")
        val KEYB: String = StringDecoder.decode("")
        val KEYC: String = StringDecoder.decode("")
        private val VALUE = StringDecoder.decode("")

        fun getValue(): String = VALUE
    }
}
