/*
 * Holds a discovered service's name, address and ports; isComplete is true only when all six
 * fields are non-null.
 */
package discovery

data class ProtocolConfig(
    val serviceName: String?,
    var ip: String?,
    var port: Int?,
    val cmdPort: Int?,
    val audioPort: Int?,
    val imgPort: Int?
) {
    fun isComplete(): Boolean {
        return this.serviceName != null
                && this.ip != null
                && this.port != null
                && this.cmdPort != null
                && this.audioPort != null
                && this.imgPort != null
    }
}
