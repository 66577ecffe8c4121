/*
 * Wraps a list of home-page recommendation records in SingleViewData wrappers so the home list can
 * render them, and picks its row type from how many wrappers it holds. The list constructor builds
 * one wrapper per record. The count constructor builds empty wrappers flagged isMock, whose
 * getters return null, 0 or false. objectJSON turns the raw records back into JSON, and
 * equals/hashCode compare the records plus titleName, sort and isLinDaoTop.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.modules.home.bean.IHomeViewData;
import com.lanbetix.mobile.utils.GsonUtils;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.TextUtil;

import java.util.List;

/**
 * APP 首页推荐
 *
 */
public class HomeRecommendViewData implements IHomeViewData {
	public String titleName;
	public String sort;
	public String desc;
	public boolean isMock;
	public boolean isLinDaoTop;

	private List<RecommendData> mRecommendDataList;
	private SingleViewData[] mDataWrappers;

	/**
	 * Null-tolerant view over one RecommendData: when the record is null, as in mock rows, every
	 * getter returns null, 0 or false instead of throwing.
	 */
	public static class SingleViewData {
		private RecommendData mRecommendData;

		public SingleViewData(RecommendData data) {
			mRecommendData = data;
		}

		public String getCover() {
			return mRecommendData == null ? null : mRecommendData.pictureUrl;
		}

		public String getTitle() {
			return mRecommendData == null ? null : mRecommendData.title;
		}

		public String getDesc() {
			return mRecommendData == null ? null : mRecommendData.subTitle;
		}

		public String[] getImgs() {
			return mRecommendData == null ? null : mRecommendData.topicNPortraitUrl;
		}

		public String getUrl() {
			return mRecommendData == null ? null : mRecommendData.tapUrl;
		}

		public int lookCount() {
			return mRecommendData == null ? 0 : TextUtil.asInt(mRecommendData.visitPeopleCount);
		}

		public String getId() {
			return mRecommendData == null ? null : mRecommendData.id;
		}

		public String getActivityBoxId() {
			return mRecommendData == null ? null : mRecommendData.activityBox;
		}

		public boolean isLinDaoAd() {
			return mRecommendData != null  && mRecommendData.isLdAd;
		}
	}

	public HomeRecommendViewData(List<RecommendData> datas) {
		mRecommendDataList = datas;
		// The array length follows the list size, so wrapper i always wraps record i of the list.
		mDataWrappers = new SingleViewData[ListUtil.sizeOf(mRecommendDataList)];
		for (int i = 0; i < mDataWrappers.length; i++) {
			mDataWrappers[i] = new SingleViewData(datas.get(i));
		}
	}

	/**
	 * No record list is kept here, so objectJSON returns null for mock data.
	 */
	public HomeRecommendViewData(int mockCount) {
		mDataWrappers = new SingleViewData[mockCount];
		for (int i = 0; i < mDataWrappers.length; i++) {
			mDataWrappers[i] = new SingleViewData(null);
		}
		isMock = true;
	}

	public String objectJSON() {
		return ListUtil.isEmpty(mRecommendDataList) ? null : GsonUtils.toJson(mRecommendDataList);
	}

	public SingleViewData[] getDataList() {
		return mDataWrappers;
	}

	@Override
	public ViewType getViewType() {
		// For example, 0 wrappers give Unknown, 1 gives SingleRecommend and 3 give Recommend.
		if (mDataWrappers.length < 1) {
			return ViewType.Unknown;
		} else if (mDataWrappers.length == 1) {
			return ViewType.SingleRecommend;
		} else {
			return ViewType.Recommend;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		HomeRecommendViewData that = (HomeRecommendViewData) o;

		if (isLinDaoTop != that.isLinDaoTop) {
			return false;
		}
		if (mRecommendDataList != null ? !mRecommendDataList.equals(that.mRecommendDataList) : that.mRecommendDataList != null) {
			return false;
		}
		if (titleName != null ? !titleName.equals(that.titleName) : that.titleName != null) {
			return false;
		}
		return sort != null ? sort.equals(that.sort) : that.sort == null;

	}

	@Override
	public int hashCode() {
		// Uses the same four fields that equals compares, so equal objects always get equal
		// hashes.
		int result = mRecommendDataList != null ? mRecommendDataList.hashCode() : 0;
		result = 31 * result + (titleName != null ? titleName.hashCode() : 0);
		result = 31 * result + (sort != null ? sort.hashCode() : 0);
		result = 31 * result + (isLinDaoTop ? 1 : 0);
		return result;
	}
}
