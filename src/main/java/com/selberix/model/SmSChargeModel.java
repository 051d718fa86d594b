/*
 * Groups the SMS top-up data: a ParamBean with the explanatory text and a list of RowsBean
 * packages. Both top-level fields start null and are replaced whole by their setters, while the
 * nested beans have only getters.
 */
package com.selberix.model;

import java.util.List;

/**
 * 短信充值套餐: the explain text and the packages on offer.
 */
public class SmSChargeModel {
    /**
     * 充值说明.
     */
    public static class ParamBean {
        private String explain;

        public String getExplain() {
            return explain;
        }
    }

    /**
     * 充值套餐. isallow 1 means the package can be bought.
     */
    public static class RowsBean {
        private String id;
        private String title;
        /**
         * price is a double, so a value such as 9.9 is held only approximately.
         */
        private double price;
        private int smscount;
        private String saleinfo;
        /**
         * Any value other than 1, including the int default 0, means the package cannot be bought.
         */
        private int isallow;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public int getSmscount() {
            return smscount;
        }

        public String getSaleinfo() {
            return saleinfo;
        }

        public int getIsallow() {
            return isallow;
        }
    }

    private ParamBean param;
    private List<RowsBean> rows;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }
}
