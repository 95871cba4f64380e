/*
 * Checks how the user-agent publisher built from Firebase components forms its string: library
 * versions found in the runtime first, then versions in the global registrar.
 */
package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Collections;

import org.junit.Test;

public class UserAgentTest extends AppTestBase {

    @Test
    public void publisherJoinsLibraryVersionsThenTheRegistrars() {
        Component<UserAgentPublisher> component = DefaultUserAgentPublisher.component();
        // Work runs on the calling thread. The String component is not a library version, so it
        // stays out of the string.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                component, LibraryVersionComponent.create("fire-core", "19.0.0"),
                Component.of("not a version", String.class),
                LibraryVersionComponent.create("fire-iid", "20.1.0"));

        UserAgentPublisher publisher = runtime.get(UserAgentPublisher.class);
        String libraries = "fire-core/19.0.0 fire-iid/20.1.0";
        assertEquals(libraries, publisher.getUserAgent());

        // The registrar is read on each getUserAgent call, so entries added after the publisher
        // was made still appear, after the library versions.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("kotlin", "1.3.50");
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("android-target-sdk", "35");
        assertEquals(libraries + " kotlin/1.3.50 android-target-sdk/35", publisher.getUserAgent());
    }
}
