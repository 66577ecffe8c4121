package discovery

/**
 * Progress of a service's connection to the device: the command link is up or down, and the
 * device's camera and display (sound) checks have answered.
 */
interface ServiceListener {
    fun onCameraReady()
    fun onDisplayReady()
    fun onConnected()
    fun onDisconnected()
}
