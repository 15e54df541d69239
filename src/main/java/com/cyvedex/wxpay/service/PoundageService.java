/*
 * Computes a fee from a stored Poundage rule, which is looked up by channel code and code.
 * calculatePoundage returns 0 for a null or zero amount or a missing rule. Otherwise it dispatches
 * on the rule's type to a per-step, fixed or rate calculator, each reading the rule's values
 * string in its own format.
 */
package com.cyvedex.wxpay.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.IntegerUtil;
import com.cyvedex.wxpay.domain.Poundage;
import com.cyvedex.wxpay.enums.PoundageTypeEnum;
import com.cyvedex.wxpay.persistence.PoundageMapper;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PoundageService extends CrudService<Poundage>{
	
	@Autowired
	private PoundageMapper poundageMapper;
	
	@Override
	public CrudMapper<Poundage> getMapper() {
		
		return poundageMapper;
	}

	public Poundage selectByChannelCodeAndCode(String channelCode, String code) {
		return poundageMapper.select(JpaCriteria.builder().eq("channelCode", channelCode).eq("code", code));
	}

	public int calculatePoundage(Integer amount, Poundage poundage) {
		if (
			amount == null || 
			amount == 0 || 
			poundage == null
		) {
            return 0;
        }
		int fee = 0;
		if(IntegerUtil.equals(PoundageTypeEnum.PER.value(), poundage.getType())) {
			// 格式为 "每档收费/每档金额"
			String value = poundage.getValues();
			// values must hold two integers around a slash, charge first, such as 50/5000000 for
			// 50 per started 5000000. Other formats make parseInt or the index throw.
			String[] values = value.split("/");
			// 每档金额
			Integer perAmount = Integer.parseInt(values[1]); 
			// 每档收费
			Integer eachAmount = Integer.parseInt(values[0]);
			fee = calculatePoundageByPer(amount, perAmount, eachAmount);
		}else if(IntegerUtil.equals(PoundageTypeEnum.FIXED.value(), poundage.getType())) {
			fee = this.calculatePoundageByFixed(poundage.getValues());
		}else if(IntegerUtil.equals(PoundageTypeEnum.RATE.value(), poundage.getType())) {
			fee = calculatePoundageByRate(amount, poundage.getValues(), poundage.getMaximum(), poundage.getMinimum());
		}
		// A type that matches none of the three branches leaves the fee at 0.
		return fee;
    }
	
	public int calculatePoundageByRate(Integer amount, String rate, Integer maximum, Integer minimum) {
		int minAmount = minimum == null ? 0 : minimum;
		// Here rate is a decimal string: "0.006" on 1234 gives 7.404, which rounds half up to 7.
		// The minimum is applied before the maximum, so the maximum wins when minimum exceeds it.
		int fee = new BigDecimal(rate).multiply(new BigDecimal(amount)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		if(fee < minAmount) {
			fee = minAmount;
		}
		if(null != maximum) {
			if(fee > maximum) {
				fee = maximum;
			}
		}
		return fee;
	}
	
	public int calculatePoundageByFixed(String amount) {
		if(StringUtils.isBlank(amount)) {
			// 0 表示不收费
            return 0;
        }
		// intValue drops any fraction, so "12.7" yields 12.
		return new BigDecimal(amount).intValue();
	}
	
	public int calculatePoundageByPer(Integer amount, Integer perAmount, Integer eachAmount) {
		if(
			amount == null || 
			amount == 0 || 
			perAmount == null || 
			perAmount == 0 || 
			eachAmount == null || 
			eachAmount == 0
		) {
            return 0;
        }
		// This is ceiling division: 5000001 / 5000000 is 1 with remainder 1, so 2 steps of 50 give
		// 100, while exactly 10000000 gives 2 steps.
		int times = amount / perAmount;
		times += amount % perAmount == 0 ? 0 : 1;
		return times * eachAmount;
	}
	
	public static void main(String[] args) {
		Poundage poundage = new Poundage();
		poundage.setType(PoundageTypeEnum.PER.value());
		poundage.setValues("50/5000000");
		
		// Runs the per-step example above and prints 100.
		System.out.println(new PoundageService().calculatePoundage(5000001, poundage));
	}
}
