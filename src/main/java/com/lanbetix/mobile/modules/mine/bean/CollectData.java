/*
 * Mutable holder that pairs a name string with a second string, both set by the constructor and
 * replaceable through setters.
 */
package com.lanbetix.mobile.modules.mine.bean;

/**
 * Nothing is checked, so either value may be null.
 */
public class CollectData {
 String collectName;
 String collectTimes;

 public CollectData(String collectName, String collectTimes) {
  this.collectName = collectName;
  this.collectTimes = collectTimes;
 }

 public String getCollectName() {
  return collectName;
 }

 public void setCollectName(String collectName) {
  this.collectName = collectName;
 }

 public String getCollectTimes() {
  return collectTimes;
 }

 public void setCollectTimes(String collectTimes) {
  this.collectTimes = collectTimes;
 }
}
