/*
 * Spring service for transfer records, which the transfer service inserts and updates. Inserts get
 * a generated id and a creation time. Lookups return the newest record for an out order id or for
 * an out_biz_no.
 */
package com.cyvedex.alipay.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.alipay.domain.AlipayTransferRequest;
import com.cyvedex.alipay.persistence.AlipayTransferRequestMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.web.util.GuidGenerator;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayTransferRequestService extends BaseService<AlipayTransferRequest> {
    @Autowired
    private AlipayTransferRequestMapper mapper;

    public CrudMapper<AlipayTransferRequest> getMapper() {
        return mapper;
    }

    @Override
    public int insert(AlipayTransferRequest o) {
        // The id and creation time are always replaced here, so a caller cannot choose them.
        o.setId(GuidGenerator.generate());
        o.setCreateTime(new Date());
        return super.insert(o);
    }

    /**
     * The limit is appended through the orderBy text, so select gets at most one row, the latest
     * by createTime, even when several transfers share the order id.
     */
    public AlipayTransferRequest selectTop1ByOutOrderId(String outOrderId) {
        final JpaCriteria jpaCriteria = JpaCriteria.builder().eq("outOrderId", outOrderId)
            .orderBy("createTime desc limit 1");
        return mapper.select(jpaCriteria);
    }

    /**
     * The newest row by createTime with this out_biz_no, the number the gateway knows the transfer by.
     */
    public AlipayTransferRequest selectTop1ByOutBizNo(String outBizNo) {
        return mapper.select(JpaCriteria.builder().eq("outBizNo", outBizNo).orderBy("createTime desc limit 1"));
    }

}
