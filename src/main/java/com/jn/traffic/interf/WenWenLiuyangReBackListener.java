/*
 * Callback interface with a single no-argument click method.
 */
package com.jn.traffic.interf;

public interface WenWenLiuyangReBackListener {
    void onclick();

}
