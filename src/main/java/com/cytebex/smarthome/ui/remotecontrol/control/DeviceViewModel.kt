/*
 * Empty view model that only inherits BaseViewModel behaviour for DeviceFragment pages.
 */
package com.cytebex.smarthome.ui.remotecontrol.control

import com.cytebex.smarthome.base.BaseViewModel

class DeviceViewModel : BaseViewModel() {

}
