/*
 * Gives Pay records the inherited CRUD operations and adds selectPage2, which reads admin list
 * rows for the filters placed in a Page.
 */
package com.cyvedex.wxpay.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.model.response.PayAdminListResponse;

import java.util.List;

@MyBatisJpaMapper
public interface PayMapper extends CrudMapper<Pay>{

    List<PayAdminListResponse> selectPage2(Page page);
}
