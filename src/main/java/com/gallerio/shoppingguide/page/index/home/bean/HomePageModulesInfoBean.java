/*
 * Holds the display settings of one home-page module as plain fields. Each field has a getter and
 * setter that store and return the value with no checks or conversion. String fields start as
 * empty strings and int fields start at zero, so a fresh instance returns no null until a setter
 * is passed one. HomePageModulesListBean nests an instance of this class as its module_info.
 */
package com.gallerio.shoppingguide.page.index.home.bean;

/**
 * 功能描述：模块信息
 */
public class HomePageModulesInfoBean {
    // 模块标题
    private String title = "";
    // 模块副标题
    private String subtitle = "";
    // 标题是否显示
    private int title_visible = 0;
    // 标题背景颜色，十六进制色值，如#f03
    private String bg_color = "";
    // 背景图片URL
    private String bg_image = "";
    // 模块顶部边距
    private int margin_top = 0;
    // 模块下边距
    private int margin_bottom = 0;
    // 模块左边距
    private int margin_left = 0;
    // 模块右边距
    private int margin_right = 0;
    // 左内边距
    private int padding_left = 0;
    // 右内边距
    private int padding_right = 0;
    // 上内边距
    private int padding_top = 0;
    // 下内边距
    private int padding_bottom = 0;
    // 宽度单位
    private int width_unit = 0;
    // 模块宽度
    private int module_width = 0;
    // 模块高度
    private int module_height = 0;
    // 多图模块 行数量
    private int row_quantity = 0;
    // 模块logo
    private String logo = "";
    // 关闭按钮是否显示
    private int close_btn = 0;
    // 关闭后行为
    private int after_close = 0;
    // 按钮间距
    private int btn_interval = 0;

    /**
     * setTitle accepts null, and a null then replaces the empty-string default, so callers of
     * getTitle cannot count on a non-null value.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * title_visible is a plain int, not a boolean, and nothing here limits it to 0 or 1; the code
     * that reads it decides what other values mean.
     */
    public int getTitle_visible() {
        return title_visible;
    }

    public void setTitle_visible(int title_visible) {
        this.title_visible = title_visible;
    }

    public String getBg_color() {
        return bg_color;
    }

    /**
     * The colour string is kept exactly as given, with no check that it has the hex form shown;
     * parsing it and handling a bad value fall to the caller.
     */
    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    /**
     * Margin and padding values are bare ints with no unit or range check, so zero and negative
     * values pass through unchanged.
     */
    public int getMargin_top() {
        return margin_top;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public void setMargin_bottom(int margin_bottom) {
        this.margin_bottom = margin_bottom;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public void setMargin_right(int margin_right) {
        this.margin_right = margin_right;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    /**
     * The bean never combines width_unit with module_width or module_height; any conversion
     * between them happens in the code that reads these values.
     */
    public int getWidth_unit() {
        return width_unit;
    }

    public void setWidth_unit(int width_unit) {
        this.width_unit = width_unit;
    }

    public int getModule_width() {
        return module_width;
    }

    public void setModule_width(int module_width) {
        this.module_width = module_width;
    }

    public int getModule_height() {
        return module_height;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public int getRow_quantity() {
        return row_quantity;
    }

    /**
     * row_quantity defaults to 0, so any caller that divides by it or lays out rows from it must
     * handle the zero case itself.
     */
    public void setRow_quantity(int row_quantity) {
        this.row_quantity = row_quantity;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getClose_btn() {
        return close_btn;
    }

    /**
     * close_btn and after_close are stored independently; setting one never changes the other, and
     * the bean does not check that they agree.
     */
    public void setClose_btn(int close_btn) {
        this.close_btn = close_btn;
    }

    public int getAfter_close() {
        return after_close;
    }

    public void setAfter_close(int after_close) {
        this.after_close = after_close;
    }

    public int getBtn_interval() {
        return btn_interval;
    }

    public void setBtn_interval(int btn_interval) {
        this.btn_interval = btn_interval;
    }
}
