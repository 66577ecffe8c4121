/*
 * Converts a room record from the SDK's Room type into the app's JalneLixRoom model. It copies
 * fifteen fields one to one through the getters, with no renaming of values, validation or
 * conversion. The result is a new object that is never shared with the source.
 */
package com.lanbetix.mobile.data.room;

import com.jalnelix.sdk.model.Room;
import com.lanbetix.mobile.model.JalneLixRoom;

public class RoomModelConverter {

    /**
     * Never returns null: a null room yields a JalneLixRoom with every field at its default, which
     * callers cannot tell apart from an empty record.
     */
    public static JalneLixRoom apiToModel(Room room) {
        JalneLixRoom roomModel = new JalneLixRoom();
        if (room != null) {
            roomModel.depId = room.getDep_id();
            roomModel.depName = room.getDep_name();
            roomModel.buildId = room.getBuilding_id();
            roomModel.buildName = room.getBuilding_name();
            roomModel.buildNo = room.getBuilding_no();
            // roomId is filled from getRoom_number_id, and roomNumber from getRoom_number, so the
            // two hold different source fields.
            roomModel.roomId = room.getRoom_number_id();
            roomModel.roomNumber = room.getRoom_number();
            roomModel.unitId = room.getUnit_id();
            roomModel.unitName = room.getUnit_name();
            roomModel.unitNo = room.getUnit_no();
            // The getter is used as named in the SDK type; authType takes its value unchanged.
            roomModel.authType = room.getAutu_type();
            roomModel.authorizationNumber = room.getAuthorization_number();
            roomModel.openCardNumber = room.getOpen_card_number();
            roomModel.roomFullName = room.getRoom_full_name();
            roomModel.isSelfAuth = room.getIs_self_auth();
        }
        return roomModel;
    }

}
