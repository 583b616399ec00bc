/*
 * Serializable pair of a child's display name and a type string, fixed at construction since there
 * are no setters.
 */
package com.daldador.sqlite.training.models;

import java.io.Serializable;

public class ChildDataItem implements Serializable {

    private String childName;
    private String type;

    public ChildDataItem(String childName, String type) {
        this.childName = childName;
        this.type = type;
    }

    public String getChildName() {
        return childName;
    }

    public String getType() {
        return type;
    }
}
