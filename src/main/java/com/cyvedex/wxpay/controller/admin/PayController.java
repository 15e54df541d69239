/*
 * Serves the admin payment listing. The v1 page endpoint hands paging to the inherited CRUD logic,
 * while the v1.1 page and export endpoints share the same filter parsing and the same
 * PayService.selectPage2 query. Both v1.1 handlers turn optional text parameters into nullable
 * Integer and Date filters, add the app ID from the base controller, and pass them with a Page
 * built from the request. page2 returns that page as JSON; export writes the rows to an .xls sheet
 * in the servlet response.
 */
package com.cyvedex.wxpay.controller.admin;

import com.simple.mybatis.Page;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.StringUtil;
import com.cyvedex.util.excel.ExcelBook;
import com.cyvedex.util.excel.ExcelSheet;
import com.cyvedex.validation.constraints.DateTime;
import com.cyvedex.validation.constraints.PositiveInteger;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;
import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.model.response.PayAdminListResponse;
import com.cyvedex.wxpay.service.PayService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 交易管理
 */
@Validated
@RestController("adminPayController")
public class PayController extends CrudController<Pay>{
	@Autowired
	private PayService payService;
	
	/**
	 * Supplies the service that the inherited CrudController operations use, so the v1 page
	 * endpoint queries through PayService.
	 */
	@Override
	public CrudService<Pay> getService() {
		return payService;
	}

	@Override
	@GetMapping("/api/admin/v1/pay/page")
	public RestResponse page(HttpServletRequest request){
		return super.page(request);
	}

	/**
	 * 过滤条件：1、手机号码；2、商品名称；
	 */
	@GetMapping("/api/admin/v1.1/pay/page")
	public RestResponse page2(
		@RequestParam(name = "scene", required = false) @PositiveInteger(defaultValue = 1, message = "非法的场景值") String sceneString,
		@RequestParam(name = "status", required = false) @PositiveInteger(defaultValue = 1, message = "非法的支付状态") String statusString,
		String mobile,
		String orderTitle,
		@RequestParam(name = "startCreateTime", required = false) @DateTime(pattern = "yyyy-MM-dd HH:mm:ss", nullable = true, message = "错误的开始时间") String startCreateTimeString,
		@RequestParam(name = "endCreateTime", required = false) @DateTime(pattern = "yyyy-MM-dd HH:mm:ss", nullable = true, message = "错误的结束时间") String endCreateTimeString,
		HttpServletRequest request
	){
		Page page = buildPage(request);

		// Null means the filter was not given: a blank or absent status or scene stays null when
		// passed to selectPage2.
		Integer status = null;
		Integer scene = null;

		if(StringUtil.isNotBlank(statusString)) {
			status = Integer.parseInt(statusString);
		}
		if(StringUtil.isNotBlank(sceneString)) {
			scene = Integer.parseInt(sceneString);
		}

		String appId = this.getAppId();
		Date startCreateTime = null;
		Date endCreateTime = null;

		// A new formatter is made per request because SimpleDateFormat holds mutable state and is
		// not thread-safe; its pattern matches the one in the @DateTime constraints.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(StringUtil.isNotBlank(startCreateTimeString)) {
				startCreateTime = formatter.parse(startCreateTimeString);
			}
			if(StringUtil.isNotBlank(endCreateTimeString)) {
				endCreateTime = formatter.parse(endCreateTimeString);
			}
		} catch (ParseException e) {
			// A parse failure is only printed, and the failed bound stays null. If the start time
			// fails, the end time is not parsed either, so the query runs with neither bound.
			e.printStackTrace();
		}

		// The same Page goes into selectPage2 and then carries the returned rows back in the
		// success response.
		List<PayAdminListResponse> list = payService.selectPage2(appId, status, scene, startCreateTime, endCreateTime, mobile, orderTitle, page);
		page.setList(list);

		return RestResponse.success(page);
	}

	@GetMapping("/api/admin/v1.1/pay/export")
	public void export(
		@RequestParam(name = "scene", required = false) @PositiveInteger(defaultValue = 1, message = "非法的场景值") String sceneString,
		@RequestParam(name = "status", required = false) @PositiveInteger(defaultValue = 1, message = "非法的支付状态") String statusString,
		String mobile,
		String orderTitle,
		@RequestParam(name = "startCreateTime", required = false) @DateTime(pattern = "yyyy-MM-dd HH:mm:ss", nullable = true, message = "错误的开始时间") String startCreateTimeString,
		@RequestParam(name = "endCreateTime", required = false) @DateTime(pattern = "yyyy-MM-dd HH:mm:ss", nullable = true, message = "错误的结束时间") String endCreateTimeString,
		HttpServletRequest request,
		HttpServletResponse response
	) {
		// The filter parsing repeats page2 step by step, so a change to one endpoint's filters
		// needs the same change here to keep the export matching the listing.
		Page page = buildPage(request);

		Integer status = null;
		Integer scene = null;

		if(StringUtil.isNotBlank(statusString)) {
			status = Integer.parseInt(statusString);
		}
		if(StringUtil.isNotBlank(sceneString)) {
			scene = Integer.parseInt(sceneString);
		}

		String appId = this.getAppId();
		Date startCreateTime = null;
		Date endCreateTime = null;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(StringUtil.isNotBlank(startCreateTimeString)) {
				startCreateTime = formatter.parse(startCreateTimeString);
			}
			if(StringUtil.isNotBlank(endCreateTimeString)) {
				endCreateTime = formatter.parse(endCreateTimeString);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The Page built from the request is passed here too, so what the sheet holds depends on
		// the paging parameters in the request.
		List<PayAdminListResponse> list = payService.selectPage2(appId, status, scene, startCreateTime, endCreateTime, mobile, orderTitle, page);
		page.setList(list);

		ExcelBook excelBook = ExcelBook.builder();
		ExcelSheet<PayAdminListResponse> sheet = excelBook.createExcelSheet("订单列表");
		sheet.setDataList(list);
		// Each addCell takes a header, a column width, and either a string naming a
		// PayAdminListResponse field or a lambda that computes the value from the row. The sheet's
		// columns follow the order of these calls.
		sheet.addCell("商品名称", 36, "orderTitle");
		sheet.addCell("下单时间", 20, "createTime");
		sheet.addCell("支付时间", 20, "payTime");
		sheet.addCell("订单类型", 12, item -> item.getOrderType());
		sheet.addCell("支付状态", 10, item -> item.getStatus());
		// Joins two fields into one cell: channel X and currency Y give "X-Y", and a null field
		// shows as the text null through string concatenation.
		sheet.addCell("支付方式", 18, item -> item.getChannel() + "-" + item.getCurrency());
		sheet.addCell("金额", 10, item -> item.getAmountYuan());
		sheet.addCell("昵称", 14, "appellation");
		sheet.addCell("手机号码", 14, "mobile");
		sheet.addCell("交易场景", 10, item -> item.getScene());
		excelBook.export("订单列表.xls", response);
	}
}
