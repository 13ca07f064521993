package com.daltelor.widget.pickerview.bean;

import java.util.List;

/**
 * One province of the city.json asset, parsed with Gson: its name, its cities and each city's
 * districts, all under the JSON names kindName, city and area.
 */
public class ProvinceBean {

    private String kindName;

    private List<CityBean> city;

    public String getKindName() {
        return kindName;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {

        private String kindName;

        private List<AreaBean> area;

        public String getKindName() {
            return kindName;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public static class AreaBean {

            private String kindName;

            public String getKindName() {
                return kindName;
            }
        }
    }
}
