/*
 * Sends single transfers to accounts through the gateway and queries their outcome. Each call
 * builds a client from the parameter's attached config and from DefaultAlipayConfig's gateway
 * settings. Records are kept only when getAlipayTransferRequestService returns a service; here it
 * returns null, so only a subclass that supplies one gets persistence. transfer stores a NEW
 * record before the call and writes the final status afterwards; query updates the newest record
 * matching the out_biz_no the gateway returns.
 */
package com.cyvedex.alipay.service;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayFundTransOrderQueryRequest;
import com.alipay.api.request.AlipayFundTransToaccountTransferRequest;
import com.alipay.api.response.AlipayFundTransOrderQueryResponse;
import com.alipay.api.response.AlipayFundTransToaccountTransferResponse;
import com.cyvedex.alipay.config.DefaultAlipayConfig;
import com.cyvedex.alipay.domain.AlipayConfig;
import com.cyvedex.alipay.domain.AlipayTransferRequest;
import com.cyvedex.alipay.model.TransferRequestStatus;
import com.cyvedex.alipay.model.request.AlipayTransferQueryParameter;
import com.cyvedex.alipay.model.request.AlipayTransferRequestParameter;
import com.cyvedex.util.SimpleJackson;
import com.cyvedex.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 转账到支付宝账户
 */
public class AlipayTransferService {

    private static Logger logger = LoggerFactory.getLogger(AlipayTransferService.class);

    /**
     * Hook for persistence. A null result turns off every read and write of transfer records in
     * transfer and query.
     */
    public AlipayTransferRequestService getAlipayTransferRequestService() {
        return null;
    }

    private AlipayClient getAlipayClient(String appId, String privateKey, String alipayPublicKey) {
        return new DefaultAlipayClient(DefaultAlipayConfig.getGatewayUrl(), appId, privateKey,
            DefaultAlipayConfig.getFormat(), DefaultAlipayConfig.getCharset(), alipayPublicKey,
            DefaultAlipayConfig.getSignType());
    }

    /**
     * Always returns the record. With a service, its status ends as SUCCESS, FAIL or UNKNOWN.
     * Without one, the record exists only in memory and its status is never set.
     */
    public AlipayTransferRequest transfer(AlipayTransferRequestParameter transferParameter) {
        final String paramJson = transferParameter.toJson();
        final AlipayFundTransToaccountTransferRequest request = new AlipayFundTransToaccountTransferRequest();
        request.setBizContent(paramJson);

        final AlipayConfig alipayConfig = transferParameter.getAlipayConfig();
        final AlipayClient client = getAlipayClient(alipayConfig.getAppId(),
            alipayConfig.getPrivateKey(), alipayConfig.getAlipayPublicKey());

        // The record is mapped from the same JSON sent as biz content, so its fields mirror what
        // the gateway received.
        final AlipayTransferRequest transferRequest = SimpleJackson.toBeanByCamel(paramJson,
            AlipayTransferRequest.class);
        final AlipayTransferRequestService service = getAlipayTransferRequestService();
        int status = TransferRequestStatus.NEW.id;
        try {
            if (service != null) {
                transferRequest.setOutOrderId(transferParameter.getOrderId());
                transferRequest.setStatus(status);
                transferRequest.setPayerShowName(alipayConfig.getCompany());
                // Inserting before the gateway call means the attempt is stored even when the call
                // throws.
                service.insert(transferRequest);
            }
            final AlipayFundTransToaccountTransferResponse response = client.execute(request);
            logger.info("支付宝单笔转账的返回参数，paramJson：{}", SimpleJackson.toJson(response));

            transferRequest.setSubCode(response.getSubCode());
            transferRequest.setSubMsg(response.getSubMsg());
            // Sub code and message are copied before this branch, so a failed call still keeps
            // them on the record.
            if (response.isSuccess()) {
                transferRequest.setOrderId(response.getOrderId());
                transferRequest.setPayDate(response.getPayDate());
                status = TransferRequestStatus.SUCCESS.id;
            } else {
                status = TransferRequestStatus.FAIL.id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = TransferRequestStatus.UNKNOWN.id;
            logger.error("支付宝单笔转账失败异常，{}", e.getMessage());
        } finally {
            // Writes the final status whether the call succeeded, failed or threw.
            if (service != null) {
                transferRequest.setStatus(status);
                service.update(transferRequest);
            }
        }
        return transferRequest;
    }

    /**
     * Returns null when the call fails, when it throws AlipayApiException, or when no service is
     * set; otherwise it returns the updated record.
     */
    public AlipayTransferRequest query(AlipayTransferQueryParameter paramter) {
        final AlipayConfig alipayConfig = paramter.getAlipayConfig();
        final AlipayClient client = getAlipayClient(alipayConfig.getAppId(),
            alipayConfig.getPrivateKey(), alipayConfig.getAlipayPublicKey());
        final AlipayFundTransOrderQueryRequest request = new AlipayFundTransOrderQueryRequest();
        // The whole map, order_id and out_biz_no alike, goes into the biz content.
        request.setBizContent(SimpleJackson.toJson(paramter));
        try {
            final AlipayFundTransOrderQueryResponse response = client.execute(request);
            if (!response.isSuccess()) {
                logger.error("支付宝查询转账订单失败");
                return null;
            }
            final AlipayTransferRequestService service = getAlipayTransferRequestService();
            if (service == null) {
                return null;
            }
            final String outBizNo = response.getOutBizNo();
            // Matches on the out_biz_no the gateway sends back, not the one in the parameter, and
            // takes the newest row for it.
            final AlipayTransferRequest transferRequest = service
                .selectTop1ByOutBizNo(outBizNo);
            transferRequest.setSubCode(response.getSubCode());
            transferRequest.setSubMsg(response.getSubMsg());
            transferRequest.setOrderId(response.getOrderId());
            transferRequest.setPayDate(response.getPayDate());
            // The transfer's own status decides the record's: SUCCESS or FAIL; a transfer still
            // being processed keeps the stored status.
            if (StringUtil.equals(response.getStatus(), "SUCCESS")) {
                transferRequest.setStatus(TransferRequestStatus.SUCCESS.id);
            } else if (StringUtil.equals(response.getStatus(), "FAIL")) {
                transferRequest.setStatus(TransferRequestStatus.FAIL.id);
            }
            // The refreshed fields are saved even when the status stays unchanged.
            service.update(transferRequest);
            return transferRequest;
        } catch (AlipayApiException e) {
            e.printStackTrace();
        }
        return null;
    }

}
