/*
 * Transfer order statuses of the join channel. Each constant pairs a number from 201 to 214 with
 * its Chinese description, and 206, 207 and 209 have no constant.
 */
package com.cyvedex.wxpay.constant;

public enum JoinTransferStatusCode {

    CREATE(201,"订单已创建"),
    AUDIT(202,"待商户审核"),
    ONGOING(203,"交易处理中"),
    FAIL(204,"交易失败"),
    SUCCESS(205,"交易成功"),
    CANCEL(208,"订单已取消"),
    FROZEN(210,"账务冻结中"),
    UNFROZEN(211,"账务解冻中"),
    CANCEL_ING(212,"订单取消中"),
    REFRESH(213,"账务扣款中"),
    NOT_EXIST(214,"订单不存在");

    /**
     * code and message are set only by the constructor and have no setters, so each constant's
     * pair stays fixed.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    JoinTransferStatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
