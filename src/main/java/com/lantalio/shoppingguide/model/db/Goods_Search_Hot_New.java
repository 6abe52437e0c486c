package com.lantalio.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A search word: a hot word from the API or one the user typed. assign 1 marks the word shown in
 * the search rows.
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private String describe;
    private int act;
    private int type;
    private int assign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }
}
