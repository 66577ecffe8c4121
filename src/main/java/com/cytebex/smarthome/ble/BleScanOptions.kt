/*
 * Builder gathers an optional device-name filter, and build passes it to the private constructor,
 * so Builder is the only way to create options.
 */
package com.cytebex.smarthome.ble

class BleScanOptions private constructor(
    var filterName: String? = ""
) {
    class Builder(
        private var filterName: String? = ""
    ) {

        fun setFilterName(filterName: String): Builder {
            this.filterName = filterName
            return this
        }

        fun build(): BleScanOptions {
            return BleScanOptions(
                filterName
            )
        }
    }
}
