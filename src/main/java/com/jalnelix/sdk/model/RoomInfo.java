/*
 * Identifies a room by id and number, both as strings, plus a text flag named isOpenCard.
 */
package com.jalnelix.sdk.model;

public class RoomInfo {

    private String roomNumberId;
    private String roomNumber;
    private String isOpenCard;

    public String getRoomNumberId() {
        return roomNumberId;
    }

    public void setRoomNumberId(String roomNumberId) {
        this.roomNumberId = roomNumberId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * The flag is text, not a boolean, so a caller must compare strings to decide its meaning.
     */
    public String getIsOpenCard() {
        return isOpenCard;
    }

    public void setIsOpenCard(String isOpenCard) {
        this.isOpenCard = isOpenCard;
    }
}
