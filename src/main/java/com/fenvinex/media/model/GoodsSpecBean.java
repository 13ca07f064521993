package com.fenvinex.media.model;

import java.util.List;

/**
 * 类 名：GoodsSpecBean
 * 描  述：按已选属性查到的商品规格
 */
public class GoodsSpecBean {

    private List<GoodsSpec> titles;//规格标题及其可选值
    private String specId;//属性选全后对应的规格id，未选全时为空
    private double nowPrice;//规格价格
    /**
     * Stock as text; null when no spec is resolved.
     */
    private String inventory;//库存

    public List<GoodsSpec> getTitles() {
        return titles;
    }

    public String getSpecId() {
        return specId;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public String getInventory() {
        return inventory;
    }

    /**
     * One spec title (e.g. colour) with its values and the current choice.
     */
    public static class GoodsSpec {

        private String name;//规格名称
        private List<Value> values;//可选值
        private String selectedValue;//已选值的名称
        /**
         * Set locally by the spec adapter when a value is tapped.
         */
        private String selectedValueId;//已选值的id

        public String getName() {
            return name;
        }

        public List<Value> getValues() {
            return values;
        }

        public String getSelectedValue() {
            return selectedValue;
        }

        public String getSelectedValueId() {
            return selectedValueId;
        }

        public void setSelectedValueId(String selectedValueId) {
            this.selectedValueId = selectedValueId;
        }

        /**
         * One selectable value of a spec title.
         */
        public static class Value {

            private String id;
            private String name;
            private int status;//0 不可选
            private int select;//1 已选

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public int getSelect() {
                return select;
            }
        }
    }
}
