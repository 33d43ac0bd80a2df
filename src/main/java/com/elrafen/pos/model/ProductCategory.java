/*
 * A product category that adds nothing to BasePosTeamDataModel.
 */
package com.elrafen.pos.model;

public class ProductCategory extends BasePosTeamDataModel {
}
