package com.cytetro.model;

/**
 * 账本统计饼图的一项：类别（账本类别名数组 typeNames 的下标）与金额
 */
public class ChartItem {

    private final int typeIndex;
    private final double amount;

    public ChartItem(int typeIndex, double amount) {
        this.typeIndex = typeIndex;
        this.amount = amount;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public double getAmount() {
        return amount;
    }
}
