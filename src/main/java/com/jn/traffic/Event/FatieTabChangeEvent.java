package com.jn.traffic.Event;

/**
 * 发帖  切换页签事件
 */

public class FatieTabChangeEvent {
}
