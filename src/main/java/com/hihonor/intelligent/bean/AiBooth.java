/*
 * Holds a single booth code string, null until setBoothCode is called.
 */
package com.hihonor.intelligent.bean;

public class AiBooth {
    private String boothCode;

    public String getBoothCode() {
        return this.boothCode;
    }

    public void setBoothCode(String boothCode) {
        this.boothCode = boothCode;
    }
}
