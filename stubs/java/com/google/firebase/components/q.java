// Stand-in for Firebase components' dependency (not served): a component needs every registered instance of a type.
package com.google.firebase.components;

public final class q {
    private final Class<?> type;

    private q(Class<?> type) {
        this.type = type;
    }

    /** A dependency on the set of all instances of type. */
    public static q c(Class<?> type) {
        return new q(type);
    }

    public Class<?> getType() {
        return type;
    }
}
