/*
 * Converts once in the constructor: the input is shifted by fixed offsets, turned into radius and
 * angle, each given a small sine or cosine correction, and turned back. The getters only return
 * the results.
 */
package com.garmerio.util;

/** 百度坐标(BD-09)转为高德等使用的国测局坐标(GCJ-02) */
public class Bd_decrypt {

	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private final double lat;

	private final double lon;

	public Bd_decrypt(double bdLat, double bdLon) {
		double x = bdLon - 0.0065;
		double y = bdLat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		lon = z * Math.cos(theta);
		lat = z * Math.sin(theta);
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
