package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;

/**
 * Base of the point-of-sale objects (orders, order items, product properties).
 */
public class BasePosDataModel extends BaseTeamDataModel {
}
