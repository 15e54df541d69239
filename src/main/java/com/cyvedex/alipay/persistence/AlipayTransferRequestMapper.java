/*
 * Mapper for stored AlipayTransferRequest rows; all its operations come from CrudMapper, with none
 * of its own.
 */
package com.cyvedex.alipay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.alipay.domain.AlipayTransferRequest;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface AlipayTransferRequestMapper extends CrudMapper<AlipayTransferRequest> {

}
