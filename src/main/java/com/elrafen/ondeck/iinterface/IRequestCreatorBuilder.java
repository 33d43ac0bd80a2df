/*
 * Callback that is handed a Picasso RequestCreator so the implementer can configure it.
 */
package com.elrafen.ondeck.iinterface;

import com.squareup.picasso.RequestCreator;

public interface IRequestCreatorBuilder {
    void build(RequestCreator imageRequestCreator);
}
