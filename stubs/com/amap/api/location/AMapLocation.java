// Stand-in for AMap's AMapLocation: one fix, or an error code.
package com.amap.api.location;

/**
 * fromSetting fills it from the text "lat,lng,city,adcode,address" instead of a device fix;
 * splitting with limit 5 keeps any commas inside the address field.
 */
public class AMapLocation {

    private int errorCode;
    private String errorInfo = "success";
    private double latitude;
    private double longitude;
    private String city = "";
    private String adCode = "";
    private String address = "";

    /** "lat,lng,city,adcode,address" gives a fix; null or unreadable gives error 12 (no location available). */
    static AMapLocation fromSetting(String setting) {
        AMapLocation l = new AMapLocation();
        try {
            String[] f = setting.split(",", 5);
            l.latitude = Double.parseDouble(f[0].trim());
            l.longitude = Double.parseDouble(f[1].trim());
            l.city = f.length > 2 ? f[2].trim() : "";
            l.adCode = f.length > 3 ? f[3].trim() : "";
            l.address = f.length > 4 ? f[4].trim() : "";
        } catch (RuntimeException e) {
            l = new AMapLocation();
            l.errorCode = 12;
            l.errorInfo = "no location: permission missing or location service off";
        }
        return l;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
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

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return errorCode == 0 ? latitude + "," + longitude + " " + city + " " + adCode + " " + address
                : "error " + errorCode + ": " + errorInfo;
    }
}
