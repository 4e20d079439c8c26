package unnamed

/** A network to connect to: its SSID, password, auth type (null: by the password) and the wait in ms. */
data class ConnectBean(
    val ssid: String,
    val password: String,
    val security: String? = null,
    val timeout: Long = 30_000L
)
