/*
 * Read-only password record: the password text, its separate id, a status and an expiry, all
 * strings with no parsing.
 */
package com.jalnelix.sdk.model;

public class PasswordOpenInfo implements java.io.Serializable {
    private String status;
    private String password;
    private String expiredAt;
    private String passwordId;

    public String getStatus() {
        return status;
    }

    public String getPassword() {
        return password;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public String getPasswordId() {
        return passwordId;
    }
}
