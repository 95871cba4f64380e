package com.google.firebase.e;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

/** Publisher used to make the user agent string. */
public class c_2 implements g_2 {
  private final String a;
  private final d_2 b;

  c_2(Set<e_2> sdks, d_2 provider) {
    this.a = a(sdks);
    this.b = provider;
  }

  /**
   * Joins entries as a()/b() separated by single spaces; an empty set gives an empty string.
   */
  private static String a(Set<e_2> sdks) {
    StringBuilder toReturn = new StringBuilder();
    for (Iterator<e_2> iter = sdks.iterator(); iter.hasNext(); ) {
      e_2 userAgent = iter.next();
      toReturn.append(userAgent.a()).append('/').append(userAgent.b());
      if (iter.hasNext()) {
        toReturn.append(' ');
      }
    }
    return toReturn.toString();
  }

  public static com.google.firebase.components.e_2<g_2> b() {
    com.google.firebase.components.e_2.a_2<g_2> builder =
        com.google.firebase.components.e_2.a(g_2.class);
    builder.a(q.c(e_2.class));
    builder.a(b_2.a());
    return builder.b();
  }

  /**
   * The fixed part is built once in the constructor, while b.b() is read on every call and
   * appended after a space only when non-empty.
   */
  @Override
  public String a() {
    Set<e_2> agents = b.b();
    if (agents.isEmpty()) {
      return a;
    } else {
      return a + ' ' + a(agents);
    }
  }
}
