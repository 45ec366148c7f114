/*
 * Bit-flag query types: each single type has one bit and an array slot index. Combined types carry
 * the OR of their bits and index -1, so they are only good for contain tests.
 */
package com.renvivex.ra.CameraModule;

// Types of value queried
public class QueryType {
	private final int value;
	public final int index;
	
	QueryType(int value, int index) {
		this.value = value;
		this.index = index;
	}
	
	public boolean contain(QueryType type) {
		// True when any bit is shared; for example, ALL (63) contains every single type.
		return (( type.value & this.value ) != 0);
	}
	
	public static final QueryType ORIENTATION = new QueryType(1, 0);
	public static final QueryType COMPASS = new QueryType(2, 1);
	public static final QueryType POSITION = new QueryType(4, 2);
	public static final QueryType ALTITUDE = new QueryType(8, 3);
	public static final QueryType IMAGE = new QueryType(16, 4);
	public static final QueryType LUMINANCE = new QueryType(32, 5);
	/**
	 * Holds all six bits; its index 6 is the number of single types and serves as the frequency
	 * array length.
	 */
	public static final QueryType ALL = new QueryType(63, 6);
	
	/**
	 * Only the first count parameters are used, and a count larger than the arguments throws. For
	 * example, combine(2, ORIENTATION, COMPASS) has value 3.
	 */
	public static QueryType combine(int count, QueryType... parameters) {
		int newValue = 0;
		for (int i = 0; i < count; i++) {
			newValue |= parameters[i].value;
		}
		return new QueryType (newValue, -1);
	}
}
