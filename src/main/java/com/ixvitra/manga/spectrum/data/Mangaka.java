/*
 * Holds one mangaka's id and name, and can be built directly only from within this package.
 */
package com.ixvitra.manga.spectrum.data;

import java.io.Serializable;

public class Mangaka implements Serializable
{
    public String mangaka_id;
    public String name;

    Mangaka() {}
}
