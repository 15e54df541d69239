/*
 * Persists transfer request records, stamping a new GUID id and creation time on insert, and finds
 * the latest record for a partner trade number.
 */
package com.cyvedex.wxpay.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.web.util.GuidGenerator;
import com.cyvedex.wxpay.domain.WxpayTransferRequest;
import com.cyvedex.wxpay.persistence.WxpayTransferRequestMapper;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxpayTransferRequestService extends BaseService<WxpayTransferRequest> {

    @Autowired
    private WxpayTransferRequestMapper mapper;

    public CrudMapper<WxpayTransferRequest> getMapper() {
        return mapper;
    }

    /**
     * Any id or createTime the caller set is overwritten; callers reuse the object afterwards, so
     * its new id identifies the row.
     */
    public int insert(WxpayTransferRequest o){
        o.setId(GuidGenerator.generate());
        o.setCreateTime(new Date());
        return super.insert(o);
    }


    public WxpayTransferRequest selectTop1ByPartnerTradeNo(String partnerTradeNo) {
        // The limit is appended inside the order clause, so only the newest row by createTime is
        // returned when a trade number repeats.
        JpaCriteria jpaCriteria = JpaCriteria.builder().eq("partnerTradeNo",partnerTradeNo).orderBy("createTime desc limit 1");
        return mapper.select(jpaCriteria);
    }

}
