/*
 * Declares the HTTP endpoints of the reading service as a Retrofit interface. Each method names a
 * relative endpoint, the request parameters it sends and the bean type its response is converted
 * into, and returns an rx Observable that delivers that bean. Retrofit builds the implementation
 * at runtime, so the base URL, converter and call adapter all come from the Retrofit instance that
 * creates it. Methods marked @GET put their arguments in the query string, while @FormUrlEncoded
 * @POST methods send them as a form body. Most calls identify the user by USER_ID, and paged lists
 * add a PAGE number.
 */
package com.evredex.net;

import com.evredex.bean.AboutReadBean;
import com.evredex.bean.AllGenesBean;
import com.evredex.bean.AuthorBooksBean;
import com.evredex.bean.AuthorDetailInfoBean;
import com.evredex.bean.AuthorListBean;
import com.evredex.bean.BookCaseBooksBean;
import com.evredex.bean.BookCateGoryList;
import com.evredex.bean.BookCommentVoteDetailBean;
import com.evredex.bean.BookListBean;
import com.evredex.bean.BookMixAToc;
import com.evredex.bean.BookVotesRankBean;
import com.evredex.bean.BuyChapterBean;
import com.evredex.bean.BuyTicketBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.ChapterRead;
import com.evredex.bean.CommentNumBean;
import com.evredex.bean.CommentReplyBean;
import com.evredex.bean.CommentVoteBooks;
import com.evredex.bean.CommentsBean;
import com.evredex.bean.CreateOrderBean;
import com.evredex.bean.DeleteBean;
import com.evredex.bean.DetailCommentBean;
import com.evredex.bean.EntityBean;
import com.evredex.bean.FeatureBean;
import com.evredex.bean.FilterListBean;
import com.evredex.bean.GetRecTicketBean;
import com.evredex.bean.HomeGenesBean;
import com.evredex.bean.HomeMyBean;
import com.evredex.bean.HomeRecommondeTop5Bean;
import com.evredex.bean.ImeiRegisterBean;
import com.evredex.bean.IsCollectBean;
import com.evredex.bean.LoginBean;
import com.evredex.bean.NotificationBean;
import com.evredex.bean.NotificationDetailBEan;
import com.evredex.bean.PanBookAuthorBean;
import com.evredex.bean.PanBookBean;
import com.evredex.bean.PanSubjectListBean;
import com.evredex.bean.RanksBean;
import com.evredex.bean.ReChargeRecordBean;
import com.evredex.bean.ReadChapterBean;
import com.evredex.bean.RedPacketUrlBean;
import com.evredex.bean.RegisterBean;
import com.evredex.bean.SearchDataBean;
import com.evredex.bean.SearchHotWordBean;
import com.evredex.bean.SigleGeneBooksBean;
import com.evredex.bean.StringBean;
import com.evredex.bean.SysNumBean;
import com.evredex.bean.ThreeLoginBean;
import com.evredex.bean.UpDateBean;
import com.evredex.bean.UpInfoBean;
import com.evredex.bean.UseRecTicketBean;
import com.evredex.bean.UserGenesBean;
import com.evredex.bean.UserInfoBean;
import com.evredex.bean.UserTicketBean;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.bean.homepage.GetHomeSubjectBean;
import com.evredex.bean.homepage.HomeBannersBean;
import com.evredex.bean.homepage.HomeRecommendBean;
import com.evredex.bean.homepage.HomeSubjectDetailBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * 获取首页书架
     *
     * @return
     */
    @GET("HOME_BOOK_LIST")
    Observable<BookListBean> getHomeBooks(@Query("USER_ID") String USER_ID, @Query("CHANNEL") String channel);

    /**
     * 获取首页Banner
     *
     * @return
     */
    @GET("HOME_SLIDER_LIST")
    Observable<HomeBannersBean> getHomeBanners(@Query("USER_ID") String USER_ID, @Query("CHANNEL") String channel);

    /**
     * Adds book CBID to the user's shelf with a GET. The USER_ID argument becomes the USER_ID query
     * value, and the CBID argument is sent as given.
     */
    @GET("USER_SHELF_ADD")
    Observable<ChangeBean> addBookIntoBookCase(@Query("USER_ID") String USER_ID, @Query("CBID") String CBID);

    /**
     * Loads one book's detail. Retrofit appends query pairs in parameter order, so
     * getBookDetail("42", "u7") requests BOOK_DETAIL?CBID=42&USER_ID=u7. Swapping the two
     * arguments would send the user ID as CBID with no error on the client side, since both are
     * plain Strings.
     */
    @GET("BOOK_DETAIL")
    Observable<BookDetailBean> getBookDetail(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID);

    /**
     * 获取分类列表
     *
     * @return
     */
    @GET("BOOK_CATEGORY_LIST")
    Observable<BookCateGoryList> getBookCategoryList(
            @Query("USER_ID") String mUserId, @Query("SEX") String sex, @Query("PAGE") int page);

    /**
     * 获取广场分类轮播
     *
     * @return
     */
    @GET("BOOK_CATETORY_BANNER")
    Observable<HomeBannersBean> getBookCategoryBanners(@Query("SEX") String mSex, @Query("USER_ID") String USER_ID);

    /**
     * 获取广场书籍列表
     *
     * @return
     */
    @GET("BOOK_LIST_BY_CATEOGRY")
    Observable<BookListBean> getCategoryBookList(@Query("SUBCATEGORY_ID") String mId, @Query("USER_ID") String USER_ID, @Query("PAGE") int page);

    /**
     * 获取阅读历史上下数据列表
     *
     * @return
     */
    @GET("USER_READ_HISTORY")
    Observable<HomeRecommendBean> getReadHistory(@Query("USER_ID") String mUserId, @Query("PAGE") String page);

    /**
     * 获得书架书籍
     *
     * @return
     */
    @GET("USER_BOOK_SHELF?")
    Observable<BookCaseBooksBean> getBookCaseBooks(@Query("USER_ID") String USER_ID, @Query("PAGE") int page);

    /**
     * 批量删除书架书籍
     *
     * @return
     */
    @FormUrlEncoded
    @POST("USER_SHELF_DELETE")
    Observable<ChangeBean> DeleteBookCaseBook(@Field("USER_ID") String USER_ID, @Field("CBIDS") String CBIDS);

    /**
     * 获取排行榜数据
     *
     * @return
     */
    @GET("BOOK_RANK_LIST")
    Observable<BookListBean> getRankBookList(@Query("SEX") String SEX, @Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 获取章节内容
     *
     * @return
     */
    @GET("BOOK_CHAPTER_DETAIL")
    Observable<ChapterRead> getChapterRead(@Query("CCID") String CCID, @Query("USER_ID") String mUserId);

    /**
     * 获取公告
     *
     * @return
     */
    @GET("SYS_NOTIFICATION")
    Observable<NotificationBean> getNotification(@Query("USER_ID") String USER_ID, @Query("PAGE") int page);

    /**
     * 获取公告详情
     *
     * @return
     */

    @GET("GET_NOTIFICATION_DETAIL")
    Observable<NotificationDetailBEan> getNoticfiDetail(@Query("USER_ID") String USER_ID, @Query("NOTIFICATION_ID") String NOTIFICATION_ID, @Query("TYPE") String type);

    /**
     * 获取最新一章
     *
     * @return
     */
    @GET("H5_LAST_CHAPTER_BY_CBID")
    Observable<ChapterRead> getLaseChapter(@Query("CBID") String CBID, @Query("USER_ID") String USERID);

    /**
     * 检查章节阅读权限
     *
     * @return
     */
    @GET("USER_CHECK_READ_A_CHAPTER")
    Observable<ReadChapterBean> checkReadChapter(@Query("CCID") String CCID, @Query("CBID") String CBID, @Query("USER_ID") String USER_ID, @Query("MD5_STR") String MD5_STR);

    /**
     * 阅读一个章节
     *
     * @return
     */
    @GET("USER_REAL_READ_A_CHAPTER")
    Observable<ReadChapterBean> ReadChapter(@Query("CCID") String CCID, @Query("CBID") String CBID, @Query("USER_ID") String USER_ID, @Query("MD5_STR") String MD5_STR);



    /**
     * 搜索初始数据
     *
     * @return
     */
    @GET("SEARCH_KEYWORDS")
    Observable<SearchHotWordBean> getHotSearchWords(@Query("USER_ID") String USER_ID);

    /**
     * 获取一周热搜
     *
     * @return
     */
    @GET("WEEK_HOT_LIST?")
    Observable<BookListBean> getWeekHotSearch(@Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 搜索全部数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST("SEARCH_ALL")
    Observable<SearchDataBean> getAllSearch(@Field("USER_ID") String USER_ID, @Field("WORD") String title, @Field("PAGE") int PAGE);



    /**
     * 获取书的所有目录
     *
     * @return
     */
    @GET("BOOK_CHAPTER_LIST")
    Observable<BookMixAToc> getBookChapters(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID);

    /**
     * 用户登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("USER_LOGIN")
    Observable<LoginBean> login(@Field("USERNAME") String USERNAME, @Field("PASSWORD") String PASSWORD);


    /**
     * 检查用户是否存在
     *
     * @return
     */
    @GET("IS_USER_EXIST")
    Observable<EntityBean> checkUserIsExist(@Query("PHONE") String PHONE);

    /**
     * 红包地址
     *
     * @return
     */
    @GET("API_GET_MONEY")
    Observable<RedPacketUrlBean> getRedUrl(@Query("USER_ID") String USER_ID);

    /**
     * 用户注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("USER_REAL_REGISTER")
    Observable<RegisterBean> register(@Field("USERNAME") String USERNAME, @Field("PASSWORD") String PASSWORD,
                                      @Field("IMEI") String IMEI, @Field("SN") String SN, @Field("SOURCE") String SOURCE,
                                      @Field("CODE") String CODE);

    /**
     * Posts GENES as a single form field alongside USER_ID. Whatever encoding the caller gives
     * that one string is sent unchanged apart from form URL encoding, and the ChangeBean reply
     * carries the outcome. A null GENES drops the field from the body entirely.
     */
    @FormUrlEncoded
    @POST("USER_UPDATE_GENES")
    Observable<ChangeBean> changeGens(@Field("USER_ID") String USER_ID, @Field("GENES") String GENES);

    /**
     * 选择性别
     *
     * @return
     */
    @POST("USER_CHOOSE_SEX")
    Observable<UpInfoBean> chooseSex(@Query("SEX") String SEX, @Query("USER_ID") String USER_ID);

    /**
     * Fetches the profile bean for one user. With a null USER_ID, Retrofit omits the parameter and
     * requests bare USER_INFO.
     */
    @GET("USER_INFO")
    Observable<UserInfoBean> getUserInfo(@Query("USER_ID") String USER_ID);

    /**
     * Sends feedback as a form body built from every map entry, each key becoming a field name, so
     * the caller alone decides which fields go out, including any user ID. Retrofit rejects a null
     * map, a null key or a null value with an IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("CREATE_FEEDBACK")
    Observable<ChangeBean> feedBack(@FieldMap Map<String, String> map);

    /**
     * Requests CONFIG_ANDROID_VERSION, keyed only by USER_ID, and maps the reply to UpDateBean.
     */
    @GET("CONFIG_ANDROID_VERSION")
    Observable<UpDateBean> upDate(@Query("USER_ID") String USER_ID);

    /**
     * 获取作者信息
     *
     * @return
     */
    @GET("AUTHOR_INFO")
    Observable<AuthorDetailInfoBean> getAuthorInfo(@Query("AUTHOR_ID") String author, @Query("USER_ID") String USER_ID);

    /**
     * 获取作者书籍
     *
     * @return
     */
    @GET("AUTHOR_BOOKS")
    Observable<AuthorBooksBean> getAuthorBooks(@Query("AUTHOR_ID") String author, @Query("USER_ID") String USER_ID);

    /**
     * Posts profile fields taken from the map, in the same way as feedBack, so only the keys the
     * caller puts in are sent. The same rule on null maps, keys and values applies.
     */
    @FormUrlEncoded
    @POST("UPDATE_USER_INFO")
    Observable<ChangeBean> upUserInfo(@FieldMap Map<String, String> map);

    /**
     * 获取章节购买记录
     *
     * @return
     */
    @GET("USER_CONSUME_CHAPTER_LIST")
    Observable<BuyChapterBean> buyChapterRecord(@Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 评论更多
     */
    @GET("BOOK_COMMENTS_LIST")
    Observable<CommentsBean> getBookComments(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 评论Top3
     */
    @GET("BOOK_COMMENT_TOP_3")
    Observable<CommentsBean> getTopComments(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID);

    /**
     * 获取评论数目
     */
    @GET("BOOK_COMMENT_PAGE")
    Observable<CommentNumBean> getCommentNum(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID);

    /**
     * 获取热门评论
     */
    @GET("BOOK_COMMENT_HOT_LSIT")
    Observable<CommentsBean> getHot_BookComments(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 获取精华评论
     */

    @GET("BOOK_COMMENT_ELITE_LSIT")
    Observable<CommentsBean> getElite_BookComments(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("BOOK_COMMENT_LIKE")
    Observable<ChangeBean> likeCommment(@Field("USER_ID") String USER_ID, @Field("C_ID") String C_ID, @Field("CBID") String CBID);

    /**
     * 发布评论回复
     */
    @FormUrlEncoded
    @POST("CREATE_BOOK_COMMENT_REPLY")
    Observable<ChangeBean> replyComment(@Field("USER_ID") String USER_ID, @Field("C_ID") String C_ID, @Field("CBID") String CBID, @Field("CONTENT") String CONTENT);

    /**
     * 评论回复列表
     */
    @GET("BOOK_COMMENT_REPLY_LIST?")
    Observable<CommentReplyBean> getCommentReplys(@Query("C_ID") String C_ID, @Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 获取评论详情
     */
    @GET("BOOK_COMMENT_DETAIL?")
    Observable<DetailCommentBean> getCommentDetail(@Query("C_ID") String C_ID, @Query("USER_ID") String USER_ID);

    /**
     * 为书籍发表评论
     */
    @FormUrlEncoded
    @POST("CREATE_BOOK_COMMENT")
    Observable<ChangeBean> WriteComment(@Field("USER_ID") String USER_ID, @Field("TITLE") String TITLE, @Field("CBID") String CBID, @Field("CONTENT") String CONTENT);

    /**
     * 删除为书籍发表评论
     */
    @FormUrlEncoded
    @POST("DELETE_BOOK_COMMENT")
    Observable<ChangeBean> deleteComment(@Field("USER_ID") String USER_ID, @Field("C_ID") String C_ID);

    /**
     * 删除为书籍回复评论
     */
    @FormUrlEncoded
    @POST("DELETE_BOOK_COMMENT_REPLY")
    Observable<ChangeBean> deleteCommentReply(@Field("USER_ID") String USER_ID, @Field("R_ID") String R_ID, @Field("C_ID") String C_ID);

    /**
     * 收藏书籍
     */
    @GET("BOOK_COLLECT_ACTION")
    Observable<ChangeBean> collectBookComment(@Query("USER_ID") String USER_ID, @Query("CBID") String CBID);

    /**
     * 获取是否收藏书籍
     */
    @GET("BOOK_IS_COLLECT")
    Observable<IsCollectBean> getIsColletBookComment(@Query("USER_ID") String USER_ID, @Query("CBID") String CBID);

    /**
     * 获取充值记录
     */
    @GET("USER_ORDER_LIST")
    Observable<ReChargeRecordBean> getReChargeRecord(@Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * Reads SYS_GENE_LIST into AllGenesBean, with USER_ID as the only parameter.
     */
    @GET("SYS_GENE_LIST?")
    Observable<AllGenesBean> getAllGenes(@Query("USER_ID") String USER_ID);

    /**
     * Reads USER_GENE_LIST for one user into UserGenesBean, a different bean from getAllGenes, so
     * the two replies are parsed separately. Writes of the GENES value go through changeGens to
     * USER_UPDATE_GENES instead.
     */
    @GET("USER_GENE_LIST")
    Observable<UserGenesBean> getUserGenes(@Query("USER_ID") String USER_ID);


    /**
     * Fetches HOME_RECOMMEND_TOP_6 for a user and channel. The reply shares HomeRecommendBean with
     * getHomeRecommendList, getHomeFreeList and getReadHistory, so one parsing path can handle all
     * four.
     */
    @GET("HOME_RECOMMEND_TOP_6")
    Observable<HomeRecommendBean> getHomeRecommend(@Query("USER_ID") String USER_ID, @Query("CHANNEL") String channel);

    /**
     * Pages through the home recommendation list. Parameters go out in declaration order, so page
     * 2 for user u7 on channel c1 requests HOME_RECOMMEND_LIST?USER_ID=u7&PAGE=2&CHANNEL=c1. PAGE
     * is an int and is therefore always present.
     */
    @GET("HOME_RECOMMEND_LIST")
    Observable<HomeRecommendBean> getHomeRecommendList(@Query("USER_ID") String USER_ID,@Query("PAGE") int page,
                                                       @Query("CHANNEL") String channel);

    /**
     * Takes no parameters, so the request carries no USER_ID or CHANNEL and every caller hits the
     * same URL. The reply uses HomeRecommondeTop5Bean, like the three calls below.
     */
    @GET("HOME_BOY_GIRL_4")
    Observable<HomeRecommondeTop5Bean> getBoyGirl();


    /**
     * Parameterless like getBoyGirl: HOME_RECOMMEND_TOP_5 is requested with no query string.
     */
    @GET("HOME_RECOMMEND_TOP_5")
    Observable<HomeRecommondeTop5Bean> getHomeRecommendTop5();

    /**
     * Requests HOME_FREE_TOP_5 with no query. By contrast, getHomeFreeList pages the free list per
     * user and channel into HomeRecommendBean.
     */
    @GET("HOME_FREE_TOP_5")
    Observable<HomeRecommondeTop5Bean> getHomeFreeTop5();

    /**
     * HOME_ELITE_SUBJECT also maps to HomeRecommondeTop5Bean and sends no parameters.
     * getHomeSubject and getHomeDetailSubject, by contrast, use their own subject beans.
     */
    @GET("HOME_ELITE_SUBJECT")
    Observable<HomeRecommondeTop5Bean> getEliteSubject();

    /**
     * Reads USER_GENE_BOOK_LIST into HomeGenesBean. The _NEW endpoint used by getUserGeneList
     * returns HomeMyBean instead, so moving a caller from one to the other also means changing how
     * the reply is handled.
     */
    @GET("USER_GENE_BOOK_LIST")
    Observable<HomeGenesBean> getHomeGenesBooks(@Query("USER_ID") String USER_ID);

    /**
     * Reads HOME_USER_GENES_TOP_2 for one user into HomeMyBean, the same bean getUserGeneList
     * uses.
     */
    @GET("HOME_USER_GENES_TOP_2")
    Observable<HomeMyBean> getHomeMy(@Query("USER_ID") String USER_ID);

    /**
     * Sends the same USER_ID-only request as getHomeGenesBooks, but against
     * USER_GENE_BOOK_LIST_NEW, with the reply parsed as HomeMyBean.
     */
    @GET("USER_GENE_BOOK_LIST_NEW")
    Observable<HomeMyBean> getUserGeneList(@Query("USER_ID") String USER_ID);

    /**
     * Fetches one subject's detail with SUBJECT_ID first, so getHomeDetailSubject("9", "u7")
     * requests HOME_SUBJECT_DETAIL?SUBJECT_ID=9&USER_ID=u7.
     */
    @GET("HOME_SUBJECT_DETAIL")
    Observable<HomeSubjectDetailBean> getHomeDetailSubject(@Query("SUBJECT_ID") String SUBJECT_ID,@Query("USER_ID")String USER_ID);

    /**
     * 用户创建订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("USER_CREATE_ORDER")
    Observable<CreateOrderBean> createOrder(@Field("USER_ID") String USER_ID,@Field("MONEY") String MONEY);

    /**
     * 获取免费书
     */
    @GET("FREE_BOOK_LIST?")
    Observable<BookListBean> getFressEssenceBooks(@Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 获取今日免费书
     */
    @GET("FREE_BOOK_TODAY?")
    Observable<BookListBean> getTodyFreeBooks(@Query("USER_ID") String USER_ID);

    /**
     * 获取启动图
     */

    @GET("CONFIG_LAUCH_IMG?")
    Observable<AboutReadBean> getWelImg(@Query("USER_ID") String USER_ID);

    /**
     * 获取是否弹窗
     */
    @GET("IS_POP_UP")
    Observable<StringBean> isPop(@Query("USER_ID") String USER_ID);

    /**
     * 获取关于我们
     */
    @GET("CONFIG_ABOUT_US?")
    Observable<AboutReadBean> getAboutRead(@Query("USER_ID") String USER_ID);

    /**
     * 获取用户推荐票
     */
    @GET("USER_TICKET")
    Observable<UserTicketBean> getUserTicket(@Query("USER_ID") String USER_ID);

    /**
     * 选书首页
     */
    @GET("CHOOSE_BOOK_HOME")
    Observable<PanBookBean> getPanBookInfo(@Query("USER_ID") String USER_ID);

    /**
     * 选书作者分类
     */

    @GET("CHOOSE_BOOK_AUTHOR_CATEGORY?")
    Observable<PanBookAuthorBean> getPanBookAuthor(@Query("USER_ID") String USER_ID);

    /**
     * 选书作者列表
     */

    @GET("CHOOSE_BOOK_AUTHOR_CATE_LIST")
    Observable<AuthorListBean> getAuthorList(@Query("CATEGORY_ID") String CATEGORY_ID,@Query("PAGE") int page, @Query("USER_ID") String USER_ID);

    /**
     * 获取书包列表
     */
    @GET("BOOK_PACKAGE_LIST?")
    Observable<BookListBean> getBookBag(@Query("USER_ID") String USER_ID,@Query("PAGE") int page);

    /**
     * 获取好书
     */
    @GET("HOME_RECOMMEND_BOTTOM")
    Observable<BookListBean> getGoodBook(@Query("PAGE") String PAGE);

    /**
     * 获取相关书籍
     */
    @GET("BOOK_RELATED")
    Observable<BookListBean> getBookDetailChangeBooks(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("USER_UNION_REGISTER_APP")
    Observable<ThreeLoginBean> threeLogin(@Field("UNION_ID") String UNION_ID, @Field("IMEI") String IMEI, @Field("AVATAR") String AVATAR,
                                          @Field("NAME") String NAME, @Field("SN") String SN);

    /**
     * 获取精品书籍
     * @return
     */
    @GET("GET_ELITE_BOOKS")
    Observable<FeatureBean> getFeature(@Query("PAGE") String PAGE,@Query("USER_ID") String USER_ID);

    /**
     * 获取所有书籍筛选项目
     * @return
     */
    @GET("SYS_BOOK_FILTER_LIST")
    Observable<FilterListBean> getFilterList(@Query("USER_ID") String USER_ID,@Query("CATEGORY_ID") String CATEGORY_ID);

    /**
     * 获取筛选书籍
     * @return
     */
    @FormUrlEncoded
    @POST("BOOK_FILTER_LIST")
    Observable<BookListBean> getFilterBookList(@FieldMap Map<String,String> params, @Field("PAGE")  int PAGE, @Field("SORT_BY") String SORT_BY);

    /**
     * IMEI注册
     * @return
     */
    @FormUrlEncoded
    @POST("USER_IMEI_REGISTER")
    Observable<ImeiRegisterBean> IMEIRegister(@Field("IMEI") String IMEI, @Field("SOURCE") String SOURCE, @Field("SN") String SN);
    /**
     * 获取最新专题列表
     * @return
     */
    @GET("SUBJECT_LIST_NEW")
    Observable<PanSubjectListBean> getNewSubjectList(@Query("USER_ID") String USER_ID, @Query("PAGE") int page);

    /**
     * 获取经典专题列表
     * @return
     */
    @GET("SUBJECT_LIST_CLASSIC")
    Observable<PanSubjectListBean> getOldSubjectList(@Query("USER_ID") String USER_ID, @Query("PAGE") int page);

    /**
     * 获取首页免费列表
     * @return
     */

    @GET("HOME_FREE_LIST")
    Observable<HomeRecommendBean> getHomeFreeList(@Query("USER_ID") String USER_ID, @Query("PAGE") int page,
                                                  @Query("CHANNEL") String channel);

    /**
     * 获取推荐榜书籍列表
     * @return
     */
    @GET("BOOK_RECOMMEND_HISTORY_LIST")
    Observable<BookListBean> getRecommendHistory(@Query("USER_ID") String USER_ID, @Query("PAGE") int page);

    /**
     * 获取推荐票书籍列表
     * @return
     */

    @GET("RECOMMEND_TICKET_BOOK_LIST")
    Observable<CommentVoteBooks> getCommentVoteBooks(@Query("USER_ID") String USER_ID, @Query("PAGE") int page);

    /**
     * 获取书籍投票详情
     * @return
     */
    @GET("RECOMMEND_TICKET_USER_LIST")
    Observable<BookCommentVoteDetailBean> getBookVoteDetail(@Query("CBID") String CBID, @Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * 获取人气榜
     * @return
     */
    @GET("BOOK_TICKET_BOOK_LIST")
    Observable<BookVotesRankBean> getBookVoteRank(@Query("USER_ID") String USER_ID, @Query("CBID") String CBID, @Query("PAGE") int PAGE);

    /**
     * Pages through USER_TICKET_GET_HISTORY into GetRecTicketBean. The consume history is read
     * separately by useRecTickket, with its own bean.
     */
    @GET("USER_TICKET_GET_HISTORY")
    Observable<GetRecTicketBean> getRecTicket(@Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * Pages through USER_TICKET_CONSUME_HISTORY into UseRecTicketBean. PAGE is an int here, so
     * both ticket history calls always send it.
     */
    @GET("USER_TICKET_CONSUME_HISTORY")
    Observable<UseRecTicketBean> useRecTickket(@Query("USER_ID") String USER_ID, @Query("PAGE") int PAGE);

    /**
     * Posts a vote as a form body with CBID first. Retrofit writes the int AMOUNT as its decimal
     * text, so userVote("42", "u7", 3) sends CBID=42&USER_ID=u7&AMOUNT=3. Nothing in this
     * interface compares AMOUNT with the count returned by getUserTicket.
     */
    @FormUrlEncoded
    @POST("USER_TICKET_ADD")
    Observable<ChangeBean> userVote(@Field("CBID") String CBID, @Field("USER_ID") String USER_ID, @Field("AMOUNT") int AMOUNT);

    /**
     * 获取充值列表
     * @return
     */
    @GET("SYS_REFUND_MONEY?")
    Observable<BuyTicketBean> getBuyTicketBean(@Query("USER_ID") String USER_ID);

    /**
     * 获得书架书籍
     *
     * @return
     */
    @GET("USER_BOOK_SHELF_NEW")
    Observable<BookCaseBooksBean> getUserBookShelf(@Query("USER_ID") String USER_ID);

    /**
     * 是否显示精品页
     *
     * @return
     */
    @GET("IS_SHOW_ELITE_PAGE")
    Observable<EntityBean> isShowElitePage();


    /**
     * 获取首页专题
     *
     * @return
     */
    @GET("HOME_SUBJECT?")
    Observable<GetHomeSubjectBean> getHomeSubject(@Query("USER_ID") String USER_ID);


    /**
     * 获取新消息数目
     *
     * @return
     */
    @GET("NEW_NOTIFICATION_COUNT")
    Observable<SysNumBean> getsysNum(@Query("USER_ID") String USER_ID);

    /**
     * 获取排行榜
     *
     * @return
     */
    @GET("RANK_NAME_LIST")
    Observable<RanksBean> getRankList(@Query("USER_ID") String USER_ID);

    /**
     * 获取排行榜书籍
     *
     * @return
     */
    @GET("RANK_BOOK_LIST")
    Observable<BookListBean> getRanksBooks(@Query("RANK_ID") String RANK_ID,@Query("SEX") String SEX, @Query("USER_ID") String USER_ID,@Query("PAGE") int PAGE);


    /**
     * 删除消息
     *
     * @return
     */
    @GET("DELETE_NOTIFICATION")
    Observable<DeleteBean> deleteNotification(@Query("USER_ID") String USER_ID, @Query("NOTIFICATION_ID") String id,@Query("TYPE") String TYPE);


    /**
     * 修改密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("UPDATE_PASSWORD")
    Observable<ChangeBean> updatePwd(@Field("PHONE") String PHONE,@Field("PASSWORD") String PASSWORD,@Field("CODE") String CODE);


    /**
     * 获取单个基因书籍
     *
     * @return
     */
    @GET("GENE_BOOK_LIST?")
    Observable<SigleGeneBooksBean> getSigleGeneBooks(@Query("USER_ID") String USER_ID,@Query("GID") String GID);


    /**
     * 清除阅读历史
     *
     * @return
     */
    @GET("CLEAR_READ_HISTORY")
    Observable<StringBean> clearHistory(@Query("USER_ID") String USER_ID);

    /**
     * 获取收藏书籍列表
     *
     * @return
     */
    @GET("BOOK_COLLECT_LIST")
    Observable<BookListBean> getCollectBookCommentList(@Query("USER_ID") String USER_ID,@Query("PAGE") int PAGE);

}
