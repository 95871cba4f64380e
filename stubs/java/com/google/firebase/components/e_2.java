// Stand-in for Firebase components' component (not served): a type, its dependencies and the factory that makes it.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class e_2<T> {

    public static final class a_2<T> {
        private final Class<T> type;
        private final List<q> dependencies = new ArrayList<>();
        private i_2 factory;

        private a_2(Class<T> type) {
            this.type = type;
        }

        public a_2<T> a(q dependency) {
            dependencies.add(dependency);
            return this;
        }

        public a_2<T> a(i_2 factory) {
            this.factory = factory;
            return this;
        }

        public e_2<T> b() {
            if (factory == null) throw new IllegalStateException("no factory for " + type.getName());
            return new e_2<>(type, dependencies, factory);
        }
    }

    private final Class<T> type;
    private final List<q> dependencies;
    private final i_2 factory;

    private e_2(Class<T> type, List<q> dependencies, i_2 factory) {
        this.type = type;
        this.dependencies = Collections.unmodifiableList(new ArrayList<>(dependencies));
        this.factory = factory;
    }

    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<>(type);
    }

    public Class<T> getType() {
        return type;
    }

    public List<q> getDependencies() {
        return dependencies;
    }

    public i_2 getFactory() {
        return factory;
    }
}
