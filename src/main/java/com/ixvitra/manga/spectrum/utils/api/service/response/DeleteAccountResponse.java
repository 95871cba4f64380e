/*
 * Account deletion reply with delete, token and password flags, each false by default.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

public class DeleteAccountResponse extends ResposeData {
    public boolean delete = false;
    public boolean token = false;
    public boolean password = false;
}
