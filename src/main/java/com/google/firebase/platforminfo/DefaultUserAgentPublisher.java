package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/** Publisher used to make the user agent string. */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
  private final String librariesUserAgent;
  private final GlobalLibraryVersionRegistrar registrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> sdks, GlobalLibraryVersionRegistrar provider) {
    this.librariesUserAgent = toUserAgent(sdks);
    this.registrar = provider;
  }

  /**
   * Joins entries as name/version separated by single spaces; an empty set gives an empty string.
   */
  private static String toUserAgent(Set<LibraryVersion> sdks) {
    StringBuilder toReturn = new StringBuilder();
    for (Iterator<LibraryVersion> iter = sdks.iterator(); iter.hasNext(); ) {
      LibraryVersion userAgent = iter.next();
      toReturn.append(userAgent.getLibraryName()).append('/').append(userAgent.getVersion());
      if (iter.hasNext()) {
        toReturn.append(' ');
      }
    }
    return toReturn.toString();
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder =
        Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(UserAgentPublisherFactory.getInstance());
    return builder.build();
  }

  /**
   * The fixed part is built once in the constructor, while the registrar's versions are read on
   * every call and appended after a space only when non-empty.
   */
  @Override
  public String getUserAgent() {
    Set<LibraryVersion> agents = registrar.getRegisteredVersions();
    if (agents.isEmpty()) {
      return librariesUserAgent;
    } else {
      return librariesUserAgent + ' ' + toUserAgent(agents);
    }
  }
}
