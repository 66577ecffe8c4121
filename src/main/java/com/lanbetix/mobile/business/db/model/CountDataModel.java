package com.lanbetix.mobile.business.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class CountDataModel {

  @Id(autoincrement = true)
  private Long id;                        //自增主键

  @Property(nameInDb = "time_stamp")
  public String time_stamp = "";          //时间戳

  @Property(nameInDb = "count_type")
  public String count_type = "";    //数限统计类型

  @Property(nameInDb = "dep_id")
  public String dep_id = "";              //社区ID

  @Property(nameInDb = "data_info")
  public String data_info = "";            //打点数据(json格式)

  @Property(nameInDb = "user_no")
  public String user_no = "";              //用户编号

  public CountDataModel() {
  }

  @Generated(hash = 384076097)
  public CountDataModel(Long id, String time_stamp, String count_type, String dep_id,
          String data_info, String user_no) {
      this.id = id;
      this.time_stamp = time_stamp;
      this.count_type = count_type;
      this.dep_id = dep_id;
      this.data_info = data_info;
      this.user_no = user_no;
  }

  public Long getId() {
      return id;
  }

  public void setId(Long id) {
      this.id = id;
  }

  public String getTime_stamp() {
      return time_stamp;
  }

  public void setTime_stamp(String time_stamp) {
      this.time_stamp = time_stamp;
  }

  public String getCount_type() {
      return count_type;
  }

  public void setCount_type(String count_type) {
      this.count_type = count_type;
  }

  public String getDep_id() {
      return dep_id;
  }

  public void setDep_id(String dep_id) {
      this.dep_id = dep_id;
  }

  public String getData_info() {
      return data_info;
  }

  public void setData_info(String data_info) {
      this.data_info = data_info;
  }

  public String getUser_no() {
      return user_no;
  }

  public void setUser_no(String user_no) {
      this.user_no = user_no;
  }

}
