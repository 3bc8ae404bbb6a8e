package com.jn.traffic.Event;

/**
 * 文明礼仪  刷新事件
 */

public class WenmingRefreshEvent {
}
