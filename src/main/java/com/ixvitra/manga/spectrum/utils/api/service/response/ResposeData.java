/*
 * Base of every payload type: more starts false and status starts true, so a reply that omits
 * status reads as true.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public abstract class ResposeData{
    public boolean more = false;
    public boolean status = true;
}
