package com.gallerio.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * One entry of a home module's module_data: styled title and subtitle, countdown flag, goods.
 */
public class HomePageModulesDataBean {
    private TitleBean title;
    private SubtitleBean subtitle;
    private int show_count_down;
    private List<NormGoodsBean> goods_list;

    public TitleBean getTitle() {
        return title;
    }

    public SubtitleBean getSubtitle() {
        return subtitle;
    }

    public int getShow_count_down() {
        return show_count_down;
    }

    public List<NormGoodsBean> getGoods_list() {
        return goods_list;
    }

    /** A module goods, as the API lists goods everywhere. */
    public static class NormGoodsBean extends com.gallerio.shoppingguide.model.NormGoodsBean {
    }

    /** A text with its text colours (color_start to color_end) and background (bg_start to bg_end). */
    public static class TitleBean {
        private String text;
        private String color_start;
        private String color_end;
        private String bg_start;
        private String bg_end;

        public String getText() {
            return text;
        }

        public String getColor_start() {
            return color_start;
        }

        public String getColor_end() {
            return color_end;
        }

        public String getBg_start() {
            return bg_start;
        }

        public String getBg_end() {
            return bg_end;
        }
    }

    /** The subtitle, styled like the title. */
    public static class SubtitleBean extends TitleBean {
    }
}
