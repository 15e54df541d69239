-- Points the pay_gate_way rows at the gateway stand-in on localhost:8091 (README, "Run").
REPLACE INTO pay_gate_way (code, name, order_gate_way, query_order_gate_way, refund_gate_way, query_refund_gate_way, max_pay_notify_minutes) VALUES
  ('wechat', 'wechat stand-in', 'http://localhost:8091/pay/unifiedorder', NULL, 'http://localhost:8091/secapi/pay/refund', NULL, 30),
  ('swiftpass', 'swiftpass stand-in', 'http://localhost:8091/pay/gateway', NULL, NULL, NULL, 30),
  ('join', 'join stand-in', 'http://localhost:8091/trade/uniPayApi.action', NULL, 'http://localhost:8091/trade/refund.action', '', 20);
