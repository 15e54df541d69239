/*
 * Mapper for stored AlipayConfig rows; all its operations come from CrudMapper.
 */
package com.cyvedex.alipay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.alipay.domain.AlipayConfig;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface AlipayConfigMapper extends CrudMapper<AlipayConfig>  {

}
