package com.daltelor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts courier shipper codes (the Kdniao style codes such as "SF" or "ZTO") to the company
 * names shown to users.
 */
public class LogisticsUtils {

    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("SF", "顺丰速运");
        NAMES.put("EMS", "EMS");
        NAMES.put("YZPY", "邮政快递包裹");
        NAMES.put("ZTO", "中通快递");
        NAMES.put("YTO", "圆通速递");
        NAMES.put("STO", "申通快递");
        NAMES.put("YD", "韵达速递");
        NAMES.put("HTKY", "百世快递");
        NAMES.put("HHTT", "天天快递");
        NAMES.put("JD", "京东快递");
        NAMES.put("DBL", "德邦快递");
        NAMES.put("UC", "优速快递");
        NAMES.put("ZJS", "宅急送");
        NAMES.put("JTSD", "极兔速递");
        NAMES.put("ANE", "安能物流");
        NAMES.put("SNWL", "苏宁物流");
        NAMES.put("QFKD", "全峰快递");
        NAMES.put("GTO", "国通快递");
        NAMES.put("FAST", "快捷速递");
        NAMES.put("ZTKY", "中铁快运");
    }

    /**
     * The company name for a shipper code, e.g. "ZTO" gives "中通快递". A code not in the table,
     * including null, is returned unchanged.
     */
    public static String transformation2(String shipperCode) {
        String name = NAMES.get(shipperCode);
        return name != null ? name : shipperCode;
    }
}
