/*
 * Product list reply; products starts as an empty String array, not null.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class ProductsResponse extends ResposeData {

    public String[] products = new String[0];
}
