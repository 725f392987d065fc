/*
 * Carries a poster id and its new collect flag as a string. isCollect() is true only for exactly
 * "1".
 */
package com.example.common.poster;

/**
 * 收集状态发生变化
 * 
 */
public class CollectStatusEvent {

	private String pid;
	private String isCollect;

	public CollectStatusEvent(String pid, String isCollect) {
		this.pid = pid;
		this.isCollect = isCollect;
	}

	public String getPid() {
		return pid;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public boolean isCollect() {
		return "1".equals(isCollect);
	}
}
