/*
 * Exposes the inherited CRUD operations for WxpayConfig records as a MyBatis JPA mapper.
 */
package com.cyvedex.wxpay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.wxpay.domain.WxpayConfig;

@MyBatisJpaMapper
public interface WxpayConfigMapper extends CrudMapper<WxpayConfig>{

}
