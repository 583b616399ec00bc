/*
 * Reports a tap on a child row by its group and child position.
 */
package com.daldador.sqlite.training.interfaces;

public interface OnChildItemClickListener {

    void onItemClick(int groupIndex, int childIndex);
}
