/*
 * Holds six remote folder prefixes, one per kind of stored file. Each is preset to a default and
 * can be replaced through its setter or by direct assignment, since the fields are public.
 */
package com.jalnelix.sdk.modelv2;

public class RemoteDirector {

    /**
     * Every default ends with "/", so appending a file name directly, e.g. "id_cards/" + "a.jpg",
     * yields "id_cards/a.jpg". A replacement value set without the trailing slash would join with
     * no separator.
     */
    public String apkPackages = "apk_packages/";
    public String contactManagement = "contact_management/";
    public String headPortrait = "head_portrait/";
    public String idCards = "id_cards/";
    public String visitorImages = "visitor_images/";
    public String faceImages = "face_images/";

    public String getApkPackages() {
        return apkPackages;
    }

    public void setApkPackages(String apkPackages) {
        this.apkPackages = apkPackages;
    }

    public String getContactManagement() {
        return contactManagement;
    }

    public void setContactManagement(String contactManagement) {
        this.contactManagement = contactManagement;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIdCards() {
        return idCards;
    }

    public void setIdCards(String idCards) {
        this.idCards = idCards;
    }

    public String getVisitorImages() {
        return visitorImages;
    }

    public void setVisitorImages(String visitorImages) {
        this.visitorImages = visitorImages;
    }

    public String getFaceImages() {
        return faceImages;
    }

    public void setFaceImages(String faceImages) {
        this.faceImages = faceImages;
    }
}
