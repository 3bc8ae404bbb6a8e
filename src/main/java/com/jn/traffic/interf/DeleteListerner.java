/*
 * Callback interface reporting the position of the item to delete.
 */
package com.jn.traffic.interf;

public interface DeleteListerner {

    void onDelete(int position);


}
