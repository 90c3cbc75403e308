/*
 * Holds one matrix entry as plain fields with getters and setters: identity and parent link,
 * display name and icon, three counters, and loosely typed extra fields. The class comment shows a
 * sample record; its parentName, matrixUrl, attention and children values are null there. Nothing
 * is validated or derived, so each getter returns exactly what was last set or loaded.
 */
package com.briravio.qingyang.bean;

public class MatrixBean {
    /**
     * id : 120
     * parentId : 0
     * parentName : null
     * matrixName : 红色之旅
     * essayNumber : 1
     * attentionNumber : 1
     * zanNumber : 1
     * matrixUrl : null
     * type : 0
     * attention : null
     * children : null
     */

    private int id;
    /**
     * In the sample record this is 0 for an entry with no parent.
     */
    private int parentId;
    private String parentName;
    private String matrixName;
    /**
     * Not in the sample record, so it stays null whenever the source data omits it.
     */
    private String matrixIcon;
    /**
     * The three counters are plain ints and read as 0 when never set.
     */
    private int essayNumber;
    private int attentionNumber;
    private int zanNumber;
    /**
     * Typed Object, as are attention and children, so callers must cast to whatever concrete type
     * the loaded data produced.
     */
    private Object matrixUrl;
    /**
     * A String here although the sample shows the value 0 without quotes.
     */
    private String type;
    private Object attention;
    private Object children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getMatrixName() {
        return matrixName;
    }

    public void setMatrixName(String matrixName) {
        this.matrixName = matrixName;
    }

    public String getMatrixIcon() {
        return matrixIcon;
    }

    public void setMatrixIcon(String matrixIcon) {
        this.matrixIcon = matrixIcon;
    }

    public int getEssayNumber() {
        return essayNumber;
    }

    public void setEssayNumber(int essayNumber) {
        this.essayNumber = essayNumber;
    }

    public int getAttentionNumber() {
        return attentionNumber;
    }

    public void setAttentionNumber(int attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public int getZanNumber() {
        return zanNumber;
    }

    public void setZanNumber(int zanNumber) {
        this.zanNumber = zanNumber;
    }

    public Object getMatrixUrl() {
        return matrixUrl;
    }

    public void setMatrixUrl(Object matrixUrl) {
        this.matrixUrl = matrixUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getAttention() {
        return attention;
    }

    public void setAttention(Object attention) {
        this.attention = attention;
    }

    public Object getChildren() {
        return children;
    }

    public void setChildren(Object children) {
        this.children = children;
    }
}
