package com.gallerio.shoppingguide.model;

/**
 * A goods as the API lists it. overdue is 1 while the goods is on sale and 0 once it has expired.
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private String pic;
    private String price;
    private int sales;
    private int overdue;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public int getOverdue() {
        return overdue;
    }
}
