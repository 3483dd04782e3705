/*
 * Models the response of the coupon claim-count request. It holds a status, a server time, the
 * paging values total, size and page, an id string, and a data object. The data object holds a
 * list of entries, and each entry pairs a coupon count with a time, both as longs. Every object
 * field starts as null, so data and its list must be null-checked.
 */
package com.gallerio.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 功能描述：获取优惠券领取次数接口实体
 */
public class ResponseGetCouponTimes {

    private DataBean data;
    private int status;
    private long server_time;
    private int total;
    private int size;
    private int page;

    private String cac_id;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCac_id() {
        return cac_id;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    /**
     * getTotal_saving returns the stored list itself, so changes made through that reference show
     * up in the bean.
     */
    public static class DataBean {

        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        public static class TotalSavingBean {

            private long coupon_num;
            /**
             * time is a long like server_time, and the bean applies no unit or time-zone
             * conversion to either value.
             */
            private long time;

            public long getCoupon_num() {
                return coupon_num;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
