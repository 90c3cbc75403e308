// Stand-in data for AMap's POI search: the places it searches (sample places in and around 青阳县城, Anhui; coordinates approximate).
package com.amap.api.services.poisearch;

final class Places {

    /** name, latitude, longitude */
    static final Object[][] PLACES = {
            {"青阳县人民政府", 30.6395, 117.8571},
            {"青阳县人民医院", 30.6432, 117.8498},
            {"青阳汽车站", 30.6321, 117.8663},
            {"青阳县图书馆", 30.6408, 117.8612},
            {"青阳县第一中学", 30.6469, 117.8537},
            {"蓉城镇中心广场", 30.6372, 117.8545},
            {"青阳火车站", 30.6180, 117.8851},
            {"九华山风景区", 30.4822, 117.8057},
    };

    private Places() {
    }
}
