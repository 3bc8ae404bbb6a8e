package com.jn.traffic.Event;

/**
 * 发帖  刷新事件
 */

public class FatieRefreshEvent {
}
