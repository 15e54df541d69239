CREATE TABLE IF NOT EXISTS `pay` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `app_id` VARCHAR(64),
  `create_time` DATETIME,
  `member_id` VARCHAR(64),
  `way` VARCHAR(32),
  `channel` VARCHAR(32),
  `cash` BOOLEAN,
  `currency` INT,
  `currency_message` VARCHAR(255),
  `quantity` INT,
  `merchant_id` VARCHAR(64),
  `merchant_type` INT,
  `status` INT,
  `scene` INT,
  `order_type` INT,
  `order_id` VARCHAR(64),
  `order_title` VARCHAR(255),
  `amount` INT,
  `poundage` INT,
  `out_notify_time` DATETIME,
  `out_trade_no` VARCHAR(255),
  `refund_reference_pay_id` VARCHAR(64),
  `frp_code` VARCHAR(32),
  KEY `pay_order_id` (`order_id`)
);

CREATE TABLE IF NOT EXISTS `pay_gate_way` (
  `code` VARCHAR(32) NOT NULL PRIMARY KEY,
  `name` VARCHAR(64),
  `order_gate_way` VARCHAR(255),
  `query_order_gate_way` VARCHAR(255),
  `refund_gate_way` VARCHAR(255),
  `query_refund_gate_way` VARCHAR(255),
  `max_pay_notify_minutes` INT
);

CREATE TABLE IF NOT EXISTS `wechat_pay_request_parameter` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `app_id` VARCHAR(64),
  `time_stamp` VARCHAR(32),
  `nonce_string` VARCHAR(64),
  `pack` VARCHAR(255),
  `sign_type` VARCHAR(32),
  `pay_sign` VARCHAR(1024),
  `create_time` DATETIME,
  `order_type` INT,
  `order_id` VARCHAR(64),
  `pay_return_url` VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS `pay_wxpay_config` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `code` VARCHAR(32),
  `company` VARCHAR(64),
  `mch_app_id` VARCHAR(64),
  `mch_id` VARCHAR(32),
  `mch_key` VARCHAR(64),
  `mch_number` VARCHAR(64),
  `mch_type` INT,
  `cert_path` VARCHAR(255),
  `app_id` VARCHAR(64),
  `create_time` DATETIME,
  `is_default` BOOLEAN,
  `sort_number` INT,
  `poundage_rate` INT,
  `min_poundage` INT
);

CREATE TABLE IF NOT EXISTS `pay_wxpay_transfer_request` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `app_id` VARCHAR(64),
  `create_time` DATETIME,
  `mch_appid` VARCHAR(64),
  `mchid` VARCHAR(32),
  `partner_trade_no` VARCHAR(64),
  `openid` VARCHAR(64),
  `check_name` VARCHAR(32),
  `nonce_str` VARCHAR(32),
  `amount` VARCHAR(32),
  `re_user_name` VARCHAR(64),
  `desc` VARCHAR(255),
  `spbill_create_ip` VARCHAR(64),
  `device_info` VARCHAR(64),
  `status` INT,
  `payment_no` VARCHAR(64),
  `payment_time` VARCHAR(32),
  `err_code` VARCHAR(64),
  `err_code_des` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS `pay_alipay_config` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `company` VARCHAR(64),
  `pid` VARCHAR(64),
  `app_id` VARCHAR(64),
  `private_key` TEXT,
  `public_key` TEXT,
  `alipay_public_key` TEXT,
  `create_time` DATETIME,
  `application_id` VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS `pay_alipay_transfer_request` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `app_id` VARCHAR(64),
  `create_time` DATETIME,
  `out_order_id` VARCHAR(64),
  `out_biz_no` VARCHAR(64),
  `payee_type` VARCHAR(32),
  `payee_account` VARCHAR(128),
  `payer_show_name` VARCHAR(128),
  `payee_real_name` VARCHAR(128),
  `remark` VARCHAR(255),
  `amount` VARCHAR(32),
  `order_id` VARCHAR(64),
  `pay_date` VARCHAR(32),
  `status` INT,
  `sub_code` VARCHAR(64),
  `sub_msg` VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS `pay_bank` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `channel` VARCHAR(32),
  `code` VARCHAR(32),
  `name` VARCHAR(64),
  `logo` VARCHAR(255),
  `sort_number` INT
);

CREATE TABLE IF NOT EXISTS `pay_poundage` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `channel_code` VARCHAR(32),
  `code` VARCHAR(32),
  `type` INT,
  `values` VARCHAR(64),
  `maximum` INT,
  `minimum` INT
);

CREATE TABLE IF NOT EXISTS `app` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `code` VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS `wx_app` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `app_id` VARCHAR(64),
  `create_time` DATETIME,
  `wx_app_id` VARCHAR(64),
  `service_type` INT
);

CREATE TABLE IF NOT EXISTS `member` (
  `id` VARCHAR(64) NOT NULL PRIMARY KEY,
  `appellation` VARCHAR(64),
  `head_image` VARCHAR(255),
  `mobile` VARCHAR(32)
);
