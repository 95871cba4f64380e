package com.ixvitra.manga.spectrum;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.e_2;
import com.google.firebase.components.f_2;
import com.google.firebase.e.c_2;
import com.google.firebase.e.d_2;
import com.google.firebase.e.g_2;

import org.junit.Test;

public class UserAgentTest extends AppTestBase {

    @Test
    public void publisherJoinsLibraryVersionsThenTheRegistrars() {
        e_2<g_2> component = c_2.b();
        assertEquals(g_2.class, component.getType());
        assertEquals(com.google.firebase.e.e_2.class, component.getDependencies().get(0).getType());

        g_2 publisher = (g_2) component.getFactory().a(new f_2(
                new com.google.firebase.e.e_2("fire-core", "19.0.0"), "not a version",
                new com.google.firebase.e.e_2("fire-iid", "20.1.0")));
        String libraries = "fire-core/19.0.0 fire-iid/20.1.0";
        assertEquals(libraries, publisher.a());

        d_2.a().register("kotlin", "1.3.50");
        d_2.a().register("android-target-sdk", "35");
        assertEquals(libraries + " kotlin/1.3.50 android-target-sdk/35", publisher.a());
    }
}
