/*
 * A product brand that adds nothing to BasePosTeamDataModel.
 */
package com.elrafen.pos.model;

public class ProductBrand extends BasePosTeamDataModel {
}
