/*
 * Data holder for one speciality: id, name, and a selected flag that stays false until setSelected
 * changes it.
 */
package com.briravio.wmlib.bean;

public class SpecialityBean {
    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
