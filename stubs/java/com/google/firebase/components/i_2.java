// Stand-in for Firebase components' factory (not served): makes a component's instance from a container.
package com.google.firebase.components;

public interface i_2 {
    Object a(f_2 container);
}
