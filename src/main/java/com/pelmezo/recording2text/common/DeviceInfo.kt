/*
 * Reports a fixed vendor-support answer and a fixed version name.
 */
package com.pelmezo.recording2text.common

class DeviceInfo {
    fun isSupportedVendor(): Boolean {
        return "Google" == "Northwind"
    }

    fun getVersionName(): String {
        return "1.0.0.0"
    }
}
