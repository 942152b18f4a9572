/*
 * Holds one position record parsed from the history API's JSON: device number, longitude, latitude
 * and fix time. HistoryPosition creates these objects. ThrowMsg reads gpstime as epoch
 * milliseconds to advance its cursor, and BuildMsg copies the fields into a queue message.
 */
package com.valdanix.qzyqry.http.server.dto;

public class RyPositionDto {
    /**
     * 设备号IMEI
     */
    private String no;
    /**
     * 经度：数据结构
     */
    private float lng;
    /**
     * 该条记录对应的定位时间
     */
    private Long gpstime;
    /**
     * 纬度：数据结构
     */
    private float lat;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public Long getGpstime() {
        return gpstime;
    }

    public void setGpstime(Long gpstime) {
        this.gpstime = gpstime;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    @Override
    public String toString() {
        // Builds a one-line summary for logs in the order no, gpstime, lng, lat; a null no or
        // gpstime prints as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("no:").append(no);
        sb.append(",gpstime:").append(gpstime);
        sb.append(",lng:").append(lng);
        sb.append(",lat").append(lat);
        return sb.toString();
    }
}
