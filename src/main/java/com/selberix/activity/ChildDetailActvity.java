/*
 * Shows one child's profile, taken from the serialized "childModel" extra, and lets the user
 * change the avatar, sex and birthday, unbind the child, or invite family through a share popup.
 * onCreate must run initData before the other init steps, because childModel, viewModel, sexCode
 * and timePickerShow are created there and every later handler reads them. Sex and birthday edits
 * go first into the preview TextViews ivPreSex and ivPreDate, whose text changes feed the view
 * model's sex and birthday properties. The visible labels change only when a viewModel update
 * completes. Unbinding and avatar uploads post a BusEvent carrying childModel to RxBus.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.JXBShareSDKBean;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.selberix.base.BaseActivity;
import com.selberix.callback.CompletionCallback;
import com.selberix.viewmodel.ChildDetailViewModel;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.helper.ImageLoader;
import com.selberix.helper.RxBus;
import com.selberix.helper.ShareHelper2;
import com.selberix.model.ChildrenModel;
import com.selberix.model.PhotoInfo;
import com.selberix.model.PhotoSerializable;
import com.selberix.utils.PhotoPicker;
import com.selberix.utils.timePicket.TimePickerDialog;
import com.selberix.view.ChoiceDialog;
import com.selberix.view.ConfirmDialog;
import com.selberix.view.SharePopupWindow;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChildDetailActvity extends BaseActivity {

    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.rl_head_portrait)
    RelativeLayout rlHeadPortrait;
    @BindView(R.id.iv_name)
    TextView ivName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.iv_sex)
    TextView ivSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.iv_birthday)
    TextView ivBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_family)
    RelativeLayout rlFamily;
    @BindView(R.id.tv_binding_code)
    TextView tvBindingCode;
    @BindView(R.id.btn_remove_binding)
    Button btnRemoveBinding;
    @BindView(R.id.btn_binding_family)
    Button btnBindingFamily;
    @BindView(R.id.rl_root)
    ScrollView rlRoot;
    @BindView(R.id.iv_pre_sex)
    TextView ivPreSex;
    @BindView(R.id.iv_pre_date)
    TextView ivPreDate;
    /**
     * Reassigned on each family-row click and not read anywhere else in this class.
     */
    private Intent intent;
    private ChildDetailViewModel viewModel;
    private ChildrenModel childModel;
    /**
     * Index of the chosen sex. initData seeds it from the saved sex. The choice dialog preselects
     * it, and every ivPreSex text change emits it into viewModel.sex.
     */
    private int sexCode = 0;
    /**
     * Created in initData. Each birthday click hands it ivPreDate, and onDone then reads that
     * view's text.
     */
    private TimePickerDialog timePickerShow;
    /**
     * Built once by initPopupWindow, which initEvent calls before subscribing the invite button,
     * so the invite handler always finds it set.
     */
    private SharePopupWindow popupWindow;

    /**
     * ButterKnife.bind must come before any step that touches a bound view. initData must come
     * before initToolBar and initView, which read childModel and viewModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_detail);
        ButterKnife.bind(this);
        initData();
        initToolBar();
        initView();
        initEvent();
    }

    /**
     * Every click stream goes through throttleFirst(500 ms), so a second tap within half a second
     * of the first is dropped. For example, taps at 0 ms and 300 ms open a single dialog.
     */
    private void initEvent() {
        //头像
        RxView.clicks(rlHeadPortrait).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            // Passes the view model's avatar path, the same file onActivityResult later crops from
            // and into. The picked result arrives in onActivityResult.
            PhotoPicker.showPhotoSourceDialog(ChildDetailActvity.this, viewModel.getAvatarPath(), 1, new ArrayList<>());
        }));

        RxView.clicks(rlFamily).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            intent = new Intent(ChildDetailActvity.this, FamilyMemberActivity.class);
            // The family screen gets only the child's id under "childrenid".
            intent.putExtra("childrenid", childModel.getChildrenid());
            startActivity(intent);
        }));

        RxView.clicks(rlSex).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            final String[] sexes = {"", ""};
            ChoiceDialog.Builder builder = new ChoiceDialog.Builder(this);
            builder.setTitle("");
            // Preselects the current sexCode, so reopening the dialog after a change shows the
            // newer choice.
            builder.setItems(sexes, sexCode);
            builder.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, final View view,
                                                final int position, long id) {
                            Log.e("position--->", "" + position);
                            // Tapping the already saved sex sends nothing. Otherwise sexCode must
                            // be set before ivPreSex's text changes. The textChanges mapping in
                            // initView emits sexCode into viewModel.sex, so updateChildInfo sees
                            // the new value.
                            if (position != childModel.getSex()) {
                                sexCode = position;
                                ivPreSex.setText(sexes[position]);
                                // The request runs on the io scheduler and reports on the main
                                // thread. ivSex is relabelled only in onCompleted, so after an
                                // error ivSex keeps the old label while ivPreSex and viewModel.sex
                                // hold the new choice.
                                viewModel.updateChildInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
                                    showLoading("");
                                }).subscribe(data -> {
                                }, error -> {
                                    showErrorAlert(error.getMessage());
                                }, () -> {
                                    dismissAlert();
                                    ivSex.setText(sexes[position]);
                                });
                            }
                        }
                    });
            builder.create().show();
        }));
        //生日
        RxView.clicks(rlBirthday).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            timePickerShow.show(ivPreDate, new CompletionCallback() {
                @Override
                public void onDone() {
                    // If the picked date equals the saved birthday, no request is made and the
                    // labels stay as they are.
                    if (ivPreDate.getText().toString().equals(childModel.getBirthday())) {
                        return;
                    }
                    viewModel.updateChildInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
                        showLoading("");
                    }).subscribe(result -> {
                    }, e -> {
                        showErrorAlert(e.getMessage());
                    }, () -> {
                        dismissAlert();
                        // viewModel.birthday follows ivPreDate's text through the binding in
                        // initView, so this shows the date just picked.
                        ivBirthday.setText(viewModel.birthday.getValue());
                    });

                }
            });
        }));
        //解除绑定
        RxView.clicks(btnRemoveBinding).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            // Nothing is sent until the positive button is pressed. The negative button only
            // closes the dialog.
            ConfirmDialog confirmDialog = new ConfirmDialog.Builder(ChildDetailActvity.this, "", "是否解除绑定？", "", "").setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    viewModel.removeChild().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
                        showLoading("正在解除绑定...");
                    }).subscribe(data -> {
                        // The onNext value is cast to String and shown as the success message. The
                        // removed child is then posted to RxBus, and the screen closes.
                        showSuccessAlert((String) data);
                        RxBus.getInstance().post(new BusEvent(BusEvent.EventType.APP_REMOVE_CHILDREN, childModel));
                        finish();
                    }, error -> {
                        showErrorAlert(error.getMessage());
                    }, () -> {
                        dismissAlert();
                    });
                }
            }).setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
            confirmDialog.show();
        }));
        //邀请家人
        initPopupWindow();
        RxView.clicks(btnBindingFamily).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            popupWindow.showAtBottom(rlRoot);
        }));
    }

    private void initView() {
        ivName.setText(childModel.getChildrenname());
        // Only sex value 0 selects the first label. Every other value takes the second label.
        ivSex.setText(viewModel.sex.getValue() == 0 ? "" : "");
        ivPreSex.setText(viewModel.sex.getValue() == 0 ? "" : "");
        // An empty saved birthday gets its own label on ivBirthday, while ivPreDate always takes
        // the raw value so later comparisons use the real text.
        if (viewModel.birthday.getValue().equals("")) {
            ivBirthday.setText("");
        } else {
            ivBirthday.setText(viewModel.birthday.getValue());
        }
        ivPreDate.setText(viewModel.birthday.getValue());
        tvBindingCode.setText(childModel.getLogincode());
        String avatarUrl = viewModel.getModelAvatarUrl();
        // A missing URL, or one that does not start with "http", falls back to the bundled header
        // image. For example, a local path like "/sdcard/a.jpg" shows the placeholder.
        if (TextUtils.isEmpty(avatarUrl) || !avatarUrl.startsWith("http"))
            ImageLoader.displayResourceImage(R.mipmap.ic_header, ivHeadPortrait);
        else
            ImageLoader.displaySmallImage(avatarUrl, ivHeadPortrait);
        // textChanges emits the current text on subscription and after every change. The mapping
        // ignores the text and emits sexCode, so viewModel.sex gets the stored code first and the
        // new code after each selection.
        Observable<Integer> sexText = RxTextView.textChanges(ivPreSex).map(new Func1<CharSequence, Integer>() {
            @Override
            public Integer call(CharSequence textViewTextChangeEvent) {
                return sexCode;
            }
        });
        // Passes the date text through unchanged, so viewModel.birthday always matches ivPreDate.
        Observable<String> birthdayText = RxTextView.textChanges(ivPreDate).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence textViewTextChangeEvent) {
                return textViewTextChangeEvent.toString();
            }
        });
        // These two lines feed the preview streams into the view model. This is why handlers only
        // write to ivPreSex and ivPreDate and never set the view model directly.
        viewModel.sex.subscribeTo(sexText);
        viewModel.birthday.subscribeTo(birthdayText);
    }

    /**
     * Reads the child from the "childModel" extra. Every other method depends on these fields, so
     * a launch without the extra stops here before any view is filled.
     */
    private void initData() {
        childModel = (ChildrenModel) getIntent().getExtras().getSerializable("childModel");
        viewModel = new ChildDetailViewModel(childModel);
        // Starting from the saved sex makes the dialog preselect it and gives viewModel.sex the
        // stored code on its first emission.
        sexCode = childModel.getSex();
        timePickerShow = new TimePickerDialog(this);
    }

    /**
     * The back button closes the screen without setting a result.
     */
    private void initToolBar() {
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(childModel.getChildrenname());
        toorbar_back.setVisibility(View.VISIBLE);
        RxView.clicks(toorbar_back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            finish();
        }));
    }

    private void initPopupWindow() {
        popupWindow = new SharePopupWindow(this);
        // The text-message share target is made visible, along with QQ and WeChat.
        popupWindow.setMessageShareHidden(false);
        //QQ
        RxView.clicks(popupWindow.qqShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            // Each share target builds a fresh bean from the same parts: the avatar URL as image,
            // the user name followed by the login code as title, the invite text from
            // getParentShareContent, and the share URL. Only the platform key passed to
            // ShareHelper2 differs.
            JXBShareSDKBean shareBean = new JXBShareSDKBean();
            shareBean.setImgUrl(viewModel.getModelAvatarUrl());
            shareBean.setTitle(viewModel.getUserName().getValue() + "" + viewModel.getChildModel().getLogincode());
            shareBean.setContentStr(getParentShareContent());
            shareBean.setSiteUrl(viewModel.getShareUrl());
            ShareHelper2.shareToPlatform(this, "QQ", shareBean, popupWindow);
        }));
        //微信
        RxView.clicks(popupWindow.weixinShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((Void -> {
            JXBShareSDKBean shareBean = new JXBShareSDKBean();
            shareBean.setImgUrl(viewModel.getModelAvatarUrl());
            shareBean.setTitle(viewModel.getUserName().getValue() + "" + viewModel.getChildModel().getLogincode());
            shareBean.setSiteUrl(viewModel.getShareUrl());
            shareBean.setContentStr(getParentShareContent());
            ShareHelper2.shareToPlatform(this, "Wechat", shareBean, popupWindow);
        }));
        //短信
        RxView.clicks(popupWindow.messageShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The text-message variant sets no site URL, so the link reaches the recipient only
            // inside the content text.
            JXBShareSDKBean shareBean = new JXBShareSDKBean();
            shareBean.setImgUrl(viewModel.getModelAvatarUrl());
            shareBean.setTitle(viewModel.getUserName().getValue() + "" + viewModel.getChildModel().getLogincode());
            shareBean.setContentStr(getParentShareContent());
            ShareHelper2.shareToPlatform(this, "ShortMessage", shareBean, popupWindow);
        });
    }

    /**
     * Joins the child's name and login code into the invite text, then appends a space and the
     * R.string.url resource.
     */
    private String getParentShareContent() {

        String msg = ""
                + childModel.getChildrenname()
                + ""
                + childModel.getLogincode()
                + ")的成长，快来吧！我在家校宝等你；\n家校宝下载地址：\n";

        return msg + " " + getResources().getString(R.string.url);
    }

    /**
     * Only RESULT_OK results are handled, and each request code is one step of the avatar flow.
     * 1102 crops the avatar file in place, 10013 crops the first picked photo into the avatar
     * file, and the crop result uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Both crop branches write their output to this uri, so the cropped image always lands
            // at the view model's avatar path.
            Uri uri = Uri.fromFile(new File(viewModel.getAvatarPath()));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            if (requestCode == 1102) {
                // asSquare forces a square crop, and withMaxSize caps it at the screen size. For
                // example, on a 1080x1920 screen the output is at most 1080 pixels wide and 1920
                // high.
                Crop.of(uri, uri).asSquare().withMaxSize(screenWidth, screenHeight).start(ChildDetailActvity.this);
            } else if (requestCode == 10013) {

                if (data == null)
                    return;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Only the first entry of the picker's list is cropped, and any further picks
                    // are ignored.
                    PhotoSerializable serializable = (PhotoSerializable) bundle.getSerializable("photoSerializable");
                    List list = serializable.getList();
                    PhotoInfo photoInfo = (PhotoInfo) list.get(0);

                    Uri uri1 = Uri.fromFile(new File(photoInfo.getPath_absolute()));
                    Crop.of(uri1, uri).asSquare().withMaxSize(screenWidth, screenHeight).start(ChildDetailActvity.this);
                }
            } else if (requestCode == Crop.REQUEST_CROP) {
                // Uploads the cropped file on the io scheduler. On success, the updated child is
                // posted to RxBus so listeners receive childModel.
                viewModel.uploadAndUpdateAvatar().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).doOnSubscribe(() -> {
                    showLoading("");
                }).subscribe(result -> {
                    showSuccessAlert("");
                    RxBus.getInstance().post(new BusEvent(BusEvent.EventType.APP_UPDATE_CHILDREN, childModel));
                }, e -> {
                    showErrorAlert(e.getLocalizedMessage());
                }, () -> {
                    dismissAlert();
                    Log.e("act", viewModel.getAvatarPath().toString());
                    // The new image is loaded from getAvatarUrl only in onCompleted, so after an
                    // error the old avatar stays visible.
                    ImageLoader.displayImage(viewModel.getAvatarUrl(), ivHeadPortrait);
                });
            }
        }
    }
}
