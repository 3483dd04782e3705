/*
 * Holds one parsed payload as unchecked mutable fields, grouping a round label and started flag
 * with a banner list and the DdqNewListBean items; each field stays null or zero until its setter
 * runs.
 */
package com.gallerio.shoppingguide.page.index.ddq.bean;

import java.util.List;

public class DdqNewDataBean {

    /**
     * List<?> lets any element type through; readers get entries only as Object.
     */
    private List<?> banner;

    private String current_round;

    private int is_started;

    private List<DdqNewListBean> list;

    public List<?> getBanner() {
        return banner;
    }

    public String getCurrent_round() {
        return current_round;
    }

    public int getIs_started() {
        return is_started;
    }

    public List<DdqNewListBean> getList() {
        return list;
    }

    public void setBanner(List<?> banner) {
        this.banner = banner;
    }

    public void setCurrent_round(String current_round) {
        this.current_round = current_round;
    }

    public void setIs_started(int is_started) {
        this.is_started = is_started;
    }

    public void setList(List<DdqNewListBean> list) {
        this.list = list;
    }
}
