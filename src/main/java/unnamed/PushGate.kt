package unnamed

import com.telravik.tool.utils.PrefsUtils
import java.util.Calendar

/** How many pushes of a kind may show a day: check before showing one, record once it shows. */
object PushGate {
    const val DAILY_LIMIT = 10

    private fun today() = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

    private fun countToday(key: String): Int =
        if (PrefsUtils.getInt("push_gate_day_$key", -1) == today()) PrefsUtils.getInt("push_gate_count_$key", 0) else 0

    @JvmStatic
    fun check(key: String): Boolean = countToday(key) < DAILY_LIMIT

    @JvmStatic
    fun record(key: String) {
        val count = countToday(key) + 1
        PrefsUtils.putInt("push_gate_day_$key", today())
        PrefsUtils.putInt("push_gate_count_$key", count)
    }
}
