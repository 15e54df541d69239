/*
 * Exposes the inherited CRUD operations for WxpayTransferRequest records as a MyBatis JPA mapper.
 */
package com.cyvedex.wxpay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.wxpay.domain.WxpayTransferRequest;

@MyBatisJpaMapper
public interface WxpayTransferRequestMapper extends CrudMapper<WxpayTransferRequest>{

}
