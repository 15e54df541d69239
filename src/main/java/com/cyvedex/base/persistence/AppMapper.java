/*
 * MyBatis mapper giving App rows the generic CRUD statements of CrudMapper.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.App;
import com.cyvedex.persistence.CrudMapper;

@MyBatisJpaMapper
public interface AppMapper extends CrudMapper<App> {

}
