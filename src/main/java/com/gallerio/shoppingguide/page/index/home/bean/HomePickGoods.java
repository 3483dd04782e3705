/*
 * Carries a list of goods and one saving amount stored as a long; both are returned exactly as
 * set, and the list starts as null.
 */
package com.gallerio.shoppingguide.page.index.home.bean;

import com.gallerio.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private List<NormGoodsBean> list;
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public long getSaving() {
        return saving;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
