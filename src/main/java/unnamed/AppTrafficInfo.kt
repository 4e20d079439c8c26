package unnamed

data class AppTrafficInfo(
    private val name: String,
    private val pkg: String,
    private val icon: String,
    val bytes: Long,
)
