/*
 * Guards evaluation against a null scope: check throws IllegalStateException when handed null and
 * otherwise does nothing.
 */
package support;

import app.wrapper.ObjectHolder;

/** Checks that a scope exists. */
public final class ScopeValidator {
    private ScopeValidator() {
    }

    public static void check(ObjectHolder scope) {
        if (scope == null) {
            throw new IllegalStateException("No scope to evaluate in");
        }
    }
}
