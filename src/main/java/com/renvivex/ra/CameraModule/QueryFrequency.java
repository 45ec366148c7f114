/*
 * Ordered levels of how often a value is needed; value ranks them so the higher of two can be
 * chosen.
 */
package com.renvivex.ra.CameraModule;

// Frequency of queries
public enum QueryFrequency {
	NEVER(0), SOMETIMES(1), ALWAYS(2);
	private final int value;
	
	private QueryFrequency(int value) {
		this.value = value;
	}
	
	static QueryFrequency getHigherFrequency(QueryFrequency freq1, QueryFrequency freq2) {
		// On a tie freq2 is returned, which is the same level either way.
		if (freq1.value > freq2.value) return freq1;
		else return freq2;
	}
}
