/*
 * An image-load listener that can also configure Picasso requests and load into a Picasso Target.
 */
package com.elrafen.ondeck.iinterface;

import com.squareup.picasso.Target;
import com.vn.daltenor.iinterface.IImageLoaderListener;

public interface IExtendedImageStatusListener extends IImageLoaderListener, IRequestCreatorBuilder {
    void loadWithTarget(Target target);
}
