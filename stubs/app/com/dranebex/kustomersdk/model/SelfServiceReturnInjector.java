/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): model.SelfServiceReturnInjector (the name the
 * fork gives it; it is not the app's amaro.amaroandroid.Areas.selfservicereturn class of that name),
 * the chat settings a settings request loads: whether chat is turned on.
 */
package com.dranebex.kustomersdk.model;

/** Chat settings. */
public class SelfServiceReturnInjector {
    private final boolean enabled;

    public SelfServiceReturnInjector(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
