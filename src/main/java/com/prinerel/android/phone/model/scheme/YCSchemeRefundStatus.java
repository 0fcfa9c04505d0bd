package com.prinerel.android.phone.model.scheme;

/**
 * status sits inside data, and its values are the four codes listed below.
 */
public interface YCSchemeRefundStatus {
    /** 根据订单查询接口
     *
     {
     "result": true,
     "message": null,
     "data": {
     "status": "PROCESSING" //PROCESSING-处理中,SUCCESS-退款成功,CHANGE-退款异常,FAIL-退款关闭
     }
     }
     */
    String status = "status";
}
