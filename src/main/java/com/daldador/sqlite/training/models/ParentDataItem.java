package com.daldador.sqlite.training.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chapter of data.json: its title, the JSON file that holds its entries and its sub-titles.
 * Serializable so it can travel in an Intent extra.
 */
public class ParentDataItem implements Serializable {

    private String parentName;
    private String fileName;
    private int count;
    private ArrayList<ChildDataItem> subTitles;

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ChildDataItem> getSubTitles() {
        return subTitles;
    }

    public void setSubTitles(ArrayList<ChildDataItem> subTitles) {
        this.subTitles = subTitles;
    }
}
