package com.lantalio.shoppingguide.model;

import java.io.Serializable;

/**
 * One round of a timed sale: its start time, its state text, and 1 in current for the round on now.
 */
public class RushBuyRoundBean implements Serializable {
    private String round;
    private String status;
    private int current;

    public String getRound() {
        return round;
    }

    public String getStatus() {
        return status;
    }

    public int getCurrent() {
        return current;
    }
}
