/*
 * Shared slot: ConnectManager publishes the ready channel, CameraManager reads it.
 */
package app.camera

import discovery.BaseService

internal object ChannelHolder {

    var channel: BaseService? = null

}
