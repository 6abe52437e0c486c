package com.lantalio.shoppingguide.model;

/**
 * Something the user can tap that leads to a screen: the float ad and the navigation items.
 */
public class JumpBean {
    private String title;
    private String pic;
    private int jump_type;
    private String jump_value;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
