/*
 * Bundles a set of store figures as strings: money, monthly and daily income, daily pay sum,
 * collected balances, bank-card amounts and the unpaid rebate, along with kind name, logo URL,
 * title and marquee text. It also carries an isSubbranch flag and an optional IouBean, whose list
 * of baitiaoBean entries each hold paied, balance and total strings. Nothing is computed, and
 * every amount is kept exactly as set.
 */
package com.bh.biz.bean;

import java.util.List;

public class StoreIndexObj {
    /**
     * All monetary and date values, today_date and today_timestamp included, are Strings that stay
     * null until set; no field here converts or checks them.
     */
    private String money;
    private String month_income;
    private String today_income;
    private String today_pay_sum;
    private String today_date;
    private String today_timestamp;
    private String kindName;
    private String logo_url;

    private String today_collected_balances;
    private String money_to_bank_card;
    private String money_arrive_to_bankcard;
    private String money_no_show_to_bankcard;
    private String all_unpayRebate;//未返利

    /**
     * isSubbranch is an int defaulting to 0, so an object whose value was never set reads as 0.
     */
    private int isSubbranch;
    private String title;

    /**
     * Some fields, such as today_no_show_collected_balances, are declared below their accessors.
     * Java allows instance fields anywhere in the class body, and none here have initializers, so
     * the order has no effect.
     */
    public String getToday_no_show_collected_balances() {
        return today_no_show_collected_balances;
    }

    public void setToday_no_show_collected_balances(String today_no_show_collected_balances) {
        this.today_no_show_collected_balances = today_no_show_collected_balances;
    }

    private String today_no_show_collected_balances;
    private String today_arrive_collected_balances;

    private String marquee;

    public String getToday_arrive_collected_balances() {
        return today_arrive_collected_balances;
    }

    public void setToday_arrive_collected_balances(String today_arrive_collected_balances) {
        this.today_arrive_collected_balances = today_arrive_collected_balances;
    }

    /**
     * The bank-card amounts and the collected balances form two parallel groups of total, arrive
     * and no_show strings; this class does not check that any of them add up to another.
     */
    public String getMoney_arrive_to_bankcard() {
        return money_arrive_to_bankcard;
    }

    public void setMoney_arrive_to_bankcard(String money_arrive_to_bankcard) {
        this.money_arrive_to_bankcard = money_arrive_to_bankcard;
    }

    public String getMoney_no_show_to_bankcard() {
        return money_no_show_to_bankcard;
    }

    public void setMoney_no_show_to_bankcard(String money_no_show_to_bankcard) {
        this.money_no_show_to_bankcard = money_no_show_to_bankcard;
    }

    /** IOU赊账信息 */
    private IouBean iou;

    /**
     * 是否 第二经营主体
     * @return 0 ：主体单位
     *         1 : 第二经营主体
     */
    public int getIsSubbranch() {
        return isSubbranch;
    }

    public void setIsSubbranch(int isSubbranch) {
        this.isSubbranch = isSubbranch;
    }

    public String getMoney_to_bank_card() {
        return money_to_bank_card;
    }

    public void setMoney_to_bank_card(String money_to_bank_card) {
        this.money_to_bank_card = money_to_bank_card;
    }

    public String getAll_unpayRebate() {
        return all_unpayRebate;
    }

    public void setAll_unpayRebate(String all_unpayRebate) {
        this.all_unpayRebate = all_unpayRebate;
    }

    /**
     * Returns null when no IouBean was set, so callers must check it before calling getState or
     * getBaitiao.
     */
    public IouBean getIou() {
        return iou;
    }

    public void setIou(IouBean iou) {
        this.iou = iou;
    }

    public String getToday_collected_balances() {
        return today_collected_balances;
    }

    public void setToday_collected_balances(String today_collected_balances) {
        this.today_collected_balances = today_collected_balances;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getToday_date() {
        return today_date;
    }

    public void setToday_date(String today_date) {
        this.today_date = today_date;
    }

    public String getToday_income() {
        return today_income;
    }

    public void setToday_income(String today_income) {
        this.today_income = today_income;
    }

    public String getToday_pay_sum() {
        return today_pay_sum;
    }

    public void setToday_pay_sum(String today_pay_sum) {
        this.today_pay_sum = today_pay_sum;
    }

    public String getToday_timestamp() {
        return today_timestamp;
    }

    public void setToday_timestamp(String today_timestamp) {
        this.today_timestamp = today_timestamp;
    }


    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMonth_income() {
        return month_income;
    }

    public void setMonth_income(String month_income) {
        this.month_income = month_income;
    }

    public String getMarquee() {
        return marquee;
    }

    public void setMarquee(String marquee) {
        this.marquee = marquee;
    }


    /**
     * Being static nested, an IouBean can be created without an enclosing StoreIndexObj; state
     * defaults to 0 and baitiao stays null until a list is set.
     */
    public static class IouBean {
        private int state;
        private List<baitiaoBean> baitiao;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * Returns the stored list reference itself, so changes made through it are visible in this
         * bean; null when unset.
         */
        public List<baitiaoBean> getBaitiao() {
            return baitiao;
        }

        public void setBaitiao(List<baitiaoBean> baitiao) {
            this.baitiao = baitiao;
        }
    }

    /**
     * paied, balance and total are separate strings, and no relation among them is enforced.
     */
    public static class baitiaoBean {
        public String getPaied() {
            return paied;
        }

        public void setPaied(String paied) {
            this.paied = paied;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        private String paied;
        private String balance;
        private String total;
    }
}
