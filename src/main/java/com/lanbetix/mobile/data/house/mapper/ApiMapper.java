/*
 * Converts house models returned by the API into domain data objects for the app's screens, with
 * one static method per model type. The list methods size each result to the input and map
 * elements one-to-one in order, without filtering. The listing mappers build display strings from
 * room counts, area and an orientation code. They share addHouseType and getOrientationString for
 * this, and each formatting method creates its own DecimalFormat.
 */
package com.lanbetix.mobile.data.house.mapper;

import com.lanbetix.mobile.data.house.model.HouseCollectModel;
import com.lanbetix.mobile.data.house.model.HouseListModel;
import com.lanbetix.mobile.data.house.model.HouseRentDetailModel;
import com.lanbetix.mobile.data.house.model.LightTagModel;
import com.lanbetix.mobile.data.house.model.RentHouseModel;
import com.lanbetix.mobile.domain.model.house.HouseCollectData;
import com.lanbetix.mobile.domain.model.house.HouseLightTagData;
import com.lanbetix.mobile.domain.model.house.HouseRentDetailData;
import com.lanbetix.mobile.domain.model.house.MyHouseData;
import com.lanbetix.mobile.domain.model.house.RentingHouseData;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ApiMapper {

	/**
	 * Builds one listing card per model. fullName reads like "Shared · depName 2 bed 1 living 1
	 * bath", and houseInfo reads like "85.5m²/South". A null modelList throws NullPointerException
	 * at modelList.size().
	 */
	public static List<RentingHouseData> apiToHouseList(List<RentHouseModel> modelList) {
		final List<RentingHouseData> dataList = new ArrayList<>(modelList.size());
		// "#0.##" keeps at least one integer digit and at most two decimals, so 85.0 prints "85"
		// and 85.456 prints "85.46".
		DecimalFormat format = new DecimalFormat("#0.##");
		for (RentHouseModel model : modelList) {
			RentingHouseData data = new RentingHouseData();
			StringBuilder sb = new StringBuilder();
			data.houseId = model.houseId;
			// Only rentedType "2" yields "Shared". Any other value, including null, yields "Whole
			// home".
			sb.append("2".equals(model.rentedType) ? "Shared" : "Whole home").append(" · ");
			sb.append(model.depName).append(" ");
			addHouseType(model.roomNum, " bed ", sb);
			addHouseType(model.hallNum, " living ", sb);
			addHouseType(model.bathroomNum, " bath", sb);
			data.fullName = sb.toString();

			StringBuilder houseInfo = new StringBuilder();
			// The area string is parsed with 0.0 passed as the fallback value for
			// TextUtil.asDouble.
			houseInfo.append(format.format(TextUtil.asDouble(model.area, 0.0))).append("m²/")
					.append(getOrientationString(model.orientation));
			data.houseInfo = houseInfo.toString();
			// Only the first image is used as the cover. When ListUtil.isEmpty reports the list
			// empty, the cover is null.
			data.houseImage = ListUtil.isEmpty(model.imageList) ? null : model.imageList.get(0);
			data.housePrice = model.housePrice;
			data.houseTags = model.labelList;
			// String.format renders a null city or region name as the text "null".
			data.houseLocation = String.format("%s %s", model.cityName, model.regionName);
			dataList.add(data);
		}
		return dataList;
	}

	/**
	 * A field-by-field copy for favourites. Only orientation is converted, from a code to
	 * direction text, and cityName is stored as city.
	 */
	public static List<HouseCollectData> apiToCollectData(List<HouseCollectModel> modelList) {
		List<HouseCollectData> dataList = new ArrayList<>(modelList.size());
		for (HouseCollectModel model : modelList) {
			HouseCollectData data = new HouseCollectData();
			data.area = model.area;
			data.bathroomNum = model.bathroomNum;
			data.depName = model.depName;
			data.depId = model.depId;
			data.hallNum = model.hallNum;
			data.houseId = model.houseId;
			data.imageList = model.imageList;
			data.orientation = getOrientationString(model.orientation);
			data.roomId = model.roomId;
			data.roomName = model.roomName;
			data.roomNum = model.roomNum;
			data.housePrice = model.housePrice;
			data.labelList = model.labelList;
			data.rentedType = model.rentedType;
			data.collectId = model.collectId;
			data.rentedStatus = model.rentedStatus;
			data.city = model.cityName;
			data.regionName = model.regionName;
			dataList.add(data);
		}
		return dataList;
	}

	/**
	 * Maps a single detail model. Area becomes formatted text, price becomes a rounded whole
	 * number string, and the light tag models shrink to their ids.
	 */
	public static HouseRentDetailData apiToData(HouseRentDetailModel model) {
		final HouseRentDetailData data = new HouseRentDetailData();
		data.tenancyLimit = model.tenancyLimit;
		data.area = new DecimalFormat("#0.##").format(TextUtil.asDouble(model.area, 0.0));
		data.bathroomNum = model.bathroomNum;
		data.cityId = model.cityId;
		data.depName = model.depName;
		data.hallNum = model.hallNum;
		data.imageList = model.imageList;
		data.houseId = model.houseId;
		data.latitude = model.latitude;
		data.longitude = model.longitude;
		data.orientation = model.orientation;
		data.provinceId = model.provinceId;
		data.regionId = model.regionId;
		data.roomName = model.roomName;
		data.roomNum = model.roomNum;
		data.cityName = model.cityName;
		data.provinceName = model.provinceName;
		data.depId = model.depId;
		data.regionName = model.regionName;
		data.roomId = model.roomId;
		data.airConditionerStatus = model.airConditionerStatus;
		data.bedStatus = model.bedStatus;
		data.broadbandStatus = model.broadbandStatus;
		data.contactName = model.contactName;
		data.fridgeStatus = model.fridgeStatus;
		data.heaterStatus = model.heaterStatus;
		data.heatingStatus = model.heatingStatus;
		// The list is created even when there are no tags, so data.houseLightLabelList is empty
		// rather than null when model.houseLightLabelList is null.
		data.houseLightLabelList = new ArrayList<>(ListUtil.sizeOf(model.houseLightLabelList));
		if (model.houseLightLabelList != null) {
			for (LightTagModel tagModel : model.houseLightLabelList) {
				data.houseLightLabelList.add(tagModel.id);
			}
		}
		// Math.round rounds half up, so a price of "1999.5" becomes "2000".
		data.housePrice = Long.toString(Math.round(TextUtil.asDouble(model.housePrice, 0.0)));
		data.mobileNo = model.mobileNo;
		data.naturalGasStatus = model.naturalGasStatus;
		data.otherIntroduce = model.otherIntroduce;
		data.rentedDownTime = model.rentedDownTime;
		data.rentedId = model.rentedId;
		data.rentedStatus = model.rentedStatus;
		data.rentedType = model.rentedType;
		data.televisionStatus = model.televisionStatus;
		data.wardrobeStatus = model.wardrobeStatus;
		data.washerStatus = model.washerStatus;
		return data;
	}

	/**
	 * Copies each tag's id, and stores labelName as name.
	 */
	public static List<HouseLightTagData> apiToTagData(List<LightTagModel> modelList) {
		final List<HouseLightTagData> dataList = new ArrayList<>(modelList.size());
		for (LightTagModel model : modelList) {
			HouseLightTagData data = new HouseLightTagData();
			data.id = model.id;
			data.name = model.labelName;
			dataList.add(data);
		}
		return dataList;
	}

	public static List<MyHouseData> apiToHouseData(List<HouseListModel> modelList) {
		final List<MyHouseData> dataList = new ArrayList<>(modelList.size());
		DecimalFormat format = new DecimalFormat("#0.##");
		for (HouseListModel model : modelList) {
			MyHouseData data = new MyHouseData();
			StringBuilder sb = new StringBuilder();
			data.houseId = model.houseId;
			data.roomId = model.roomId;
			// The names are joined with no separator, and a null part appears as "null".
			data.houseName = model.depName + model.roomName;
			addHouseType(model.roomNum, " bed ", sb);
			addHouseType(model.hallNum, " living ", sb);
			addHouseType(model.bathroomNum, " bath", sb);
			// Because " bath" has no trailing space, the slash follows directly, giving for
			// example "2 bed 1 living 1 bath/85m²/South".
			sb
					.append("/")
					.append(format.format(TextUtil.asDouble(model.area, 0.0)))
					.append("m²/")
					.append(getOrientationString(model.orientation));
			data.houseInfo = sb.toString();
			data.images = model.imageList;

			// The state codes are as follows. If allUserAuthStatus is not "1", the state is 4.
			// Otherwise, with authStatus "1" the state is 1 or 0, and with any other authStatus it
			// is 2 or 3. The first value of each pair applies when houseStatus is "1".
			if ("1".equals(model.allUserAuthStatus)) {
				if ("1".equals(model.authStatus)) {
					if ("1".equals(model.houseStatus)) {
						data.state = 1;
					} else {
						data.state = 0;
					}
				} else {
					if ("1".equals(model.houseStatus)) {
						data.state = 2;
					} else {
						data.state = 3;
					}
				}
			} else {
				data.state = 4;
			}
			dataList.add(data);
		}
		return dataList;
	}

	/**
	 * Appends the count, then its label. A null count appends "null".
	 */
	private static void addHouseType(String value, String appending, StringBuilder sb) {
		sb.append(value).append(appending);
	}

	/**
	 * Maps codes "1" to "10" to direction text, and any other code, or null, returns "".
	 */
	public static String getOrientationString(String orientation) {
		String result = "";
		// A null code is switched on as "" because switching on a null String throws
		// NullPointerException, and "" matches no case.
		switch (orientation == null ? "" : orientation) {
		case "1":
			result = "East";
			break;
		case "2":
			result = "West";
			break;
		case "3":
			result = "South";
			break;
		case "4":
			result = "North";
			break;
		case "5":
			result = "Southeast";
			break;
		case "6":
			result = "Southwest";
			break;
		case "7":
			result = "Northeast";
			break;
		case "8":
			result = "Northwest";
			break;
		case "9":
			result = "East-west";
			break;
		case "10":
			result = "North-south";
			break;
		}
		return result;
	}
}
