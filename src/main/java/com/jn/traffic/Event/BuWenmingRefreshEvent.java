package com.jn.traffic.Event;

/**
 * 不文明举报  刷新事件
 */

public class BuWenmingRefreshEvent {
}
