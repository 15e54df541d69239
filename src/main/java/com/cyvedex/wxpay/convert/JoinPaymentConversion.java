/*
 * Turns raw JSON text returned by a join-payment HTTP call into typed response objects. Business
 * fields come from the nested data object, while statusCode and message come from the top level.
 * Both methods expect a data object, since its fields are read without a null check.
 */
package com.cyvedex.wxpay.convert;

import com.alibaba.fastjson.JSONObject;
import com.cyvedex.wxpay.model.response.JoinAccountQueryResponse;
import com.cyvedex.wxpay.model.response.JoinTransferResponse;

public class JoinPaymentConversion {

  public static JoinTransferResponse convertJoinTransferResponse(String httpResponse) {
    JSONObject httpResponseJson = JSONObject.parseObject(httpResponse);
    JSONObject joinTransferResponseJson = httpResponseJson.getJSONObject("data");
    JoinTransferResponse response = new JoinTransferResponse();
    // getInteger returns null when status is absent, so the status stays null rather than becoming
    // 0.
    response.setStatus(joinTransferResponseJson.getInteger("status"));
    response.setErrorCode(joinTransferResponseJson.getString("errorCode"));
    response.setErrorDesc(joinTransferResponseJson.getString("errorDesc"));
    response.setUserNo(joinTransferResponseJson.getString("userNo"));
    response.setMerchantOrderNo(joinTransferResponseJson.getString("merchantOrderNo"));
    //状态码
    response.setStatusCode(httpResponseJson.getInteger("statusCode"));
    response.setMessage(httpResponseJson.getString("message"));
    return response;
  }

  /**
   * Amounts arrive as decimal yuan and are stored as whole fen. getDoubleValue yields 0 for a
   * missing field, and Math.round is used instead of a plain cast: 0.29 times 100 gives
   * 28.999999999999996, which rounds to 29 where a cast would give 28.
   */
  public static JoinAccountQueryResponse convertJoinAccountQueryResponse(String httpResponse) {
    JSONObject httpResponseJson = JSONObject.parseObject(httpResponse);
    JSONObject joinTransferResponseJson = httpResponseJson.getJSONObject("data");
    JoinAccountQueryResponse response = new JoinAccountQueryResponse();
    response.setErrorCode(joinTransferResponseJson.getString("errorCode"));
    response.setErrorDesc(joinTransferResponseJson.getString("errorDesc"));
    response.setUserNo(joinTransferResponseJson.getString("userNo"));
    //状态码
    response.setStatusCode(httpResponseJson.getInteger("statusCode"));
    response.setMessage(httpResponseJson.getString("message"));
    //以分为单位
    response.setAvailableSettAmountFrozen((int) Math.round(joinTransferResponseJson.getDoubleValue("availableSettAmountFrozen")*100));
    //以分为单位
    response.setUseAbleSettAmount((int) Math.round(joinTransferResponseJson.getDoubleValue("useAbleSettAmount")*100));
    return response;
  }

}
