/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.cytebex.smarthome.ui.remotecontrol.scene

import com.cytebex.smarthome.base.BaseViewModel

class DeviceViewModel : BaseViewModel()
