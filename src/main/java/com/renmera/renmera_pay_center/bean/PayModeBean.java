package com.renmera.renmera_pay_center.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;
import java.util.Map;

/**
 * 收银台支付方式（PaymentGatewayJsonrpc.paymode）；金额单位为分。
 */
public class PayModeBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int orderStatus;//0 待支付，3 已支付，其他状态跳 url
        private String url;
        private double factPrice;
        private double balance;
        private String balanceChannel;
        private ListBean balancePaymentChannel;
        private UsableBonusResp usableBonusResp;
        private Map<String, Integer> payAmountMap;//"余额渠道:渠道" -> 需支付金额
        private String smkChannel;
        private String ccbChannel;
        private String cmbChannel;
        private long invalidTime;
        private List<ListBean> list;

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getUrl() {
            return url;
        }

        public double getFactPrice() {
            return factPrice;
        }

        public double getBalance() {
            return balance;
        }

        public String getBalanceChannel() {
            return balanceChannel;
        }

        public ListBean getBalancePaymentChannel() {
            return balancePaymentChannel;
        }

        public UsableBonusResp getUsableBonusResp() {
            return usableBonusResp;
        }

        public Map<String, Integer> getPayAmountMap() {
            return payAmountMap;
        }

        public String getSmkChannel() {
            return smkChannel;
        }

        public String getCcbChannel() {
            return ccbChannel;
        }

        public String getCmbChannel() {
            return cmbChannel;
        }

        public long getInvalidTime() {
            return invalidTime;
        }

        public List<ListBean> getList() {
            return list;
        }

        /** 一个支付渠道 */
        public static class ListBean {
            private String key;
            private String value;
            private String icon;
            private String describe;
            private List<String> tags;
            private double percentOff;
            private double discountAmount;
            private long discountId;
            private String cssTag;
            private String rechargeUrl;
            private String selectedMemo;
            private ListExtraBean extra;
            private double amount;
            private double discountAfterAmount;
            private boolean allowCombined;
            private boolean callLekePayment;
            private boolean showBalanceChannel;
            private InstallmentBean installment;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public String getIcon() {
                return icon;
            }

            public String getDescribe() {
                return describe;
            }

            public List<String> getTags() {
                return tags;
            }

            public double getPercentOff() {
                return percentOff;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public long getDiscountId() {
                return discountId;
            }

            public String getCssTag() {
                return cssTag;
            }

            public String getRechargeUrl() {
                return rechargeUrl;
            }

            public String getSelectedMemo() {
                return selectedMemo;
            }

            public ListExtraBean getExtra() {
                return extra;
            }

            public double getAmount() {
                return amount;
            }

            public double getDiscountAfterAmount() {
                return discountAfterAmount;
            }

            public boolean isAllowCombined() {
                return allowCombined;
            }

            public boolean isCallLekePayment() {
                return callLekePayment;
            }

            public void setCallLekePayment(boolean callLekePayment) {
                this.callLekePayment = callLekePayment;
            }

            public boolean isShowBalanceChannel() {
                return showBalanceChannel;
            }

            public InstallmentBean getInstallment() {
                return installment;
            }
        }
    }

    public static class UsableBonusResp {
        private double usableAmount;//可用奖励金

        public double getUsableAmount() {
            return usableAmount;
        }
    }

    /** 花呗分期 */
    public static class InstallmentBean {
        public List<InstallmentListBean> list;
    }

    /** 一个分期档位，cssTag "1" 为选中 */
    public static class InstallmentListBean {
        public String cssTag;
        public String installNum;
        public String installFee;
        public String installRepayAmount;
    }

    /** 小程序 / 外部 App 支付 */
    public static class ListExtraBean {
        public String jumpScheme;
        public String wxAppId;
        public String wxPath;
    }
}
