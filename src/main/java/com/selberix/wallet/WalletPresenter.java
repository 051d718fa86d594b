/*
 * Holds wallet state for the screens and wraps the wallet's remote calls as Observables. Wallet
 * info, bill pages and recharge templates are stored in fields inside doOnNext, so state changes
 * only when a caller subscribes and an item arrives; the getters read those fields. Bill pages are
 * merged into one deduplicated list, newest first, and each page load emits whether it was the
 * last page. The recharge, password and verification-code calls pass server results through
 * without touching state.
 */
package com.selberix.wallet;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.SmSChargeModel;
import com.selberix.model.WalletBillModel;
import com.selberix.model.WalletInfoModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/**
 * 钱包中间层
 */
public class WalletPresenter extends UserViewModel{
    /**
     * Null until loadWalletInfo emits; getBalanceText and isPasswordSet read it without a null
     * check and throw before then.
     */
    private WalletInfoModel walletInfo;
    /**
     * Number of the last bill page that arrived; loadPage derives the next page from it.
     */
    private int pageIndex=1;
    private List<WalletBillModel> bills=new ArrayList<>();
    // 短信充值套餐：列表交给适配器后只改内容
    private SmSChargeModel charge;
    /**
     * Same list instance for the adapter's whole life; loadRechargeTemplate clears and refills it.
     */
    private List<SmSChargeModel.RowsBean> rows=new ArrayList<>();

    public List<WalletBillModel> getBills(){
        return bills;
    }

    public String getBalanceText(){
        return walletInfo.getRmb()+"";
    }

    public boolean isShowStore(){
        if(walletInfo==null){
            return false;
        }
        // Unlike the other getters this one tolerates a missing wallet and answers false.
        return walletInfo.getIsshowstore()==1;
    }

    public boolean isPasswordSet(){
        return walletInfo.getIssetedpwd()==1;
    }

    public boolean isWalletLoaded(){
        return walletInfo!=null;
    }

    public WalletInfoModel getWalletInfo2(){
        return walletInfo;
    }

    public SmSChargeModel getCharge(){
        return charge;
    }

    public List<SmSChargeModel.RowsBean> getRows(){
        return rows;
    }


    public Observable<Object> loadWalletInfo(){
       return userDataService.getCommonDataInterface().getWalletInfo().doOnNext(o->{
           DebugLog.logWithTag("钱包信息",o.toString());
           // The service's item must be a WalletInfoModel or this cast throws inside the stream.
           walletInfo= (WalletInfoModel) o;
       });
    }

    public Observable<Object> recharge(String money,String payType){
       // The service takes payType before money, the reverse of this method's parameters.
       return userDataService.getCommonDataInterface().rechargeWallet(payType,money).doOnNext(o->{
           DebugLog.logWithTag("支付请求信息",o.toString());
       });
    }

    public boolean hasPhone(){
        // A null, empty or whitespace-only phone counts as no phone.
        return !StringUtils2.isBlank(getPhone2());
    }

    public String getPhone2(){
        return userDataService.getLoginUser().getPhone();
    }

    public Observable<Object> loadPage(AppConstants.LoadType type) {
        if(type == AppConstants.LoadType.FirstPage){
            // Resets the counter, but bills already held stay in the list; duplicates are filtered
            // out when they arrive again.
            pageIndex = 1;
            return loadBillPage(1);
        }else{
            // The page counter moves forward only once the page arrives, so a failed page is
            // asked for again by the next load-more request.
            final int nextPage = pageIndex + 1;
            return loadBillPage(nextPage).doOnNext(o -> pageIndex = nextPage);
        }
    }

    /**
     * Emits true when the page held fewer than 10 bills: 7 bills give true (last page), 10 give
     * false.
     */
    public Observable<Object> loadBillPage(int page) {
        return userDataService.getCommonDataInterface().getWalletCusumerDetail(page).doOnNext(o->{
            // Drops bills already held, judged by WalletBillModel.equals through contains, then
            // appends the rest.
            Observable.from((List<WalletBillModel>)o)
                    .filter(walletBillModel -> !bills.contains(walletBillModel))
                    .subscribe(walletBillModel -> {
                        bills.add(walletBillModel);
                    });
            // The whole list is sorted again after each merge, so bills from different pages end
            // up in date order.
            sortBillsByDate();
        }).map(o -> ((List<WalletBillModel>)o).size() < 10); // true when fewer than a full page came back
    }

    private void sortBillsByDate() {
        Collections.sort(bills, new Comparator<WalletBillModel>() {
            @Override
            public int compare(WalletBillModel o1, WalletBillModel o2) {
                return compareByDate(o1,o2);
            }

            private int compareByDate(WalletBillModel o1, WalletBillModel o2) {
                // Comparing o2 against o1 reverses the natural order, so the latest date comes
                // first.
                return o2.getDate().compareTo(o1.getDate());
            }
        });
    }

    /*******短信充值*******/
    public Observable<Object> loadRechargeTemplate(int typeno){
        // Asks for the templates of this typeno for the logged-in user and replaces the cached
        // charge with the reply.
        return userDataService.getCommonDataInterface().getRechargeTemplate(typeno,getUserid()).doOnNext(o->{
            charge=(SmSChargeModel) o;
            rows.clear();
            // When the reply has no rows the list is left empty rather than holding stale entries.
            if(charge.getRows()!=null){
                rows.addAll(charge.getRows());
            }
        });
    }

    /**
     * 校验支付密码（已是 md5Half），发出 true/false
     */
    public Observable<Object> checkPassword(String password){
        return userDataService.getCommonDataInterface().checkpwd(password,getUserid());
    }

    /**
     * 用钱包余额购买套餐 rechargeid，是否成功由服务器判定
     */
    public Observable<Object> rechargeByCode(String rechargeid){
        return userDataService.getCommonDataInterface().recharge(rechargeid,getUserid());
    }

    /*******密码验证*******/
    public Observable<Object> requestVerifyCode() {
        // The code is sent to the logged-in user's stored phone number.
        return userDataService.getCommonDataInterface().getVerifycode(userDataService.getLoginUser().getPhone(), 2);
    }

    public Observable<Object> checkVerifyCode2(String code) {
        return userDataService.getCommonDataInterface().checkVerifyCode( userDataService.getLoginUser().getPhone(), code);
    }

    /**
     * Sends the password as given; any hashing must be done by the caller.
     */
    public Observable<Object> setTradePassword(String password) {
        return userDataService.getCommonDataInterface().settingTradePassword(password);
    }
}
