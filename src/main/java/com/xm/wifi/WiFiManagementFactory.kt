/*
 * Supplies a fresh WiFiManagement instance each time the factory is invoked.
 */
package com.xm.wifi

internal object WiFiManagementFactory : () -> WiFiManagement {
    override fun invoke(): WiFiManagement = WiFiManagement()
}
