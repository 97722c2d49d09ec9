/*
 * Gson fills the private fields by matching their names to the JSON keys, so renaming a field
 * drops that value. The getters give the codes and nested lists to the caller, and
 * getPickerViewText supplies the label each picker wheel shows.
 */
package com.brirozo.zjsmk.data.models;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/area.json, read by Gson:
 * {"province": "...", "provinceCode": "...", "cities": [{"city": "...", "cityCode": "...",
 * "counties": [{"county": "...", "countyCode": "..."}]}]}. Each level is a picker item and
 * shows its name.
 */
public class ProvinceJsonBean implements IPickerViewData {
    private String province;
    private String provinceCode;
    /**
     * Null when the province has no "cities" key, so callers must check before iterating.
     */
    private List<CityBean> cities;

    @Override
    public String getPickerViewText() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    public static class CityBean implements IPickerViewData {
        private String city;
        private String cityCode;
        /**
         * Likewise null when a city has no "counties" key.
         */
        private List<CountyBean> counties;

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public List<CountyBean> getCounties() {
            return counties;
        }

        @Override
        public String getPickerViewText() {
            return city;
        }
    }

    public static class CountyBean implements IPickerViewData {
        private String county;
        private String countyCode;

        /**
         * Lets code build a county by hand; Gson does not need this constructor to read the JSON.
         */
        public CountyBean(String county, String countyCode) {
            this.county = county;
            this.countyCode = countyCode;
        }

        public String getCounty() {
            return county;
        }

        public String getCountyCode() {
            return countyCode;
        }

        @Override
        public String getPickerViewText() {
            return county;
        }
    }
}
