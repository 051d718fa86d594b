/*
 * Lets the user pick a province, city and area from a cascading popup, then loads that area's
 * schools into a recycler list. A search box narrows the list by substring, and the first match in
 * each name is underlined in red. Tapping a school depends on the isForRegister extra: either a
 * confirm dialog joins it through the loader and opens SelectClassActivity, or the school goes
 * back to the caller as a result. The loader's schools list is the shared source; filterSchools
 * points mDatas at it or at a filtered copy, the adapter reads mDatas, and refresh updates the
 * empty view after each change. onCreate must bind views and build the loader and adapter in
 * initView before initEmpty and initEvent run, because both use them.
 */
package com.selberix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.base.BaseActivity;
import com.selberix.callback.AreaSelectListener;
import com.selberix.callback.CitySelectListener;
import com.selberix.callback.DebounceClickListener;
import com.selberix.callback.ProvinceSelectListener;
import com.selberix.fspackage.AppConstants;
import com.selberix.fspackage.R;
import com.selberix.model.AreaModel;
import com.selberix.model.CityModel;
import com.selberix.model.ProvinceModel;
import com.selberix.model.SchoolModel;
import com.selberix.utils.KeyboardUtils2;
import com.selberix.utils.PageTipsUtil;
import com.selberix.utils.ToastUtil;
import com.selberix.view.AreaPickerPopup;
import com.selberix.view.CleanableEditText;
import com.selberix.view.ConfirmDialog;
import com.selberix.viewmodel.RegionSchoolLoader;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 选择学校
 */
public class SelectSchoolActivity extends BaseActivity {
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.lv_school)
    SuperRecyclerView lvSchool;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    private Intent intent;
    List<ProvinceModel> provinceList;

    /**
     * Built only on the first successful province load and reused afterwards, so the type argument
     * of later pickerProvince calls never reaches the popup.
     */
    private AreaPickerPopup cascadingMenuPopWindow = null;
    private LinearLayoutManager linearLayoutManager;
    private RegionSchoolLoader viewModel;

    private PageTipsUtil pageTisUtil;
    /**
     * Forwarded unchanged to SelectClassActivity in the bundle after a successful join.
     */
    private boolean isMain=false;
    /**
     * Also picks the auth status sent with the school request in loadAllSchoolDatas.
     */
    private boolean isForRegister=true;//true 加入所选学校 false 返回所选学校

    private View emptyView;
    private TextView btnEmptySure;
    private TextView tvEmptyTitle;
    private ImageView ivEmptyIcon;

    @BindView(R.id.cet_selected_text)
    CleanableEditText cetSelectedText;
    @BindView(R.id.ll_selected_container)
    LinearLayout llSelectedContainer;
    private PopupWindow popupWindow;

    /**
     * Rows the adapter binds. With a blank keyword this is the loader's schools list itself, not a
     * copy, so clearing viewModel.schools also empties it.
     */
    public List<SchoolModel> mDatas = new ArrayList<>();
    /**
     * Empty until an area is picked; set by AreaSelectHandler before each school load.
     */
    private String areaid = "";
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Raw search text. Blank checks trim it, but matching uses the untrimmed text, so "High " with
     * a trailing space only matches names containing that space.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectnew_school);
        ButterKnife.bind(this);
        initToolBar();
        // Defaults when the extras are absent: isMain false, isForRegister true.
        isMain = getIntent().getBooleanExtra("isMain",false);
        isForRegister= getIntent().getBooleanExtra("isForRegister",true);
        initView();
        initEmpty();
        initEvent();
    }

    /**
     * 初始化空
     */
    private void initEmpty() {
        // The empty view's icon, title and button live inside the SuperRecyclerView's empty
        // layout. PageTipsUtil later runs the loading animation on that icon.
        emptyView = lvSchool.getEmptyView();
        btnEmptySure = ButterKnife.findById(emptyView, R.id.btn_empty_sure);
        tvEmptyTitle = ButterKnife.findById(emptyView, R.id.tv_empty_title);
        ivEmptyIcon = ButterKnife.findById(emptyView, R.id.iv_empty_icon);
        ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);
        tvEmptyTitle.setText("请选择学校");
        pageTisUtil = new PageTipsUtil(ivEmptyIcon);
    }

    private void initEvent(){
        // throttleFirst lets only the first click through in each 500 ms window, so a double tap
        // opens the picker or shows the toast once.
        com.jakewharton.rxbinding.view.RxView.clicks(btnEmptySure).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) ->{
            ToastUtil.showToast("暂时没有开通功能...");
        });
        //点击任意位置
        com.jakewharton.rxbinding.view.RxView.clicks(rootView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) ->{
            KeyboardUtils2.hideKeyboard(this);
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llProvince).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) ->{
            pickerProvince("province");
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llCity).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) ->{
            pickerProvince("city");
        });
        com.jakewharton.rxbinding.view.RxView.clicks(llArea).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) ->{
            pickerProvince("area");
        });
        //查询框
        cetSelectedText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit recomputes mDatas from the full list and redraws, so deleting
                // characters widens the results again.
                keyWord=String.valueOf(editable);
                filterSchools();
                mAdapter.refresh();
            }
        });

        // Opens the region picker as soon as the screen starts, since no schools load until an
        // area is chosen.
        pickerProvince("province");
    }

    /** Sets mDatas to the schools whose name holds keyWord, or to every school when it is blank. */
    private void filterSchools() {
        // The filtered branch builds a new list and leaves viewModel.schools untouched. contains
        // is case-sensitive; for example, "high" does not match "North High School".
        if(!TextUtils.isEmpty(keyWord.trim())){
            Iterator<SchoolModel> iterator = viewModel.schools.iterator();
            List<SchoolModel> listTemp = new ArrayList<>();
            while(iterator.hasNext()){
                SchoolModel s = iterator.next();
                if(s.getSchoolname().contains(keyWord))
                    listTemp.add(s);
            }
            mDatas=listTemp;
        }else{
            mDatas= viewModel.schools;
        }
    }
    private boolean isContain(String str, String character) {
        int len = character.length();
        String[] chars = character.split("");
        for (int i = 1; i < len; i++) {
            if(!str.contains(chars[i])){
                return false;
            }
        }
        return false;
    }
    private void initView(){
        viewModel = new RegionSchoolLoader();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvSchool.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration(this, 1);
        lvSchool.addItemDecoration(itemDecoration);
        mAdapter = new SchoolAdapter();
        lvSchool.setAdapter(mAdapter);
    }

    /**
     * 拉取省数据
     */
    private void pickerProvince(final String type){
        // Loads provinces on the io scheduler and handles them on the main thread. The loading
        // dialog appears at subscription and is dismissed before the popup is shown.
        viewModel.loadProvinces()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(() -> {
                    showLoading("正在请求数据...");
                })
                .subscribe((dataLocal) ->{
                    dismissAlert();
                    if(cascadingMenuPopWindow == null) {
                        cascadingMenuPopWindow = new AreaPickerPopup(getApplicationContext(),(List<ProvinceModel>)dataLocal,viewModel,type);
                        cascadingMenuPopWindow.setAreaListener(new AreaSelectHandler());
                        cascadingMenuPopWindow.setCityListener(new CitySelectHandler());
                        cascadingMenuPopWindow.setProvinceListener(new ProvinceSelectHandler());
                    }
                    // On API 24 and 25 the popup is placed explicitly below llProvince with its
                    // height set to the remaining screen. For example, with a 1920 px window and
                    // llProvince at y=200 and 100 px tall, the height is 1620 and the popup sits
                    // at y=301. Other versions drop it down with a 1 px offset.
                    int versionCode = Build.VERSION.SDK_INT;
                    if (versionCode == 24||versionCode==25) {
                        int[] location = new int[2];
                        //获取在屏幕上的绝对坐标
                        llProvince.getLocationOnScreen(location);
                        //获取控件大小
                        int height = llProvince.getHeight();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(
                                outMetrics);
                        int windowHeight = outMetrics.heightPixels;

                        int pr_height = windowHeight - location[1] - height;
                        cascadingMenuPopWindow.setHeight(pr_height);
                        cascadingMenuPopWindow.showAtLocation(llProvince, Gravity.NO_GRAVITY,
                                location[0], location[1] + height+1);
                    }else{
                        cascadingMenuPopWindow.showAsDropDown(llProvince, 0, 1);
                    }
                },(error) -> {
                    showErrorAlert(error.getMessage());

                },() -> {

                });
    }
    /**
     * 获取所有的学校信息
     *  根据当前选择的区域id
     */
    private void loadAllSchoolDatas(final AppConstants.LoadType loadType){
        // Requests every school of the current area in one call; only the auth status differs
        // between the register and return modes.
        int authStatus = isForRegister ? 2 : 0;
        viewModel.loadSchools(areaid,-1,authStatus)    //加载所有学校
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(( data) -> {
                    pageTisUtil.stopAnimation();
                    // The result is treated as a last-page flag; true removes the load-more
                    // listener.
                    handlerData(( Boolean) data);

                    // Re-applies the current search text to the freshly loaded list before
                    // redrawing.
                    filterSchools();
                    mAdapter.refresh();
                    // Runs after refresh, so for an area with no schools the no-school prompt
                    // replaces refresh's wrong-keyword message, and the button is hidden.
                    if (viewModel.schools.size()==0){
                        btnEmptySure.setText(R.string.btn_open_school);
                        ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt1);
                        tvEmptyTitle.setText(R.string.prompt_no_school);
                        btnEmptySure.setVisibility(View.GONE);
                    }


                }, (error) -> {
                    // On failure the loading animation stops and the error text replaces the
                    // empty-view title; the list keeps whatever it held.
                    pageTisUtil.stopAnimation();
                    tvEmptyTitle.setText(error.getMessage());
                    lvSchool.setRefreshing(false);
                }, () -> {

                });
    }

    /**
     * Also ends the refresh and load-more spinners and redraws with the current mDatas.
     */
    private void handlerData(boolean isLastPage){
        if(isLastPage) {
            lvSchool.removeMoreListener();
        }
        lvSchool.hideMoreProgress();
        mAdapter.refresh();

        lvSchool.setRefreshing(false);
    }
    private SchoolAdapter mAdapter;
    private void initToolBar(){
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.toolbarTitle.setText("选择学校");
        this.toorbar_back.setVisibility(View.VISIBLE);

        this.oprateText.setVisibility(View.GONE);
        this.oprateText.setText("找不到学校");

        // Back and the hidden action text have no throttle, unlike the list controls.
        com.jakewharton.rxbinding.view.RxView.clicks(this.toorbar_back).subscribe((v) ->{
            finish();
        });
        com.jakewharton.rxbinding.view.RxView.clicks(this.oprateText).subscribe((v) ->{
            ToastUtil.showToast("暂时没有实现...");
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loading animation so it does not keep running while the screen is hidden.
        pageTisUtil.stopAnimation();

    }

    /**
     * 省选择
     */
    class ProvinceSelectHandler implements ProvinceSelectListener{

        @Override
        public void onProvinceSelected(ProvinceModel p) {
            tvProvince.setText(p.getProvicename());
        }
    }
    /**
     * 市 选择
     */
    class CitySelectHandler implements CitySelectListener {

        @Override
        public void onCitySelected(CityModel c) {
            tvCity.setText(c.getCityname());
        }
    }

    /**
     * 区 选择
     */
    class AreaSelectHandler implements AreaSelectListener {

        @Override
        public void onAreaSelected(AreaModel a) {
            // Clearing the old schools first also empties mDatas when it points at the same list,
            // so stale rows vanish before the new area loads.
            tvArea.setText(a.getAreaname());
            if (viewModel.schools.size()!=0)
                viewModel.schools.clear();
            areaid=a.getAreaid();
            pageTisUtil.setAnimation(R.anim.loading);
            tvEmptyTitle.setText(R.string.prompt_loading);
            pageTisUtil.startAnimation();

            loadAllSchoolDatas(AppConstants.LoadType.FirstPage);
        }

    }

    class SchoolViewHolder extends RecyclerView.ViewHolder {

        TextView tvSchool;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_school);
        }
    }
    class SchoolAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the row is not attached to the list until the
            // adapter adds it.
            return new SchoolViewHolder(View.inflate(SelectSchoolActivity.this, R.layout.list_school,null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


            // position indexes mDatas, the filtered view, not viewModel.schools.
            final SchoolModel data = mDatas.get(position);

            SchoolViewHolder viewHolder = (SchoolViewHolder)holder;
            if(TextUtils.isEmpty(keyWord.trim())){
                viewHolder.tvSchool.setText(data.getSchoolname());
            }else {
                String longString = data.getSchoolname();
                if(longString.contains(keyWord)){
                    // Splits the name around the first match. For "North High School" and "High",
                    // locIndex is 6 and stringEnd is 10, giving "North ", "High" and " School".
                    // Each part is HTML-encoded before the tags are added, so markup characters in
                    // names show literally.
                    int stringStart = keyWord.length();
                    int locIndex = longString.indexOf(keyWord);
                    String firstKey = longString.substring(0, locIndex);

                    int stringEnd = locIndex+stringStart;
                    String nowKey = longString.substring(locIndex, stringEnd);

                    String lastKey = longString.substring(stringEnd, longString.length());
                    Spanned styledText = Html.fromHtml(TextUtils.htmlEncode(firstKey)+"<u><font color=#FF0000>"+TextUtils.htmlEncode(nowKey)+"</font></u>"+TextUtils.htmlEncode(lastKey));
                    viewHolder.tvSchool.setText(styledText);
                }else{
                    // A row whose name lacks the keyword shows blank text.
                    viewHolder.tvSchool.setText("");
                }
            }
            // The listener is replaced on every bind and captures this row's data, so recycled
            // rows act on the school they currently show.
            holder.itemView.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if(isForRegister) {
                        new ConfirmDialog.Builder(SelectSchoolActivity.this, "系统提醒",
                                "确定加入" + data.getSchoolname() + "吗？加入后将不能修改", "确认加入", "点错了")
                                .setPositiveListener(new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // Only the positive button joins; the dialog is dismissed
                                        // first either way.
                                        if (i == DialogInterface.BUTTON_POSITIVE) {
                                            viewModel.joinSchool(data.getSchoolid())
                                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                                                    .doOnSubscribe(() -> {
                                                        showLoading("加入学校中...");
                                                    })
                                                    .subscribe((result) -> {
                                                        // After a successful join, passes the school id,
                                                        // school name and isMain to SelectClassActivity and
                                                        // finishes, so back does not return here.
                                                        dismissAlert();
                                                        intent = new Intent(SelectSchoolActivity.this, SelectClassActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("schoolid", data.getSchoolid());
                                                        bundle.putString("schoolname", data.getSchoolname());
                                                        bundle.putBoolean("isMain", isMain);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                        finish();
                                                    }, (error) -> {
                                                        showErrorAlert(error.getMessage());
                                                    }, () -> {
                                                        dismissAlert();
                                                    });
                                        }
                                    }
                                }).setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
                    }else{
                        // Return mode sends the whole SchoolModel under "schoolModel" with
                        // RESULT_OK; no join request is made.
                        Intent intent = new Intent();
                        intent.putExtra("schoolModel",data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }

        public void refresh(){
            // The search container is shown only once the area's list is non-empty, so an empty
            // area hides the search box.
            if(viewModel.schools!=null&&viewModel.schools.size()!=0){
                llSelectedContainer.setVisibility(View.VISIBLE);
            }else {
                llSelectedContainer.setVisibility(View.GONE);
            }
            // Any empty mDatas gets the wrong-keyword message here; loadAllSchoolDatas overrides
            // it when the area itself has no schools.
            if (mDatas.size()==0){
                ivEmptyIcon.setBackgroundResource(R.mipmap.ic_prompt_smile);
                tvEmptyTitle.setText("没有找到该学校哦,是不是关键字错了~");
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Guards against a null list so the adapter can report zero rows.
            if(mDatas == null) {
                return 0;
            } else {
                return mDatas.size();
            }

        }
    }


}
