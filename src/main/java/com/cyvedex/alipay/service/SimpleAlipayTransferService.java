/*
 * Spring-managed form of the transfer service that supplies the injected record service, so its
 * transfers and queries are persisted.
 */
package com.cyvedex.alipay.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SimpleAlipayTransferService extends AlipayTransferService {

    @Autowired
    private AlipayTransferRequestService alipayTransferRequestService;

    @Override
    public AlipayTransferRequestService getAlipayTransferRequestService() {
        return alipayTransferRequestService;
    }

}
