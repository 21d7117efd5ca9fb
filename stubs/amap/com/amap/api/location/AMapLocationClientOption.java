// Stand-in for the AMap location SDK's AMapLocationClientOption: the settings the app gives the location client.
package com.amap.api.location;

/**
 * Holds the location client's settings; its setters return void, whereas the library's return the
 * option for chaining.
 */
public class AMapLocationClientOption {
    /**
     * The library's mode enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean sensorEnable;
    private boolean wifiScan = true;
    private boolean locationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol protocol) { locationProtocol = protocol; }

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }

    public boolean isGpsFirst() { return gpsFirst; }

    public void setGpsFirst(boolean value) { gpsFirst = value; }

    public long getHttpTimeOut() { return httpTimeOut; }

    public void setHttpTimeOut(long value) { httpTimeOut = value; }

    public long getInterval() { return interval; }

    public void setInterval(long value) { interval = value; }

    public boolean isNeedAddress() { return needAddress; }

    public void setNeedAddress(boolean value) { needAddress = value; }

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean value) { onceLocation = value; }

    public boolean isOnceLocationLatest() { return onceLocationLatest; }

    public void setOnceLocationLatest(boolean value) { onceLocationLatest = value; }

    public boolean isSensorEnable() { return sensorEnable; }

    public void setSensorEnable(boolean value) { sensorEnable = value; }

    public boolean isWifiScan() { return wifiScan; }

    public void setWifiScan(boolean value) { wifiScan = value; }

    public boolean isLocationCacheEnable() { return locationCacheEnable; }

    public void setLocationCacheEnable(boolean value) { locationCacheEnable = value; }
}
