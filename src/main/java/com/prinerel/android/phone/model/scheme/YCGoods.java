/*
 * Holds the key strings of a goods list entry, with the keys under additionalData grouped in the
 * nested AdditionalData interface.
 */
package com.prinerel.android.phone.model.scheme;

/** 获取商品列表 */
public interface YCGoods {
    /**
     * Named id, but the key string is "_id".
     */
    String id = "_id";
    String name = "name";
    String description = "description";
    String vipType = "vipType";
    String paymentPlatform = "paymentPlatform";
    String amount = "amount";
    String additionalData = "additionalData";
    String addVIPTime = "addVIPTime";
    String hasBought = "hasBought";
    String buyOnce = "buyOnce";
    String recommended = "recommended";
    String sequence = "sequence";

    interface AdditionalData {
        String type = "type";
        String productId = "productId";
    }
}
