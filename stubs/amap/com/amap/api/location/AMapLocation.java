// Stand-in for the AMap location SDK's AMapLocation: one fix as the location client reports it.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private final String errorInfo;
    // No reverse geocoder stands behind the stand-in, so city and address stay empty.
    private final String city = "";
    private final String address = "";

    public AMapLocation(double latitude, double longitude, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getCity() { return city; }

    public String getAddress() { return address; }
}
