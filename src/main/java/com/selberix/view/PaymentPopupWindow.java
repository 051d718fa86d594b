/*
 * Builds the whole popup in the constructor from a PaymentBuilder: a price title, three pay-method
 * rows, a hidden password row and a confirm bar, stacked in a PopupWindowHelper panel.
 * walletEnough is fixed at construction and splits the rows into the wallet row and the two
 * others; only one side is tappable. selectedPayType records the tapped row for
 * getSelectedPayType(). Confirm first runs confirmListener, then, for the wallet, reveals the
 * password row, whose button hands the password to passwordListener. Listeners are read from the
 * builder at tap time, while amounts and texts are read once.
 */
package com.selberix.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selberix.callback.StringPredicate;
import com.selberix.model.WalletInfoModel;
import com.selberix.utils.ToastUtil;

import java.util.Locale;

/**
 * 支付方式弹窗：显示应付金额，可选钱包余额（余额够时），或微信、支付宝（余额不足时，调用者只付差额）。
 * 它只收集选择：确定时先回调confirmListener（调用者据选中的方式去支付）；选钱包时再输入交易密码，
 * 交给passwordListener去校验并扣款。弹窗本身从不认为支付已完成
 */
public class PaymentPopupWindow extends PopupWindow {

    /**
     * Indexes into payRows and payNames, and the values selectedPayType takes; -1 means no row is
     * chosen.
     */
    private static final int PAY_WALLET = 0;
    private static final int PAY_WECHAT = 1;
    private static final int PAY_ALIPAY = 2;

    private int selectedPayType = -1;
    private TextView[] payRows = new TextView[3];
    /**
     * The constructor replaces the wallet entry with a label that carries the wallet amount.
     */
    private String[] payNames = {"钱包余额", "微信支付", "支付宝支付"};

    private PaymentPopupWindow(final PaymentBuilder builder) {
        super(builder.activity);
        final Activity activity = builder.activity;
        LinearLayout layout = PopupWindowHelper.panel(activity);
        TextView title = PopupWindowHelper.item(activity, "应付：¥" + money(builder.balance));
        title.setTextSize(17);
        layout.addView(title);
        // The wallet covers the price when amount ≥ balance, with 1e-6 of slack for double
        // rounding. Amount 12.50 against balance 12.50 is enough; 12.49 is not, and the label then
        // reads 钱包余额（¥12.49，余额不足）.
        final boolean walletEnough = builder.amount + 0.000001 >= builder.balance;
        payNames[PAY_WALLET] = "钱包余额（¥" + money(builder.amount) + (walletEnough ? "）" : "，余额不足）");
        for (int i = 0; i < payRows.length; i++) {
            final int type = i;
            payRows[i] = PopupWindowHelper.item(activity, payNames[i]);
            payRows[i].setGravity(Gravity.START);
            // Greys the rows that clicks will ignore: the wallet row when it falls short, and
            // WeChat and Alipay when it is enough.
            if ((type == PAY_WALLET) != walletEnough) {
                payRows[i].setTextColor(Color.parseColor("#999999"));
            }
            payRows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((type == PAY_WALLET) == walletEnough) {
                        select(type);
                    }
                }
            });
            layout.addView(payRows[i]);
        }
        // The wallet is preselected when it is enough. Otherwise nothing is selected until WeChat
        // or Alipay is tapped, and getSelectedPayType() returns -1.
        select(walletEnough ? PAY_WALLET : -1);

        final LinearLayout passwordRow = new LinearLayout(activity);
        passwordRow.setVisibility(View.GONE);
        final EditText passwordView = new EditText(activity);
        passwordView.setHint("请输入钱包交易密码");
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordRow.addView(passwordView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView payButton = PopupWindowHelper.item(activity, "确认支付");
        payButton.setTextColor(Color.parseColor("#1DA1F2"));
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is taken untrimmed. An empty one shows a toast. With no
                // passwordListener nothing else happens, and a false result keeps the popup open
                // for another try.
                String password = passwordView.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入钱包交易密码");
                } else if (builder.passwordListener != null && builder.passwordListener.test(password)) {
                    dismiss();
                }
            }
        });
        passwordRow.addView(payButton);
        layout.addView(passwordRow);

        TextView confirm = PopupWindowHelper.item(activity, TextUtils.isEmpty(builder.confirmText) ? "确定" : builder.confirmText);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#1DA1F2"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.confirmListener != null) {
                    // Runs for every selection, -1 included, and before the wallet check. The
                    // listener can therefore read getSelectedPayType() and start a WeChat or
                    // Alipay payment; the popup stays open here.
                    builder.confirmListener.onClick(v);
                }
                if (selectedPayType == PAY_WALLET) {
                    // A null walletInfo counts as a password being set and opens the password row.
                    // Any getIssetedpwd() other than 1 shows a toast instead.
                    if (builder.walletInfo != null && builder.walletInfo.getIssetedpwd() != 1) {
                        ToastUtil.showToast("请先设置钱包交易密码");
                    } else {
                        passwordRow.setVisibility(View.VISIBLE);
                        passwordView.requestFocus();
                    }
                }
            }
        });
        layout.addView(confirm);
        PopupWindowHelper.setup(this, layout, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static String money(double value) {
        // Two decimals with Locale.CHINA, so the separator is '.': 12.5 gives 12.50.
        return String.format(Locale.CHINA, "%.2f", value);
    }

    private void select(int type) {
        // Rewrites every row's text and appends the check mark only to the chosen row; -1, or any
        // value outside 0 to 2, marks none.
        selectedPayType = type;
        for (int i = 0; i < payRows.length; i++) {
            payRows[i].setText(i == type ? payNames[i] + "  ✓" : payNames[i]);
        }
    }

    /**
     * 0 wallet, 1 WeChat, 2 Alipay; -1 when nothing is chosen.
     */
    public int getSelectedPayType() {
        return selectedPayType;
    }

    /**
     * Shows the popup at the bottom of the parent's window, or closes it when it is showing.
     */
    public void togglePopup(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public static class PaymentBuilder {
        private Activity activity;
        private String confirmText;
        private double balance;
        private double amount;
        private WalletInfoModel walletInfo;
        private View.OnClickListener confirmListener;
        private StringPredicate passwordListener;
        /**
         * The last popup that create() built; getPopup() and dismissPopup() act on it.
         */
        private PaymentPopupWindow popup;

        public PaymentBuilder(Activity activity) {
            this.activity = activity;
        }

        public PaymentBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * The balance due, i.e. the price to pay.
         */
        public PaymentBuilder setBalance(double balance) {
            this.balance = balance;
            return this;
        }

        /**
         * The amount available in the wallet.
         */
        public PaymentBuilder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Tells whether a wallet payment password has been set.
         */
        public PaymentBuilder setWalletInfo(WalletInfoModel walletInfo) {
            this.walletInfo = walletInfo;
            return this;
        }

        public PaymentBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Gets the typed wallet password; returning true closes the popup.
         */
        public PaymentBuilder setPasswordListener(StringPredicate passwordListener) {
            this.passwordListener = passwordListener;
            return this;
        }

        public PaymentPopupWindow create() {
            // Each call builds a new popup and replaces the stored one, so dismissPopup() no
            // longer reaches an earlier one.
            popup = new PaymentPopupWindow(this);
            return popup;
        }

        /**
         * The popup made by create(), built now if create() has not run.
         */
        public PaymentPopupWindow getPopup() {
            return popup != null ? popup : create();
        }

        public void dismissPopup() {
            // Before create() or getPopup() has run, there is nothing to dismiss.
            if (popup != null) {
                popup.dismiss();
            }
        }
    }
}
