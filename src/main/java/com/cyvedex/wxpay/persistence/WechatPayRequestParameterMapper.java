/*
 * Exposes the inherited CRUD operations for WechatPayRequestParameter records as a MyBatis JPA
 * mapper.
 */
package com.cyvedex.wxpay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.wxpay.domain.WechatPayRequestParameter;

@MyBatisJpaMapper
public interface WechatPayRequestParameterMapper extends CrudMapper<WechatPayRequestParameter>{
  
}
