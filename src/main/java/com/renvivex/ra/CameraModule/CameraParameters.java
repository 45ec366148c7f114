/*
 * Reads two camera settings that Camera.Parameters exposes only as raw strings: the horizontal
 * view angle as a float and the supported preview frame rates as a list of integers.
 */
package com.renvivex.ra.CameraModule;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

class CameraParameters {
	
	private static final String KEY_HORIZONTAL_VIEW_ANGLE = "horizontal-view-angle";
	private static final String KEY_PREVIEW_FRAME_RATE = "preview-frame-rate";
	private static final String SUPPORTED_VALUES_SUFFIX = "-values";
	
	/**
	 * Returns 0.0f both when the key is absent and when its value is not a float, so a caller
	 * cannot tell these apart from a real zero.
	 */
	protected static float getHorizontalViewAngle(Camera.Parameters params) {
		String horizontalViewAngleKey = params.get(KEY_HORIZONTAL_VIEW_ANGLE);
		if (horizontalViewAngleKey != null) try {
			return Float.parseFloat(horizontalViewAngleKey);
		}
		catch (NumberFormatException e) {
			return 0.0f;
		}
		else return 0.0f;
	}
	
	protected static List<Integer> getSupportedFps(Camera.Parameters params) {
		// The key becomes "preview-frame-rate-values".
		String supportedFpsKey = KEY_PREVIEW_FRAME_RATE + SUPPORTED_VALUES_SUFFIX;
		return splitInt(params.get(supportedFpsKey));
	}
	
	/**
	 * Returns null for null input or when there are no tokens; for example, "15,30" gives [15,
	 * 30]. A token that is not a plain integer, even one with a space, throws an uncaught
	 * NumberFormatException.
	 */
	private static ArrayList<Integer> splitInt(String str) {
		if (str == null) return null;
		StringTokenizer tokenizer = new StringTokenizer(str, ",");
		ArrayList<Integer> substrings = new ArrayList<Integer>();
		while (tokenizer.hasMoreElements()) {
			substrings.add(Integer.parseInt(tokenizer.nextToken()));
		}
		if (substrings.size() == 0) return null;
		return substrings;
	}
	
}
