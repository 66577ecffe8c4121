/*
 * Groups a named, ordered service block with its list of ServiceAppData entries, plus the row
 * count and display type used to show that list.
 */
package com.lanbetix.mobile.modules.service.model;

import java.util.List;

/**
 * 描述：服务板块
 */
public class ServiceBlockData {
	public int id;                           // 版块ID
	public String blockName;                 // 版块名称
	public int blockOrder;                   // 板块排序
	public List<ServiceAppData> appsList;    // 应用列表
	public int appNumber;                    // 应用列表行数
	public int viewType;                     // 应用列表展示类型
}
