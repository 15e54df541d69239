/*
 * Serves Bank records through the inherited CRUD service backed by BankMapper, and adds a
 * per-channel bank list.
 */
package com.cyvedex.wxpay.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.wxpay.domain.Bank;
import com.cyvedex.wxpay.persistence.BankMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankService extends CrudService<Bank>{

	@Autowired
	private BankMapper bankMapper;
	
	@Override
	public CrudMapper<Bank> getMapper() {
		
		return bankMapper;
	}

	public List<Bank> selectByChannel(String channel) {
		
		 // The channel is matched by equality, and the list comes back ascending by sortNumber.
		 JpaCriteria criteria = JpaCriteria.builder().eq("channel", channel).orderBy("sortNumber asc");
		return bankMapper.selectList(criteria);
	}
}
