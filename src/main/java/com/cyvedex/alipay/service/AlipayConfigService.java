/*
 * Spring service for stored gateway configs. Inserts stamp a generated id and a creation time
 * before delegating to CrudService, and a lookup finds a config by its application id.
 */
package com.cyvedex.alipay.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.alipay.domain.AlipayConfig;
import com.cyvedex.alipay.persistence.AlipayConfigMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.util.GuidGenerator;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayConfigService extends CrudService<AlipayConfig> {

    @Autowired
    private AlipayConfigMapper mapper;

    public CrudMapper<AlipayConfig> getMapper() {
        return mapper;
    }

    @Override
    public int insert(AlipayConfig o) {
        // The id and creation time are overwritten on every insert, so any values the caller set
        // are discarded.
        o.setId(GuidGenerator.generate());
        o.setCreateTime(new Date());
        return super.insert(o);
    }
    
    public AlipayConfig selectByApplicationId(String appId) {
    	
    	final JpaCriteria jpaCriteria = JpaCriteria.builder().eq("applicationId", appId);
    	
    	// When several rows share the application id, the first in the mapper's list order is
    	// returned; when there are none, the result is null.
    	final List<AlipayConfig> list = mapper.selectList(jpaCriteria);
    	
    	if(list != null && list.size() > 0) {
    		return list.get(0);
    	}
    	
    	return null;
    	
    }
    

}
