/*
 * Holds one troop or spell row: its name, image resource, level, per-unit elixer, dark elixer and
 * housing costs, a count, and three row totals. Every value is stored and returned as given; no
 * method computes or checks one from another.
 */
package com.mellelia.clashtoolbox;

public class UnitRecord {

	private String name;
	private int image;
	private int level;
	private int elixer_cost;
	private int dark_elixer_cost;
	/**
	 * The row totals below are separate fields, not derived from count. Setting count or a cost
	 * leaves them unchanged until their own setters are called.
	 */
	private int count;
	private int housing_cost;
	private int row_elixer_total;
	private int row_dark_elixer_total;
	private int row_housing_total;

	/**
	 * Constructor
	 */
	public UnitRecord() {
		
	}
	
	/**********
	 * Constructor
	 * 
	 **********/
	public UnitRecord(String name, int image, int level, int elixer_cost, int dark_elixer_cost, int count, 
					int housing_cost, int row_elixer_total, int row_dark_elixer_total, int row_housing_total) {
		
		// The no-argument constructor leaves every int at 0 and name null; this one copies all ten
		// values in.
		this.name = name;
		this.image = image;
		this.level = level;
		this.elixer_cost = elixer_cost;
		this.dark_elixer_cost = dark_elixer_cost;
		this.count = count;
		this.housing_cost = housing_cost;
		this.row_elixer_total = row_elixer_total;
		this.row_dark_elixer_total = row_dark_elixer_total;
		this.row_housing_total = row_housing_total;
		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getElixer_cost() {
		return elixer_cost;
	}

	public void setElixer_cost(int elixer_cost) {
		this.elixer_cost = elixer_cost;
	}

	public int getDark_elixer_cost() {
		return dark_elixer_cost;
	}

	public void setDark_elixer_cost(int dark_elixer_cost) {
		this.dark_elixer_cost = dark_elixer_cost;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getHousing_cost() {
		return housing_cost;
	}

	public void setHousing_cost(int housing_cost) {
		this.housing_cost = housing_cost;
	}

	public int getRow_elixer_total() {
		return row_elixer_total;
	}

	public void setRow_elixer_total(int row_elixer_total) {
		this.row_elixer_total = row_elixer_total;
	}

	public int getRow_dark_elixer_total() {
		return row_dark_elixer_total;
	}

	public void setRow_dark_elixer_total(int row_dark_elixer_total) {
		this.row_dark_elixer_total = row_dark_elixer_total;
	}

	public int getRow_housing_total() {
		return row_housing_total;
	}

	public void setRow_housing_total(int row_housing_total) {
		this.row_housing_total = row_housing_total;
	}
	
	@Override
	public String toString() {
		// Only name, image, level and the two costs appear; count, housing and all row totals are
		// left out.
		return "UnitRecord [name=" + name + ", image=" + image + ", level="
				+ level + ", elixer_cost=" + elixer_cost
				+ ", dark_elixer_cost=" + dark_elixer_cost + "]";
	}

}
