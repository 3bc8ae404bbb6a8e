/*
 * Callback interface that passes the position of the item to delete.
 */
package com.jn.traffic.interf;

public interface WenWenLiuyangDeleteListerner {

    void onDelete(int position);
}
