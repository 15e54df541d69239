/*
 * Exposes the inherited CRUD operations for Bank records as a MyBatis JPA mapper.
 */
package com.cyvedex.wxpay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.wxpay.domain.Bank;

@MyBatisJpaMapper
public interface BankMapper extends CrudMapper<Bank>{

}
