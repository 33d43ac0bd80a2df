package com.elrafen.dataviews.supports.model;

import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;

/**
 * Base of the data-view objects that belong to the current team (POS orders, items, stock).
 */
public class BaseTeamDataModel extends BaseDataModel {
}
