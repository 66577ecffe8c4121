/*
 * Groups the result of an OSS token request: a CredentialsInfo object, a RemoteDirector of folder
 * prefixes and a catalog string. Each has a plain getter and setter, and all three start as null.
 */
package com.jalnelix.sdk.modelv2;

public class OssTokenData {

    private CredentialsInfo credentials;
    private RemoteDirector remoteDirectory;
    private String ossCatalog;

    public OssTokenData() {
        super();
    }

    public CredentialsInfo getCredentials() {
        return credentials;
    }

    public void setCredentials(CredentialsInfo credentials) {
        this.credentials = credentials;
    }

    public RemoteDirector getRemoteDirectory() {
        return remoteDirectory;
    }

    public void setRemoteDirectory(RemoteDirector remoteDirector) {
        this.remoteDirectory = remoteDirector;
    }

    public String getOssCatalog() {
        return ossCatalog;
    }

    public void setOssCatalog(String ossCatalog) {
        this.ossCatalog = ossCatalog;
    }
}
