/* Stand-in for the Baidu location SDK's fix: coordinates (bd09ll) and address. */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;
	private final String district;
	private final String addrStr;

	/**
	 * The SDK's BDLocation has a public constructor and setters; here only parse makes one, and
	 * its values never change.
	 */
	private BDLocation(double latitude, double longitude, String city, String district, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	/** From "latitude,longitude,city,district,address". */
	static BDLocation parse(String setting) {
		String[] parts = setting.split(",", 5);
		return new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2], parts[3], parts[4]);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
