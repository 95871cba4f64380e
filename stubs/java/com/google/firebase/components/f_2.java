// Stand-in for Firebase components' container (not served): the registered instances a factory draws on.
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class f_2 {
    private final Collection<?> instances;

    public f_2(Object... instances) {
        this.instances = Arrays.asList(instances);
    }

    /** Every registered instance of type, in registration order. */
    public <T> Set<T> d(Class<T> type) {
        Set<T> set = new LinkedHashSet<>();
        for (Object instance : instances) {
            if (type.isInstance(instance)) set.add(type.cast(instance));
        }
        return set;
    }
}
