// Stand-in for Firebase's user agent publisher (not served): gives the user agent string.
package com.google.firebase.e;

public interface g_2 {
    String a();
}
