/*
 * Subclass of the transfer service that supplies the injected transfer-request service, so each
 * transfer is recorded with its status.
 */
package com.cyvedex.wxpay.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SimpleWxpayTransferService extends WxpayTransferService {

    @Autowired
    private WxpayTransferRequestService wxpayTransferRequestService;

    @Override
    public WxpayTransferRequestService getWxpayTransferRequestService() {
        return wxpayTransferRequestService;
    }
}
