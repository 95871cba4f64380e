/*
 * Chapter list reply, where the Chapter array arrives in the field history.
 */
package com.ixvitra.manga.spectrum.utils.api.service.response;

import com.ixvitra.manga.spectrum.data.Chapter;

public class ChaptersResponse extends ResposeData {
    public Chapter[] history;
}
