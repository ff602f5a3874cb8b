/*
 * Gathers the networking constants in one place: response and paging numbers, user-facing progress
 * prompts, the base address and every endpoint path. The paths are relative and package-private,
 * and OkGoHttpUtil joins them to Base_url when it sends a request. All fields are static and none
 * is final, so any code that can see one can reassign it for the whole process.
 */
package com.sytabex.XWEducation.other.common.network;

public class InterfaceUrl {
    /**
     * fail has no initialiser, so it holds the int default 0, next to success at 1.
     */
    public static int success = 1;
    public static int fail;
    /**
     * page_size is the page length OkGoHttpUtil sends for most list requests; the free-class and
     * limited-time requests send fixed sizes instead, and the comment list takes its size from the
     * caller.
     */
    public static int page_size = 50;
    public static int page_few_size = 6;
    public static int invalid_token = 1003;
    public static int no_token = 1004;
    public static int refresh_token = 1005;
    /**
     * Read once when the class initialises: the system property xw.base_url wins if set, otherwise
     * the built-in default is used; each relative path below is appended to it directly, so the
     * value must end with a slash.
     */
    static String  Base_url = System.getProperty("xw.base_url", "https://www.edu-platform.example/api/");
    /**
     * Nothing reads this second base.
     */
    static String  Base_url1 = "http://192.168.0.111:8765/";

    /**
     * 加载提示
     * */
    public static String loading = "请稍后...";
    public static String logining = "正在登录...";
    public static String registering = "正在注册...";
    public static String  submiting= "正在提交...";
    public static String  sending= "正在发送...";

    /**
     * 工具——登录注册接口
     * */
    //密码登录
    static String  login_pw_url = "user/passLogin";
    //验证码登录
    static String  login_code_url = "user/registered";
    //发送验证码
    static String  code_url = "user/validationTell";
    //更改密码
    static String  change_password_url = "user/updatePass";
    //获取用户信息
    static String  userinfo_url = "user/findUserById";
    //刷新令牌
    static String  refresh_token_url = "user/refreshToken";
    //退出登录
    static String  login_out_url = "user/logout";

    /**
     * 首页接口
     * */
    //首页轮播图
    static String  banner_url = "v1/openApi/banner/list";
    //获取模块栏目
    static String  type_module_url = "subject/indexType";
    //免费试听
    static String  free_classes_url = "subject/freeSub";
    //限时优惠
    static String  limitedTime_discount_url = "subject/newSub";
    //猜你喜欢
    static String  recommended_url = "subject/likeSub";

    /**
     * 教育课程接口
     * */
    //课程内容详情
    static String  courseDetails_url = "subject_reg/subjectDetailByUser";
   //教师详情
    static String  teacherDetails_url = "teacher/teacherDetailByUser";
    //预约报名
    static String  appointment_signUp_url = "subject_reg/addSubjectReg";
    //搜索课程列表
    static String  course_type_search_url = "subject/subjectListAll";
    //栏目详情
    static String  course_type_url = "v1/openApi/dataT/nodeInfo";

    /***
     * 发现接口
     */
    //应用文章数据
     static String applet_article_url = "article/appletArticleList";
    //点赞接口
    static String  like_url = "article_liked/applet";
    //收藏接口
    static String  collection_url = "collect_data/courseCollect";
    //应用评论内容提交
    static String  send_comments_url = "article_comment/submitComment";
    //应用相关推荐内容
    static String  related_content_url = "article/applet/recommendList";
    //应用——获取文章详情
    static String  found_details_url = "article/applet/details";
    //应用——获取文章点赞列表
    static String  liked_list_url = "article_liked/applet/likedList";
    //应用——获取文章评论列表
    static String  comments_list_url = "article_comment/applet/commentList";

    /***
     * 机构接口
      */
     static String  institutions_details_url = "edu_services/serviceDetailByUser";
     //获取机构服务人员数据
    static String  institutions_servicer_url = "customer_service/appServicerList";

    /***
     * 我的接口
     */
    //修改用户信息
    static String  change_infor_url = "user/applet/updateUser";
    //修改手机号
    static String  change_phone_url = "user/updateTell";
    //我的课程
    static String  my_course_url = "subject_reg/mySubject";
    //收藏集合
    static String  collection_list_url = "collect_data/collectList";
    //服务登记提交
    static String  service_entry_url = "services_reg/saveReg";

}
