/*
 * Plain mutable holder pairing a blues string with an int record time, a hadRecord flag and an int
 * isPalyfinsh value. No logic ties the fields together, so each setter changes only its own field.
 */
package com.quatavia.entity;

public class BulesRecord {
	//bulesCode
	private String blues;
	//bules记录时间
	private int mRecordTime;
	//是否根据写了真实数据
	private boolean hadRecord;
	//是否播放过
	private int isPalyfinsh;
	
	
	/**
	 * Leaves blues null, both ints 0 and hadRecord false until the setters run.
	 */
	public BulesRecord(){
		
	}
	/**
	 * Copies each argument straight into its field, with no checks on null or range.
	 */
	public BulesRecord(String blues,int mRecordTime,boolean hadRecord,int isPalyfinsh){
		this.blues = blues;
		this.mRecordTime = mRecordTime;
		this.hadRecord = hadRecord;
		this.isPalyfinsh = isPalyfinsh;
	}
	public String getBlues() {
		return blues;
	}
	
	public int getIsPalyfinsh() {
		return isPalyfinsh;
	}
	
	public int getmRecordTime() {
		return mRecordTime;
	}
	public boolean isHadRecord() {
		return hadRecord;
	}
	public void setBlues(String blues) {
		this.blues = blues;
	}
	
	public void setHadRecord(boolean hadRecord) {
		this.hadRecord = hadRecord;
	}
	
	public void setIsPalyfinsh(int isPalyfinsh) {
		this.isPalyfinsh = isPalyfinsh;
	}
	

	public void setmRecordTime(int mRecordTime) {
		this.mRecordTime = mRecordTime;
	}
	

}
