/*
 * JSON reply of the getIp call, carrying only the ip.
 */
package com.lanlevan.musicdownloader.app.api;

public class IpResponse {

    public String ip;
}
