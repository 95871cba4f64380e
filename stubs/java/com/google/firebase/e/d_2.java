// Stand-in for Firebase's global library version registrar (not served): the versions registered at run time.
package com.google.firebase.e;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class d_2 {
    private static final d_2 instance = new d_2();

    private final Set<e_2> versions = new LinkedHashSet<>();

    public static d_2 a() {
        return instance;
    }

    public synchronized void register(String name, String version) {
        versions.add(new e_2(name, version));
    }

    /** A copy of the registered versions. */
    public synchronized Set<e_2> b() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
    }
}
