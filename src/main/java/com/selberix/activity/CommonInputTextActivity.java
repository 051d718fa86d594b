/*
 * Shows a single text field for generic input and returns the typed text to the caller. The title,
 * initial text, maximum length and an opaque extras bundle are read from intent extras under the
 * KEY_ constants. Each one falls back to a default when absent. The OK menu item puts the text
 * under KEY_RESULT and the untouched extras bundle under KEY_EXTRAS. It then sets RESULT_OK and
 * finishes. Leaving through the back arrow finishes without setting a result.
 */
package com.selberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.selberix.base.BaseActivity;
import com.selberix.fspackage.R;

/**
 * 通用文本输入界面,输入结果通过 KEY_RESULT 返回
 */
public class CommonInputTextActivity extends BaseActivity {
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_MAX_TEXT = "KEY_MAX_TEXT";
    public static final String KEY_TEXT = "KEY_TEXT";
    public static final String KEY_EXTRAS = "KEY_EXTRAS";
    public static final String KEY_RESULT = "KEY_RESULT";
    
    /**
     * Defaults used when the caller supplies no title or text.
     */
    private String title="请输入内容";
    private String text="";
    private Bundle bundle;
    /**
     * Integer.MAX_VALUE as the length filter means the input is effectively unlimited.
     */
    private int maxInputLength = Integer.MAX_VALUE;
    EditText etInputText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_input_text);
        etInputText = (EditText) findViewById(R.id.et_common_input_text);

        initData();
    }

    private void initData() {
        
        // Each value is copied only when its key is present. A KEY_TEXT entry mapped to null
        // leaves text null, which the later null check handles.
        if(getIntent() != null && getIntent().getExtras() != null){
            Bundle extras = getIntent().getExtras();
            if(extras.containsKey(KEY_TITLE)){
                title = extras.getString(KEY_TITLE);
            }
           
            if(extras.containsKey(KEY_TEXT)){
                text = extras.getString(KEY_TEXT);
            }
            if(extras.containsKey(KEY_MAX_TEXT)){
                maxInputLength = extras.getInt(KEY_MAX_TEXT, Integer.MAX_VALUE);
            }
            // The extras bundle is not read here, only carried back to the caller unchanged in the
            // result.
            if(extras.getBundle(KEY_EXTRAS)!=null){
                bundle = extras.getBundle(KEY_EXTRAS);
            }
        }
        // Runs after the extras are read, so the toolbar shows the caller's title rather than the
        // default.
        initToolBar();

        etInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});  //（最大输入指定文字）

        if(text != null){
            etInputText.setText(text);
            // Places the cursor after the prefilled text so typing continues at the end.
            etInputText.setSelection(etInputText.length());
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
            // menu.add(int) creates an item with id 0 (Menu.NONE), which is the id
            // onOptionsItemSelected checks for.
            MenuItem item = menu.add(R.string.ok);
            item.setTitle(R.string.ok);
            MenuItemCompat.setShowAsAction(item, 1);

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            setResultBack();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar(){
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(title);

        toorbar_back.setVisibility(View.VISIBLE);
        com.jakewharton.rxbinding.view.RxView.clicks(toorbar_back).subscribe(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setResultBack() {
        Intent intent = new Intent();
        // A missing KEY_EXTRAS leaves bundle null, and that null is what the caller gets back
        // under KEY_EXTRAS.
        intent.putExtra(KEY_RESULT, etInputText.getText().toString());
        intent.putExtra(KEY_EXTRAS, bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
