/*
 * A receiver for the data D produced by a LiveRequest of type M, with the model class exposed
 * through getModelClass() and a reset hook.
 */
package com.ixvitra.manga.spectrum.utils.helpers;

import com.ixvitra.manga.spectrum.request.LiveRequest;
import com.ixvitra.manga.spectrum.utils.api.service.response.ResposeData;

public interface DataCallback<M extends LiveRequest<D>, D extends ResposeData> {
	Class<M> getModelClass();

	void onDataReceived(D data);

	void reset();
}
