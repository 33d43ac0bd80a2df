package com.elrafen.mainset.ui.fragments;

import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.BaseSet;

/**
 * Detail screen of a set or workout (T), listing its parts (V).
 */
public abstract class BaseSetDetailFragment<T extends BaseSet, V extends BaseModelObject> extends BaseModelDetailFragment<T, V> {
}
