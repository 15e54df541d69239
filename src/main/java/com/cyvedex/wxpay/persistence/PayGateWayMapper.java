/*
 * Exposes the inherited CRUD operations for PayGateWay records as a MyBatis JPA mapper.
 */
package com.cyvedex.wxpay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.wxpay.domain.PayGateWay;

@MyBatisJpaMapper
public interface PayGateWayMapper extends CrudMapper<PayGateWay>{

}
