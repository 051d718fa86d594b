package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.fspackage.AppConstants;
import com.selberix.model.CommentModel;
import com.selberix.model.ResponseModel;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableProperty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 文章评论: the comments of a recommended article, commenting and liking.
 */
public class ReplyPresenter extends UserViewModel {

    public ObservableProperty<String> replyInput = ObservableProperty.create();

    private int pageIndex = 1;
    private List<CommentModel.ReplyRows> replyRows = new ArrayList<>();
    private CommentModel.ArticleParam articleParam;

    public ReplyPresenter() {
        replyInput.emit("");
    }

    public List<CommentModel.ReplyRows> getReplyRows() {
        return replyRows;
    }

    /**
     * The article header (title, date, read count) from the last loaded page.
     */
    public CommentModel.ArticleParam getArticleParam() {
        return articleParam;
    }

    /**
     * FirstPage replaces the comments with page 1; other types append the next page, skipping
     * comments already held. Emits true when the page had fewer than 10 comments.
     */
    public Observable<Object> loadReplies(AppConstants.LoadType loadType, String articleId) {
        final int page = loadType == AppConstants.LoadType.FirstPage ? 1 : pageIndex + 1;
        final boolean firstPage = page == 1;
        return userDataService.getCommonDataInterface().getReplyList(articleId, page).doOnNext(o -> pageIndex = page)
                .map(object -> {
                    ResponseModel rm = (ResponseModel) object;
                    Gson gson = new Gson();
                    if (!StringUtils2.isEmpty(rm.getParams())) {
                        articleParam = gson.fromJson(rm.getParams(), CommentModel.ArticleParam.class);
                    }
                    List<CommentModel.ReplyRows> rows = StringUtils2.isEmpty(rm.getRows()) ? new ArrayList<>()
                            : gson.fromJson(rm.getRows(), new TypeToken<List<CommentModel.ReplyRows>>() {}.getType());
                    return rows;
                })
                .doOnNext((Action1<Object>) object -> {
                    if (firstPage) {
                        replyRows.clear();
                    }
                    for (CommentModel.ReplyRows row : (List<CommentModel.ReplyRows>) object) {
                        if (!replyRows.contains(row)) {
                            replyRows.add(row);
                        }
                    }
                })
                .map(object -> ((List<?>) object).size() < 10);
    }

    /**
     * Sends the text bound to replyInput as a comment on the article.
     */
    public Observable<Object> commentArticle(String articleId) {
        return userDataService.getCommonDataInterface().commentarticle(articleId, StringUtils2.getText(replyInput));
    }

    public Observable<Object> likeArticle(String articleId) {
        return userDataService.getCommonDataInterface().likeArticle(articleId);
    }
}
