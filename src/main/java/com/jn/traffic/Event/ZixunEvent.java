/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.jn.traffic.Event;

public class ZixunEvent {
}
