/*
 * Exposes the inherited CRUD operations for Poundage records as a MyBatis JPA mapper.
 */
package com.cyvedex.wxpay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.wxpay.domain.Poundage;

@MyBatisJpaMapper
public interface PoundageMapper extends CrudMapper<Poundage>{

}
