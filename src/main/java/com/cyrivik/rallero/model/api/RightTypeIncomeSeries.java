package com.cyrivik.rallero.model.api;

import java.util.ArrayList;

/**
 * Holds a series of right type income per quarter
 */
public class RightTypeIncomeSeries {

    /**
     * Series name
     */
    public String groupName;

    /**
     * List of quarter incomes of the series
     */
    public ArrayList<RightTypeIncomeQuarter> data;
}
