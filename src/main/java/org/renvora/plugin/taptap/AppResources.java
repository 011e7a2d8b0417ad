/*
 * Exposes the network security config XML resource id through a nested holder class.
 */
package org.renvora.plugin.taptap;

public final class AppResources {
    private AppResources() {
    }

    public static final class xml {
        private xml() {
        }

        public static int xmlId = R.xml.network_security_config;
    }
}
