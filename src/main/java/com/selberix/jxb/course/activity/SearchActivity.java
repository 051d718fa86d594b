/*
 * Search screen that shows either a history fragment or a result fragment in one container and
 * passes keywords to a SearchViewModel. init reads the hint extra, creates both fragments, wires
 * the input field and asks the model for stored history. A keyword arrives either from the
 * keyboard's search action or from the history fragment via onSearch. Both paths hide the
 * keyboard, show the results and start the search, and focusing the field again brings the history
 * back.
 */
package com.selberix.jxb.course.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selberix.jxb.course.R;
import com.selberix.jxb.course.databinding.XdCourseActivitySearchBinding;
import com.selberix.jxb.course.fragment.SearchHistoryFragment;
import com.selberix.jxb.course.fragment.SearchResultFragment;
import com.selberix.jxb.course.viewmodel.SearchViewModel;

public class SearchActivity extends RefreshActivity implements SearchHistoryFragment.SearchListener {
    public static final String TAG = "SearchActivity";
    public static final String EXTRA_SEARCH_HINT = TAG + ".extra.SEARCH_HINT";
    private XdCourseActivitySearchBinding binding;
    private String searchHint;
    private SearchViewModel mViewModel;
    private SearchHistoryFragment mSearchHistoryFragment;
    private SearchResultFragment mSearchResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.xd_course_activity_search);
        init();

    }


    private void init() {
        mViewModel = initViewModel(SearchViewModel.class);
        Log.i(TAG, "SearchViewModel:" + mViewModel);
        searchHint = getIntent().getStringExtra(EXTRA_SEARCH_HINT);
        initFragment();
        setupBack();
        initEvent();
        initData();
    }

    private void initFragment() {
        mSearchHistoryFragment = SearchHistoryFragment.newInstance();
        mSearchResultFragment = SearchResultFragment.newInstance();
        // History is added only when the container is empty, so a container that already holds a
        // fragment, such as one restored after recreation, does not get a second one stacked on
        // it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, mSearchHistoryFragment, SearchHistoryFragment.TAG)
                    .commit();
        }
    }

    private void initData() {
        if (!StringUtils.isEmpty(searchHint)) {
            binding.etSearch.setHint(searchHint);
        }
        mViewModel.refreshSearchHistory();

    }


    private void initEvent() {
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = binding.etSearch.getText().toString().trim();
                // An empty field searches for the hint instead. The hint is also written into the
                // field so the user sees what was searched.
                if (TextUtils.isEmpty(keyword)) {
                    keyword = binding.etSearch.getHint().toString().trim();
                    binding.etSearch.setText(keyword);
                }
                // Focus is cleared first so the focus listener below fires with hasFocus false and
                // does not swap the history back over the results.
                binding.etSearch.clearFocus();
                KeyboardUtils.hideSoftInput(binding.etSearch);
                attemptSearch(keyword);
            }
            // Returning true consumes every editor action, not only the search action.
            return true;
        });
        binding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            Log.i(TAG, "initEvent: " + hasFocus);
            // The replace is skipped when the history fragment is already in the manager under its
            // tag.
            if (hasFocus && getSupportFragmentManager().findFragmentByTag(SearchHistoryFragment.TAG) == null) {
                showSearchHistory();
            }
        });
        binding.etSearch.requestFocus();
    }


    private void showSearchResult() {
        // Committing after the state is saved would throw, so in that window the switch is skipped
        // and the current fragment stays.
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, mSearchResultFragment, SearchResultFragment.TAG)
                    .commit();
        }
    }

    private void showSearchHistory() {
        if (!getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, mSearchHistoryFragment, SearchHistoryFragment.TAG)
                    .commit();
        }
    }

    /**
     * The result fragment is put in place before the model is asked to search.
     */
    private void attemptSearch(String keyword) {
        showSearchResult();
        mViewModel.search(keyword);

    }


    /**
     * Called by the history fragment when an entry is picked. It mirrors the keyboard path by
     * filling the field, dropping focus and hiding the keyboard before searching.
     */
    @Override
    public void onSearch(String keyword) {
        binding.etSearch.setText(keyword);
        binding.etSearch.clearFocus();
        KeyboardUtils.hideSoftInput(binding.etSearch);
        attemptSearch(keyword);
    }

    /**
     * The hint becomes the field's placeholder and also the fallback keyword when the user
     * searches with an empty field.
     */
    public static void launch(Context context, CharSequence hint) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_HINT, hint);
        context.startActivity(intent);
    }
}
