/* Stand-in for the WebView support library's settings boundary (host code, not served by any registry). */
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setPaymentRequestEnabled(boolean enabled);
}
